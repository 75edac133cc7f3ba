package com.privitra.qrforwifi.datalayers.retrofit;

import com.common.module.model.AdDataResponse;

import retrofit2.b_2;

import y4.f_2;
import y4.t_2;

public interface ApiInterface {
    /**
     * Fetches ad data from /app/getAds for the given appKey.
     */
    @f_2("/app/getAds")
    public b_2<AdDataResponse> getServerAdsUsingAppKey(@t_2("appKey") String appKey);
}
