package com.draronor.womenweddingdressphotosuit.vq1.Ads.utils;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.AdvDetail;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.HomeAdsData;

import java.util.List;

/**
 * The ad config taken in by the splash, for the screens after it.
 */
public class UpdateUtils {
    public static HomeAdsData homeAdsData;
    public static List<AdvDetail> fullAdData;
}
