/*
 * Lazily builds one shared Retrofit instance and hands out API service interfaces created from it.
 * Its OkHttp client adds a bearer Authorization header to each request whenever a session token
 * exists. The base URL is read only when the instance is first built. schedulerTransformer is
 * meant to be composed onto the services' Rx observables to move the work to the io scheduler.
 */
package com.jalvovo.android.core;

import com.jalvovo.android.R;
import com.jalvovo.android.inject.ProviderFactory;
import com.jalvovo.android.services.LeadApiService;
import com.jalvovo.android.services.ShakeApiService;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Builds the API services on the server named by the api_base_url setting, sending the session's
 * token with each request.
 */
public final class ApiFactory {
    private static Retrofit retrofit;

    /**
     * Synchronized, so concurrent first calls build only one instance.
     */
    private static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        // Read for every request rather than when the client is built, so a token
                        // set after sign-in is sent without a rebuild; with a null token the
                        // request goes out without the header.
                        String token = SessionManager.getInstance().data.authToken;
                        if (token != null) {
                            request = request.newBuilder().header("Authorization", "Bearer " + token).build();
                        }
                        return chain.proceed(request);
                    })
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(ProviderFactory.createProvider().getString(R.string.api_base_url))
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create(GsonHolder.gson))
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
        }
        return retrofit;
    }

    public static ShakeApiService shakeApi() {
        // Creates a new service proxy on each call; every proxy shares the cached Retrofit.
        return retrofit().create(ShakeApiService.class);
    }

    public static LeadApiService leadApi() {
        return retrofit().create(LeadApiService.class);
    }

    /**
     * Runs the request off the main thread and answers on it.
     */
    public static <T> Observable.Transformer<T, T> schedulerTransformer() {
        return observable -> observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
