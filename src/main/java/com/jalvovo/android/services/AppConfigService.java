/*
 * Retrofit interface that fetches the app configuration JSON as an RxJava AppConfig Observable.
 */
package com.jalvovo.android.services;

import com.jalvovo.android.model.AppConfig;

import rx.Observable;

import retrofit2.http.GET;

public interface AppConfigService {

    @GET("client-configs/app-config-test.json")
    public Observable<AppConfig> getAppConfig();
}
