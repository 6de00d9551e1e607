package com.draronor.womenweddingdressphotosuit.vq1.Ads.receiver;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AppController;
import com.draronor.womenweddingdressphotosuit.vq1.Utils;

public class ConnectivityChangeReceiver {

    /**
     * Asks the running app's ConnectivityManager, each time it is called.
     */
    public static boolean isConnected() {
        return Utils.isNetworkAvailable(AppController.getInstance());
    }
}
