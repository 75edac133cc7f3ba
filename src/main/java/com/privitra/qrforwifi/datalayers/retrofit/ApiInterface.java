/*
 * Retrofit endpoint that sends a GET to /app/getAds with the appKey query parameter and yields an
 * AdDataResponse.
 */
package com.privitra.qrforwifi.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import retrofit2.Call;

import retrofit2.http.GET;
import retrofit2.http.Query;

public interface ApiInterface {
    @GET("/app/getAds")
    public Call<AdDataResponse> getServerAdsUsingAppKey(@Query("appKey") String appKey);
}
