package com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig;

import android.app.Activity;
import android.view.View;

import com.draronor.womenweddingdressphotosuit.vq1.BuildConfig;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.startapp.android.publish.ads.banner.Banner;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

/**
 * Shared ad state and the calls that load each network's ads.
 */
public class AdsConfig {
    /**
     * Which network the next ad rotation uses: 0 AdMob, 1 the in-house full-screen ad, 2 StartApp.
     */
    public static int adNetworkTurn = 0;
    /**
     * Which in-house full-screen layout comes next, 1 to 3.
     */
    public static int fullAdCount = 1;
    public static int blinkAdsCountnew = 0;
    /**
     * The newest version the ad config offers, and whether it is above this build's.
     */
    public static int versioncode;
    public static boolean isUpdateAvailable = false;

    /**
     * Loads an AdMob interstitial and shows it once loaded. The caller's listener hears its close
     * and its failure.
     */
    public static void setAdmobInterstitial(final AdListener adListener) {
        final InterstitialAd interstitialAd = new InterstitialAd(AppController.getInstance());
        interstitialAd.setAdUnitId(BuildConfig.adMob_INTERSTITIAL_KEY);
        interstitialAd.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                interstitialAd.show();
            }

            @Override
            public void onAdClosed() {
                adListener.onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                adListener.onAdFailedToLoad(i);
            }
        });
        interstitialAd.loadAd(new AdRequest.Builder().build());
    }

    public static View setFbBanner(Activity activity, com.facebook.ads.AdListener adListener) {
        com.facebook.ads.AdView adView = new com.facebook.ads.AdView(activity, BuildConfig.fB_BANNER_KEY, com.facebook.ads.AdSize.BANNER_HEIGHT_50);
        adView.setAdListener(adListener);
        adView.loadAd();
        return adView;
    }

    public static View setAdmobBanner(Activity activity, AdListener adListener) {
        AdView adView = new AdView(activity);
        adView.setAdSize(AdSize.BANNER);
        adView.setAdUnitId(BuildConfig.adMob_BANNER_KEY);
        adView.setAdListener(adListener);
        adView.loadAd(new AdRequest.Builder().build());
        return adView;
    }

    public static View setStartAppBanner(Activity activity) {
        return new Banner(activity);
    }

    public static void setStartAppInterstitialAds(Activity activity, StartAppAd.AdMode adMode, AdDisplayListener adDisplayListener) {
        StartAppAd startAppAd = new StartAppAd(activity);
        startAppAd.loadAd(adMode);
        startAppAd.showAd(adDisplayListener);
    }
}
