package com.draronor.womenweddingdressphotosuit.vq1.Ads.activity;

import com.draronor.womenweddingdressphotosuit.vq1.R;

/**
 * In-house full-screen ad on a rounded card.
 */
public class FullScreenAdRoundRect extends FullScreenAdBasic {

    @Override
    protected int getLayoutId() {
        return R.layout.full_screen_ad_round_rect;
    }
}
