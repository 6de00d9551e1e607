/*
 * Stand-in for the StartApp SDK's StartAppAd (an ad service, not rebuilt here): it has no ad to
 * show, and says so to the display listener later on the main looper, as the SDK does.
 */
package com.startapp.android.publish.adsCommon;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

public class StartAppAd extends Ad {

    public enum AdMode {
        AUTOMATIC
    }

    public StartAppAd(Context context) {
    }

    public void loadAd(AdMode adMode) {
    }

    public boolean showAd(AdDisplayListener adDisplayListener) {
        new Handler(Looper.getMainLooper()).post(() -> adDisplayListener.adNotDisplayed(this));
        return false;
    }
}
