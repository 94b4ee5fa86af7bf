package com.jalvovo.android.model.local;

import com.e.a.a.c_2;

public class LatestAppVersion {
    /**
     * Serialized under the key "android".
     */
    @c_2(a = "android")
    private long android;

    public long getAndroid() {

        return android;
    }

    public void setAndroid(long android) {

        this.android = android;
    }
}
