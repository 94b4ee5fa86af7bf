/*
 * Gson model in which the JSON keys app_config_version and latest_app_version map onto a version
 * string and a LatestAppVersion object, exposed through plain getters and setters.
 */
package com.jalvovo.android.model;

import com.google.gson.annotations.SerializedName;
import com.jalvovo.android.model.local.LatestAppVersion;

public class AppConfig {

    @SerializedName("app_config_version")
    private String appConfigVersion;

    @SerializedName("latest_app_version")
    private LatestAppVersion latestAppVersion;

    public String getAppConfigVersion() {
        return appConfigVersion;
    }

    public void setAppConfigVersion(String appConfigVersion) {
        this.appConfigVersion = appConfigVersion;
    }

    public LatestAppVersion getLatestAppVersion() {
        return latestAppVersion;
    }

    public void setLatestAppVersion(LatestAppVersion latestAppVersion) {
        this.latestAppVersion = latestAppVersion;
    }

}
