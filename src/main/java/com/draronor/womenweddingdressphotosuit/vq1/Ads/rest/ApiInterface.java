package com.draronor.womenweddingdressphotosuit.vq1.Ads.rest;

import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Path;

public interface ApiInterface {

    /**
     * The home ad config (HomeAdsData as JSON) of the app with this package name.
     */
    @GET("ads/{packageName}")
    Call<ResponseBody> getHomeAdsData(@Path("packageName") String packageName);
}
