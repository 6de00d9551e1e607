package com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model;

/**
 * The newest version of this app that the backend offers.
 */
public class VersionData {
    /**
     * Set once the update dialog has been shown, so it shows at most once per process.
     */
    public static boolean isShownUpdateDialog = false;
    private int versionCode;

    public int getVersionCode() {
        return versionCode;
    }
}
