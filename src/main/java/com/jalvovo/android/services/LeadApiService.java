/*
 * Retrofit interface that posts a Lead as the request body and reads the response body as Void.
 */
package com.jalvovo.android.services;

import com.jalvovo.android.model.Lead;

import rx.Observable;

import retrofit2.http.Body;
import retrofit2.http.POST;

public interface LeadApiService {

    @POST("/api/v1/leads")
    public Observable<Void> submitLead(@Body Lead lead);
}
