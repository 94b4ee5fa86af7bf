package com.jalvovo.android.services;

import com.jalvovo.android.model.Lead;

import e.b_2;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface for submitting leads.
 */
public interface LeadApiService {

    @POST("/api/v1/leads")
    public b_2<Void> submitLead(@Body Lead lead);
}
