/*
 * Runs the home screen, which picks a photo from the gallery, shrinks and orients it, and sends
 * the user on to MainActivity or MyVideos, often behind a full-screen ad. A gallery result comes
 * back in onActivityResult. That path is resolved to a file, or the image is copied to the cache,
 * and ImageCompressionAsyncTask then decodes it in the background. onPostExecute stores the bitmap
 * in UserObject and calls confirmStart. confirmStart and confirmAlbum share the static AdsConfig
 * counters adNetworkTurn and fullAdCount, so both buttons advance one common rotation of ad
 * networks and ad layouts. Promo icons from UpdateUtils.homeAdsData are cycled by a self-reposting
 * Runnable every 4000 ms, and a banner is chained across three networks on each onStart.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;
import com.facebook.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.activity.FullScreenAdBasic;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.activity.FullScreenAdGradient;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.activity.FullScreenAdRoundRect;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AdsConfig;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.receiver.ConnectivityChangeReceiver;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.VersionData;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.RequestUtils;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.views.CircleImageView;
import com.draronor.womenweddingdressphotosuit.vq1.exitdailog.ExitAppDialog;
import com.startapp.android.publish.adsCommon.Ad;
import com.startapp.android.publish.adsCommon.StartAppAd;
import com.startapp.android.publish.adsCommon.adListeners.AdDisplayListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Registers itself as the click listener for llPromo and imgAd, which onClick tells apart by view
 * id.
 */
