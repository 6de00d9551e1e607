/*
 * Stand-in for the StartApp SDK's Banner (an ad service, not rebuilt here): an empty view, as the
 * banner is when the network has no ad to give.
 */
package com.startapp.android.publish.ads.banner;

import android.app.Activity;
import android.widget.FrameLayout;

public class Banner extends FrameLayout {
    public Banner(Activity activity) {
        super(activity);
    }
}
