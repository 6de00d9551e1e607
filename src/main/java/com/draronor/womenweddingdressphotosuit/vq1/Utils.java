/*
 * Holds two static helpers: a network check through ConnectivityManager, and the picked image's
 * uri, which lasts as long as the process.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

public class Utils {
    /**
     * The uri of the image the user picked, kept for the editor.
     */
    private static Uri imageURI;

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = connectivityManager.getActiveNetworkInfo();
        // No active network gives false, and so does a network that exists but is not yet
        // connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static Uri getImageURI() {
        return imageURI;
    }

    public static void setImageURI(Uri uri) {
        imageURI = uri;
    }
}
