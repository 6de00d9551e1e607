package com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model;

/**
 * One promoted app: its name, its icon's file name on the promo server, and its store package id.
 */
public class AdvDetail {
    private String appName;
    private String appIcon;
    private String appLink;

    public String getAppName() {
        return appName;
    }

    public String getAppIcon() {
        return appIcon;
    }

    public String getAppLink() {
        return appLink;
    }
}
