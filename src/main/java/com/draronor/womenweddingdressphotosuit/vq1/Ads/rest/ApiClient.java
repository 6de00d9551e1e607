package com.draronor.womenweddingdressphotosuit.vq1.Ads.rest;

import com.draronor.womenweddingdressphotosuit.vq1.BuildConfig;

import retrofit2.Retrofit;

public class ApiClient {

    /**
     * A Retrofit on BuildConfig.SERVER_URL, or on the system property server.url when it is set.
     */
    public static Retrofit getClient() {
        return new Retrofit.Builder()
                .baseUrl(System.getProperty("server.url", BuildConfig.SERVER_URL))
                .build();
    }
}
