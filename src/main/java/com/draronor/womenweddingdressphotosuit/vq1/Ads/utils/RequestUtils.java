/*
 * Builds store page paths and opens them: selectRateUs and selectMoreApps each pass a page to
 * openStore, which puts it after the market scheme and, on failure, after the Play web address.
 */
package com.draronor.womenweddingdressphotosuit.vq1.Ads.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

/**
 * Opens store pages: the Play Store app first, the web page when no app takes market links.
 */
public class RequestUtils {
    private static final String PUBLISHER_NAME = "YOUR_PUBLISHER_NAME";

    public static void selectRateUs(Activity activity, String packageId) {
        openStore(activity, "details?id=" + packageId);
    }

    public static void selectMoreApps(Activity activity) {
        openStore(activity, "developer?id=" + PUBLISHER_NAME);
    }

    private static void openStore(Activity activity, String page) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://" + page)));
        } catch (ActivityNotFoundException e) {
            // Same page path, so "details?id=a.b" becomes the web details page.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("http://play.google.com/store/apps/" + page)));
        }
    }
}
