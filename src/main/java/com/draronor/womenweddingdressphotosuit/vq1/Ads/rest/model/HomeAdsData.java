package com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model;

import java.util.List;

/**
 * The home ad config, read from the backend's JSON with Gson.
 */
public class HomeAdsData {
    private List<AdvDetail> advDetailCircleAds;
    private List<AdvDetail> fullAdsSubList;
    private VersionData versionData;

    public List<AdvDetail> getAdvDetailCircleAds() {
        return advDetailCircleAds;
    }

    public List<AdvDetail> getFullAdsSubList() {
        return fullAdsSubList;
    }

    public VersionData getVersionData() {
        return versionData;
    }
}
