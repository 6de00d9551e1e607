package com.draronor.womenweddingdressphotosuit.vq1.exitdailog;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.Window;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.activity.FullScreenAdBasic;
import com.draronor.womenweddingdressphotosuit.vq1.R;

/**
 * Asked on leaving home: shows an in-house ad, then either ends the app or closes.
 */
public class ExitAppDialog extends Dialog {

    public ExitAppDialog(final Activity activity) {
        super(activity);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_exit_app);
        FullScreenAdBasic.showAd(activity, getWindow().getDecorView());
        findViewById(R.id.exit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ends the app as HomeActivity's own exit branch does.
                activity.finishAffinity();
                System.exit(0);
            }
        });
        findViewById(R.id.cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
