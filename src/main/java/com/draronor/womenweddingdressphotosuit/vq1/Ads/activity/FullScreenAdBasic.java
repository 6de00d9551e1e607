package com.draronor.womenweddingdressphotosuit.vq1.Ads.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.AdvDetail;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.RequestUtils;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;
import com.draronor.womenweddingdressphotosuit.vq1.R;

import java.util.Random;

/**
 * In-house full-screen ad on a plain layout. Closing it hands the "resultCode" extra back to the
 * screen that started it, which then goes on (100: editor, 200: my videos).
 */
public class FullScreenAdBasic extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(getLayoutId());
        showAd(this, getWindow().getDecorView());
        findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                setResult(getIntent().getIntExtra("resultCode", RESULT_CANCELED));
                finish();
            }
        });
    }

    protected int getLayoutId() {
        return R.layout.full_screen_ad_basic;
    }

    /**
     * Shows a random entry of UpdateUtils.fullAdData in the adIcon and adName views under root. A
     * tap on adLayout opens that app's store page.
     */
    public static void showAd(final Activity activity, View root) {
        final AdvDetail adData = UpdateUtils.fullAdData.get(new Random().nextInt(UpdateUtils.fullAdData.size()));
        Glide.with(activity.getApplicationContext()).load("http://promo.example/" + adData.getAppIcon()).into((ImageView) root.findViewById(R.id.adIcon));
        ((TextView) root.findViewById(R.id.adName)).setText(adData.getAppName());
        root.findViewById(R.id.adLayout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RequestUtils.selectRateUs(activity, adData.getAppLink());
            }
        });
    }
}
