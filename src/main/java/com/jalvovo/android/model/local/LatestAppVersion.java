/*
 * Holds a single long that Gson reads from a JSON field named "android", with a plain getter and
 * setter.
 */
package com.jalvovo.android.model.local;

import com.google.gson.annotations.SerializedName;

public class LatestAppVersion {
    @SerializedName("android")
    private long android;

    public long getAndroid() {

        return android;
    }

    public void setAndroid(long android) {

        this.android = android;
    }
}
