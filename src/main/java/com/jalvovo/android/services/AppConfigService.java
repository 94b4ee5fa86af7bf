package com.jalvovo.android.services;

import com.jalvovo.android.model.AppConfig;

import e.b_2;

import retrofit2.http.GET;

/**
 * Retrofit interface for fetching the app configuration.
 */
public interface AppConfigService {

    @GET("client-configs/app-config-test.json")
    public b_2<AppConfig> getAppConfig();
}
