package com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig;

import android.app.Application;

import com.facebook.ads.AudienceNetworkAds;
import com.google.android.gms.ads.MobileAds;

/**
 * The Application. Its instance is kept for the static calls that have no context of their own.
 */
public class AppController extends Application {
    private static AppController instance;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }

    public static AppController getInstance() {
        return instance;
    }

    public static void loadAM() {
        MobileAds.initialize(instance);
    }

    public static void loadFB() {
        AudienceNetworkAds.initialize(instance);
    }
}