@SuppressLint("WrongConstant")
public class HomeActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Holds the path of the last gallery pick, parsed as a Uri, once onActivityResult has resolved
     * it.
     */
    public Uri useImageUri;
    ImageView rate, myfile;
    ImageView gallery;
    /**
     * Static flag set to false just before the gallery picker opens.
     */
    static boolean isCamera;
    private RelativeLayout llAdView;
    private ImageView imgAd;
    private CircleImageView promo_button_image;
    private AlertDialog alertDialog;
    private TextView promo_button_text;
    private RelativeLayout rl_ads;
    /**
     * Index into the circle-ad list for the promo button. It starts at 0, so onCreate shows the
     * first entry, and switchImageRunnable moves it on from there.
     */
    private int switchImagePosition = 0;
    private final Handler switchImageHandler = new Handler();
    /**
     * Keeps onResume from posting switchImageRunnable a second time. The runnable reposts itself
     * only while this is true.
     */
    private boolean isSwitchImageThreadRunning = false;
    RelativeLayout llPromo;
    ImageView imgPromoAd;

    /**
     * Static path of the last picked image. onActivityResult sets it to null before each lookup,
     * so after a pick that can't be read it stays null.
     */
    static String imagePath = "";
    private RelativeLayout adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window feature has to be requested before setContentView, or the framework refuses
        // it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON); // For Keep the screen always ON
        setContentView(R.layout.home_activity);

        rl_ads = findViewById(R.id.rl_ads);
        adView = findViewById(R.id.adView);
        llPromo = findViewById(R.id.llPromo);
        llPromo.setOnClickListener(this);

        promo_button_text = findViewById(R.id.promo_button_text);
        promo_button_image = findViewById(R.id.promo_button_image);
        imgPromoAd = findViewById(R.id.imgPromoAd);

        rate = findViewById(R.id.rate);
        rate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Play Store app first, the web page when no app handles market links.
                RequestUtils.selectRateUs(HomeActivity.this, getPackageName());
            }
        });

        gallery = findViewById(R.id.galleryClickHome);
        gallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                isCamera = false;
                pickFromGallery();
            }
        });

        myfile = findViewById(R.id.myfile);
        myfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                confirmAlbum();
            }
        });
        // These two animations are chained through their listeners below, so llAdView keeps
        // pulsing in and out with no end.
        final Animation zoomOutImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_out_img_animation);
        final Animation zoomInImgAnimation = AnimationUtils.loadAnimation(this, R.anim.zoom_in_img_animation);

        llAdView = findViewById(R.id.llAdView);
        imgAd = findViewById(R.id.imgAd);
        imgAd.setOnClickListener(this);
        llAdView.startAnimation(zoomInImgAnimation);
        // When the zoom-in ends, the zoom-out starts. The listener at the zoom-out end starts the
        // zoom-in again, which closes the loop.
        zoomInImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomOutImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        zoomOutImgAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                llAdView.startAnimation(zoomInImgAnimation);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        // Shows the first promo entry right away, because switchImageRunnable only changes it 4000
        // ms after onResume. With no data, or an empty list, the promo views are hidden and rl_ads
        // keeps its layout space while invisible.
        if (UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
            String imageURL = "http://promo.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(switchImagePosition).getAppIcon();
            Glide.with(this.getApplicationContext()).load(imageURL).into(promo_button_image);
            String imageName = UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(switchImagePosition).getAppName();
            promo_button_text.setText(imageName);
        } else {
            llPromo.setVisibility(View.GONE);
            imgPromoAd.setVisibility(View.GONE);
            rl_ads.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Routes to MainActivity through one of three interstitial networks, cycling with adNetworkTurn: 0
     * is AdMob, 1 is the in-house full-screen ad, 2 is StartApp. Every close or fail callback
     * still opens MainActivity, so navigation never depends on an ad showing.
     */
    private void confirmStart() {
        // When offline, no ad is tried and MainActivity opens at once.
        if (ConnectivityChangeReceiver.isConnected()) {
            if (AdsConfig.adNetworkTurn == 0) {
                AdsConfig.setAdmobInterstitial(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, MainActivity.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        startActivity(new Intent(HomeActivity.this, MainActivity.class));
                    }
                });
            } else if (AdsConfig.adNetworkTurn == 1) {
                if (UpdateUtils.fullAdData != null) {

                    // fullAdCount cycles 1, 2, 3 through three layouts. At 3 it is reset to 0
                    // and then incremented to 1. A value outside 1 to 3 shows no ad and opens
                    // nothing, but is still incremented.
                    if (AdsConfig.fullAdCount == 1) {
                        startActivityForResult(new Intent(HomeActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 100), 100);
                    } else if (AdsConfig.fullAdCount == 2) {
                        startActivityForResult(new Intent(HomeActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 100), 100);
                    } else if (AdsConfig.fullAdCount == 3) {
                        AdsConfig.fullAdCount = 0;
                        startActivityForResult(new Intent(HomeActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 100), 100);
                    }
                    AdsConfig.fullAdCount++;
                } else {
                    startActivity(new Intent(HomeActivity.this, MainActivity.class));
                }

            } else if (AdsConfig.adNetworkTurn == 2) {
                // AUTOMATIC mode leaves the choice of ad format to the StartApp SDK. Both the
                // hidden and not-displayed callbacks go on to MainActivity.
                AdsConfig.setStartAppInterstitialAds(this, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startActivity(new Intent(HomeActivity.this, MainActivity.class));
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startActivity(new Intent(HomeActivity.this, MainActivity.class));
                    }
                });
            }

            // The turn advances on every online call, whether the ad shows or not, in the order 0,
            // 1, 2, 0. Because confirmAlbum moves the same counter, tapping the two buttons in
            // turn alternates the networks between them.
            AdsConfig.adNetworkTurn++;
            if (AdsConfig.adNetworkTurn > 2) {
                AdsConfig.adNetworkTurn = 0;
            }
        } else {
            startActivity(new Intent(HomeActivity.this, MainActivity.class));
        }
    }

    /**
     * Same rotation as confirmStart, but the destination is MyVideos and request code 200 comes
     * back to onActivityResult. Offline, or with no full-ad data on turn 1, it opens MyVideos
     * directly.
     */
    private void confirmAlbum() {
        if (ConnectivityChangeReceiver.isConnected()) {
            if (AdsConfig.adNetworkTurn == 0) {
                AdsConfig.setAdmobInterstitial(new AdListener() {
                    @Override
                    public void onAdClosed() {
                        startActivity(new Intent(HomeActivity.this, MyVideos.class));
                    }

                    @Override
                    public void onAdFailedToLoad(int i) {
                        startActivity(new Intent(HomeActivity.this, MyVideos.class));
                    }
                });
            } else if (AdsConfig.adNetworkTurn == 1) {
                // Request code 200 is both sent as the "resultCode" extra and used as the request
                // code, so onActivityResult can tell an album ad from a start ad, which uses 100.
                if (UpdateUtils.fullAdData != null) {
                    if (AdsConfig.fullAdCount == 1) {
                        startActivityForResult(new Intent(HomeActivity.this, FullScreenAdBasic.class).putExtra("resultCode", 200), 200);
                    } else if (AdsConfig.fullAdCount == 2) {
                        startActivityForResult(new Intent(HomeActivity.this, FullScreenAdGradient.class).putExtra("resultCode", 200), 200);
                    } else if (AdsConfig.fullAdCount == 3) {
                        AdsConfig.fullAdCount = 0;
                        startActivityForResult(new Intent(HomeActivity.this, FullScreenAdRoundRect.class).putExtra("resultCode", 200), 200);
                    }
                    AdsConfig.fullAdCount++;
                } else {
                    startActivity(new Intent(HomeActivity.this, MyVideos.class));
                }

            } else if (AdsConfig.adNetworkTurn == 2) {
                AdsConfig.setStartAppInterstitialAds(this, StartAppAd.AdMode.AUTOMATIC, new AdDisplayListener() {
                    @Override
                    public void adHidden(Ad ad) {
                        startActivity(new Intent(HomeActivity.this, MyVideos.class));
                    }

                    @Override
                    public void adDisplayed(Ad ad) {

                    }

                    @Override
                    public void adClicked(Ad ad) {

                    }

                    @Override
                    public void adNotDisplayed(Ad ad) {
                        startActivity(new Intent(HomeActivity.this, MyVideos.class));
                    }
                });
            }
            AdsConfig.adNetworkTurn++;
            if (AdsConfig.adNetworkTurn > 2) {
                AdsConfig.adNetworkTurn = 0;
            }
        } else {
            startActivity(new Intent(HomeActivity.this, MyVideos.class));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.llPromo:
                // Opens the app link of the promo entry shown now, using switchImagePosition. With
                // no promo data it falls back to the more-apps page, and offline it only shows a
                // toast.
                if (ConnectivityChangeReceiver.isConnected()) {
                    if (UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                        RequestUtils.selectRateUs(HomeActivity.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(switchImagePosition).getAppLink());
                    } else {
                        RequestUtils.selectMoreApps(HomeActivity.this);
                    }
                } else {
                    Toast.makeText(HomeActivity.this, getString(R.string.no_internet_message), Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.imgAd:
                try {
                    // Opens the link of the icon shown now in imgAd, then moves on to the next
                    // index. A null homeAdsData or a bad index throws, and the catch only prints
                    // it, so the tap does nothing.
                    RequestUtils.selectRateUs(HomeActivity.this, UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdsCountnew).getAppLink());
                    AdsConfig.blinkAdsCountnew++;
                    // Wraps around the list. For example, with 3 entries the index after 2 becomes
                    // 3, which resets to 0.
                    if (AdsConfig.blinkAdsCountnew == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                        AdsConfig.blinkAdsCountnew = 0;
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }


                break;
        }
    }

    private void showUpdateDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(HomeActivity.this);
        // The title shows the version held in AdsConfig.versioncode. The message comes from string
        // resources.
        builder.setTitle("New Version " + AdsConfig.versioncode + " Available");
        builder.setMessage(getResources().getString(R.string.getUpdateData));
        builder.setPositiveButton("Update", (dialog, id) -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
            RequestUtils.selectRateUs(HomeActivity.this, getPackageName());
        });
        builder.setNegativeButton("No Thanks", (dialog, id) -> {
            if (alertDialog != null) {
                alertDialog.dismiss();
            }
        });
        try {
            alertDialog = builder.create();
            // The flag is set only once the dialog is actually shown. onResume checks it, so the
            // dialog appears once per process and not on every resume.
            runOnUiThread(() -> {
                if (alertDialog != null) {
                    alertDialog.show();
                    VersionData.isShownUpdateDialog = true;
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onBackPressed() {
        // The exit dialog is used only when online with full-ad data. In every other case the
        // whole task is closed and the process ends.
        if (ConnectivityChangeReceiver.isConnected()) {
            if (UpdateUtils.fullAdData != null) {
                new ExitAppDialog(HomeActivity.this).show();
            } else {
                // finishAffinity needs API 16 or later. Older devices go straight to System.exit.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                    finishAffinity();
                }
                System.exit(0);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                finishAffinity();
            }
            System.exit(0);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        try {
            // The blinking ad shows only when online with a non-empty circle-ad list. Otherwise
            // llAdView is hidden.
            if (ConnectivityChangeReceiver.isConnected()) {
                if (UpdateUtils.homeAdsData != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() > 0) {
                    showBlinkingAds();
                } else {
                    llAdView.setVisibility(View.GONE);
                }
            } else {
                llAdView.setVisibility(View.GONE);
            }

            //Advertisement PromoButton Switch  Thread
            if (UpdateUtils.homeAdsData != null) {
                if (!isSwitchImageThreadRunning) {
                    if (UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                        switchImageHandler.removeCallbacks(switchImageRunnable);
                        this.switchImageHandler.removeCallbacksAndMessages(null);
                        isSwitchImageThreadRunning = true;
                        this.switchImageHandler.postDelayed(switchImageRunnable, 4000);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Runs outside the try, so the update dialog is still offered even when the ad setup above
        // throws.
        if (AdsConfig.isUpdateAvailable && !VersionData.isShownUpdateDialog) {
            showUpdateDialog();
        }
    }

    /**
     * Each run moves to the next promo entry, shows its icon and name, and then reposts itself on
     * promo_button_image every 4000 ms for as long as isSwitchImageThreadRunning is true.
     */
    private final Runnable switchImageRunnable = new Runnable() {
        @Override
        public void run() {
            if (isSwitchImageThreadRunning) {
                // With 3 entries the position goes 1, 2, 0, 1. If the list is null or empty, the
                // position resets to 0 and rl_ads is hidden.
                switchImagePosition++;
                if (UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                    if (switchImagePosition == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
                        switchImagePosition = 0;
                    }
                } else {
                    switchImagePosition = 0;
                }
                if (UpdateUtils.homeAdsData.getAdvDetailCircleAds() != null && UpdateUtils.homeAdsData.getAdvDetailCircleAds().size() != 0) {
                    // An icon load that fails, including one that runs out of memory, is only
                    // printed, and the cycle goes on.
                    try {
                        llPromo.setVisibility(View.VISIBLE);
                        imgPromoAd.setVisibility(View.VISIBLE);

                        String imageURL = "http://promo.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(switchImagePosition).getAppIcon();
                        Glide.with(getApplicationContext()).load(imageURL).into(promo_button_image);
                        String imageName = UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(switchImagePosition).getAppName();
                        promo_button_text.setText(imageName);
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    rl_ads.setVisibility(View.INVISIBLE);
                }
                promo_button_image.postDelayed(this, 4000);
            }
        }
    };

    /**
     * Moves the shared blink index forward before showing, so each resume shows the next icon. For
     * example, an index of 2 with 3 entries becomes 3 and wraps to 0. The imgAd click handler
     * reads this same index.
     */
    private void showBlinkingAds() {
        AdsConfig.blinkAdsCountnew++;
        if (AdsConfig.blinkAdsCountnew == UpdateUtils.homeAdsData.getAdvDetailCircleAds().size()) {
            AdsConfig.blinkAdsCountnew = 0;
        }
        llAdView.setVisibility(View.VISIBLE);
        String imageURL = "http://promo.example/" + UpdateUtils.homeAdsData.getAdvDetailCircleAds().get(AdsConfig.blinkAdsCountnew).getAppIcon();
        Glide.with(this.getApplicationContext()).load(imageURL).into(imgAd);
    }

    private void pickFromGallery() {
        Intent intent = new Intent(Intent.ACTION_PICK);
        File myDir = Environment
                .getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The data is the Pictures folder path parsed as a Uri, and it is set together with the
        // MIME type in one call.
        intent.setDataAndType(Uri.parse(myDir.getPath()), "image/*");
        startActivityForResult(intent, 99);
    }


    /**
     * Offered after a non-gallery bitmap is ready. "Ok" opens the gallery picker again, and
     * "cancel" only closes the dialog.
     */
    private void alertDialogGallery() {
        android.app.AlertDialog.Builder builder1 = new android.app.AlertDialog.Builder(HomeActivity.this);
        builder1.setMessage("Import Your Image");
        builder1.setPositiveButton("Ok",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        pickFromGallery();
                    }
                });
        builder1.setNegativeButton("cancel",
                new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int id) {
                    }
                });
        android.app.AlertDialog alert11 = builder1.create();
        alert11.show();  // showing of Alert dialog
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 99 is handled on RESULT_OK. A result of RESULT_OK for 100 or 200 falls
        // through the switch and starts nothing here.
        if (resultCode == AppCompatActivity.RESULT_OK) {
            switch (requestCode) {
                case 99://gallery
                    Uri selectedImage = data.getData();

                    String[] filePathColumn = {MediaStore.Images.Media.DATA};
                    // Resolves the picked content URI to a filesystem path through the DATA
                    // column. A provider that gives no cursor, no row or no path there has its
                    // image copied to a cache file instead.
                    Cursor cursor = getContentResolver().query(selectedImage,
                            filePathColumn, null, null, null);
                    imagePath = null;
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            int columnIndex = cursor.getColumnIndex(filePathColumn[0]);
                            imagePath = cursor.getString(columnIndex);
                        }
                        cursor.close();
                    }
                    if (imagePath == null) {
                        imagePath = copyToCache(selectedImage);
                        if (imagePath == null)
                            break;
                    }
                    // The Uri is built from the plain path, which has no scheme, and is passed to
                    // Utils and kept in useImageUri before compression starts.
                    Uri uri = Uri.parse(imagePath);
                    useImageUri = uri;

                    Utils.setImageURI(uri);
                    // fromGallery is true, so onPostExecute stores the bitmap as the gallery image
                    // and calls confirmStart.
                    new ImageCompressionAsyncTask(true).execute(imagePath);

                    break;
            }
        } else {
            // The full-screen ad activities report back here. Any result other than RESULT_OK for
            // 100 or 200 still sends the user on to MainActivity or MyVideos.
            if (requestCode == 100) {
                Intent i = new Intent(HomeActivity.this, MainActivity.class);
                startActivity(i);
            }
            if (requestCode == 200) {
                Intent i = new Intent(HomeActivity.this, MyVideos.class);
                startActivity(i);
            }
        }
    }

    /**
     * Copies the picked content into the cache folder, for a provider that gives no file path.
     * Returns the copy's path, or null when the content can't be read.
     */
    private String copyToCache(Uri uri) {
        // The file name is fixed, so each pick overwrites the previous copy, and imagePath then
        // points at the same file each time.
        File file = new File(getCacheDir(), "picked_image");
        try (InputStream in = getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[16 * 1024];
            int read;
            // Copies in 16 KB blocks until read returns -1 at the end of the stream.
            // Try-with-resources closes both streams, even when the copy fails.
            while ((read = in.read(buffer)) != -1) {
                out.write(buffer, 0, read);
            }
            return file.getPath();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Drops the banner views. onStart builds a new chain each time the activity becomes
        // visible.
        adView.removeAllViews();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The banner chain always starts with the Facebook banner.
        loadBannerAd(true, false, false);
    }

    /**
     * Exactly one flag is true per call. Each network's failure callback calls this again with the
     * next flag, in the order Facebook, AdMob, StartApp, and StartApp has no fallback after it.
     */
    private void loadBannerAd(boolean isFacebookLoad, boolean isAdmobLoad, boolean isStartappLoad) {
        try {
            if (isFacebookLoad) {
                adView.addView(AdsConfig.setFbBanner(HomeActivity.this, new com.facebook.ads.AdListener() {
                    @Override
                    public void onError(com.facebook.ads.Ad ad, AdError adError) {
                        loadBannerAd(false, true, false);
                    }

                    @Override
                    public void onAdLoaded(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onAdClicked(com.facebook.ads.Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(com.facebook.ads.Ad ad) {

                    }
                }));
            } else if (isAdmobLoad) {
                adView.addView(AdsConfig.setAdmobBanner(HomeActivity.this, new AdListener() {
                    @Override
                    public void onAdFailedToLoad(int i) {
                        loadBannerAd(false, false, true);
                    }
                }));
            } else if (isStartappLoad) {
                adView.addView(AdsConfig.setStartAppBanner(HomeActivity.this));
            }
        } catch (Exception e) {
            // An exception while building a banner hides the whole container.
            adView.setVisibility(View.GONE);
        }
    }


    /**
     * Inner class, so it can call the activity's resolver, dialogs and confirmStart. The result
     * reaches the activity only through onPostExecute on the main thread.
     */
    @SuppressLint("StaticFieldLeak")
    class ImageCompressionAsyncTask extends AsyncTask<String, Void, Bitmap> {
        /**
         * Chooses what onPostExecute does: store the gallery bitmap and navigate, or store the
         * camera bitmap and offer the import dialog.
         */
        private boolean fromGallery;

        public ImageCompressionAsyncTask(boolean fromGallery) {
            this.fromGallery = fromGallery;
        }

        @Override
        protected Bitmap doInBackground(String... params) {
            // A null path ends the task with a null result, and onPostExecute then does nothing.
            if (params[0] == null)
                return null;

            return compressImage(params[0]);

        }

        public Bitmap compressImage(String imageUri) {

            // Tries to resolve the string as a content URI first. When that gives no path, the
            // string itself is used as a file path.
            String filePath = getRealPathFromURI(imageUri);
            if (filePath == null)
                filePath = imageUri;
            Log.e("FILE_PATH", filePath);

            Bitmap scaledBitmap = null;

            BitmapFactory.Options options = new BitmapFactory.Options();
            // This decode fills options.outWidth and outHeight with the file's full size, which
            // the sizing below starts from.
            Bitmap bmp = BitmapFactory.decodeFile(filePath, options);

            int actualHeight = options.outHeight;
            int actualWidth = options.outWidth;

            // Fits the image inside 612 x 816 while keeping its aspect ratio. For example, a 4000
            // x 3000 image has ratio 1.33, which is above 0.75, so the width is capped: 612 / 4000
            // = 0.153, and 0.153 x 3000 gives a height of 459. A 2000 x 4000 image has ratio 0.5,
            // so the height is capped: 816 / 4000 = 0.204, and 0.204 x 2000 gives a width of 408.
            float imgRatio = (float) actualWidth / (float) actualHeight;
            float maxHeight = 816.0f;
            float maxWidth = 612.0f;
            float maximgRatio = maxWidth / maxHeight;

            // Images already within both limits keep their size. An exact ratio of 0.75 is set
            // straight to 612 x 816.
            if (actualHeight > maxHeight || actualWidth > maxWidth) { //If Height greater than max fitting
                if (imgRatio < maximgRatio) { //If Image ratio less than max ratio
                    imgRatio = maxHeight / actualHeight;
                    actualWidth = (int) (imgRatio * actualWidth);
                    actualHeight = (int) maxHeight;
                } else if (imgRatio > maximgRatio) { //If Image ratio greater than max ratio
                    imgRatio = maxWidth / actualWidth;
                    actualHeight = (int) (imgRatio * actualHeight);
                    actualWidth = (int) maxWidth;
                } else {
                    actualHeight = (int) maxHeight;
                    actualWidth = (int) maxWidth;

                }
            }

            new ImageLoadingUtils(getBaseContext());
            // The sample size comes from ImageLoadingUtils, based on the target size, so the
            // second decode loads a reduced bitmap rather than the full image.
            options.inSampleSize = ImageLoadingUtils.calculateInSampleSize(options, actualWidth, actualHeight);

            // The second decode reads the pixels at the chosen sample size, and afterwards
            // outWidth and outHeight hold the sampled size.
            options.inJustDecodeBounds = false;
            options.inDither = false;
            options.inPurgeable = true;
            options.inInputShareable = true;
            options.inTempStorage = new byte[16 * 1024];

            try {
                bmp = BitmapFactory.decodeFile(filePath, options);
            } catch (Exception e) {
                e.printStackTrace();
            }
            try {
                // The target canvas has exactly the computed size. The decoded bitmap is scaled
                // onto it below.
                scaledBitmap = Bitmap.createBitmap(actualWidth, actualHeight, Bitmap.Config.ARGB_8888);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Scales from the sampled size to the target size. For example, a 4000 x 3000 file
            // sampled by 4 decodes at 1000 x 750, which gives 612 / 1000 = 0.612 on both axes for
            // a 612 x 459 target.
            float ratioX = actualWidth / (float) options.outWidth;
            float ratioY = actualHeight / (float) options.outHeight;
            float middleX = actualWidth / 2.0f;
            float middleY = actualHeight / 2.0f;

            Matrix scaleMatrix = new Matrix();
            scaleMatrix.setScale(ratioX, ratioY, middleX, middleY);

            // If createBitmap threw above, scaledBitmap is null here. The same is true of bmp when
            // both decodes failed: a file that is no image ends the task with no bitmap.
            if (bmp == null || scaledBitmap == null)
                return null;
            Canvas canvas = new Canvas(scaledBitmap);
            canvas.setMatrix(scaleMatrix);
            // Draws the bitmap centred on the canvas, and the matrix then scales it about that
            // centre. In the example, the left edge at 306 - 500 = -194 maps to 306 + (-194 - 306)
            // x 0.612 = 0, so the image fills the canvas exactly.
            canvas.drawBitmap(bmp, middleX - bmp.getWidth() / 2, middleY - bmp.getHeight() / 2, new Paint(Paint.FILTER_BITMAP_FLAG));

            ExifInterface exif;
            try {
                exif = new ExifInterface(filePath);

                // The default of 0 covers images with no orientation tag. Those, and any other
                // value besides 90, 180 or 270, keep an identity matrix.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                Log.d("EXIF", "Exif: " + orientation);
                Matrix matrix = new Matrix();
                if (orientation == ExifInterface.ORIENTATION_ROTATE_90) {
                    try {
                        matrix.postRotate(90);
                        Log.d("EXIF", "Exif: " + orientation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_180) {
                    try {
                        matrix.postRotate(180);
                        Log.d("EXIF", "Exif: " + orientation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (orientation == ExifInterface.ORIENTATION_ROTATE_270) {
                    try {
                        matrix.postRotate(270);
                        Log.d("EXIF", "Exif: " + orientation);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // Applies the rotation as a new bitmap. A 90 or 270 degree turn swaps the sides,
                // so 612 x 459 becomes 459 x 612. If the file's EXIF can't be read, the
                // IOException leaves the unrotated bitmap as the result.
                scaledBitmap = Bitmap.createBitmap(scaledBitmap, 0, 0, scaledBitmap.getWidth(), scaledBitmap.getHeight(), matrix, true);
            } catch (IOException e) {
                e.printStackTrace();
            }

            return scaledBitmap;

        }

        /**
         * When the resolver returns no cursor, the parsed URI's path part is returned instead.
         * Otherwise the DATA column of the first row is used.
         */
        private String getRealPathFromURI(String contentURI) {
            Uri contentUri = Uri.parse(contentURI);
            Cursor cursor = getContentResolver().query(contentUri, null, null, null, null);
            if (cursor == null) {
                return contentUri.getPath();
            } else {
                cursor.moveToFirst();
                int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
                return cursor.getString(idx);
            }
        }

        @Override
        protected void onPostExecute(Bitmap bmp) {
            super.onPostExecute(bmp);
            // A null bitmap, from a bad path or a failed decode, leaves the user on the home
            // screen with nothing stored.
            if (bmp != null) {
                try {
                    // The gallery bitmap is handed over through the static UserObject before
                    // confirmStart, so MainActivity can read it once the ad step finishes.
                    if (fromGallery) {
                        try {
                            Log.e("Main", "GalleryClicked" + UserObject.getmGalleryBitmap());
                            UserObject.setmGalleryBitmap(bmp);
                            confirmStart();

                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    } else {
                        // Offers the gallery picker again and keeps this bitmap as the camera
                        // image.
                        try {
                            alertDialogGallery();
                            UserObject.setmCameBitmap(bmp);
                            Log.e("Main", "CameraClicked" + UserObject.getmGalleryBitmap());
                        } catch (OutOfMemoryError e) {
                            e.printStackTrace();
                        }
                    }

                    try {
                        // Only logs the final size. Running out of memory here is caught and
                        // printed so that it can't end the callback.
                        Log.e("qqq", "Hight:" + bmp.getHeight() + "Width:" + bmp.getWidth());
                        Log.e("m in onpostexecute", "going to frameactivity..");


                        Log.e("m in onpostexecute", "going to frameactivity..");
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                } catch (OutOfMemoryError e) {
                    e.printStackTrace();
                }
            }
        }


    }









}
