package com.draronor.womenweddingdressphotosuit.vq1.Ads.activity;

import com.draronor.womenweddingdressphotosuit.vq1.R;

/**
 * In-house full-screen ad on a gradient layout.
 */
public class FullScreenAdGradient extends FullScreenAdBasic {

    @Override
    protected int getLayoutId() {
        return R.layout.full_screen_ad_gradient;
    }
}
