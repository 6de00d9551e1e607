/*
 * Splash screen that loads the ad configuration and then moves on. onCreate calls
 * AppController.loadAM and loadFB and schedules GoNext after 4000 ms. onStart, when a connection
 * exists, requests the home ads JSON for this package, parses it with Gson into the shared
 * UpdateUtils.homeAdsData and saves it to a file. If the request fails, the data is missing or the
 * device is offline, it reads that saved file instead. arrangeHomeAdsData copies the parsed values
 * into UpdateUtils and AdsConfig, and GoNext opens PermissionActivity after the interstitial
 * closes or fails to load.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.google.android.gms.ads.AdListener;
import com.google.gson.Gson;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AdsConfig;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AppController;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.receiver.ConnectivityChangeReceiver;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.ApiClient;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.ApiInterface;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.HomeAdsData;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.FileUtil;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Response;

public class SplashActivity extends AppCompatActivity {
    /**
     * Created with the main thread's looper, so GoNext runs on the UI thread.
     */
    private final Handler handler = new Handler();

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);


        AppController.loadAM();
        AppController.loadFB();
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // This 4000 ms timer runs on its own and does not wait for the ad config request to
        // finish. Leaving the splash before then cancels it (onDestroy).
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                GoNext();

            }
        }, 4000);

    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the activity becomes visible, so the request can be sent again
        // after returning to it.
        if (ConnectivityChangeReceiver.isConnected()) {
            ApiInterface apiInterface = ApiClient.getClient().create(ApiInterface.class);
            Call<ResponseBody> responseBodyCall = apiInterface.getHomeAdsData(getPackageName());
            responseBodyCall.enqueue(new retrofit2.Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    try {
                        // When the body is null (an HTTP error), the cached copy is loaded.
                        if (response.body() != null) {
                            // The body can be read only once, so the same string is used both to
                            // parse and to save.
                            String jsondData = response.body().string();
                            Gson gson = new Gson();
                            UpdateUtils.homeAdsData = gson.fromJson(jsondData, HomeAdsData.class);
                            if (UpdateUtils.homeAdsData != null) {
                                arrangeHomeAdsData();
                                // Saved only after a successful parse, so the file keeps the last
                                // response that parsed.
                                FileUtil.saveFileToSdCard(FileUtil.getHomeAdFile(SplashActivity.this), jsondData);
                            } else {
                                checkAdsInLocal();
                            }
                        } else {
                            checkAdsInLocal();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                        checkAdsInLocal();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    try {
                        t.printStackTrace();
                    } catch (Exception ignored) {
                    }
                    checkAdsInLocal();
                }
            });

        } else {
            checkAdsInLocal();
        }
    }

    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    private void arrangeHomeAdsData() {
        // An empty or missing list leaves the previous UpdateUtils.fullAdData in place.
        if (UpdateUtils.homeAdsData.getFullAdsSubList() != null && UpdateUtils.homeAdsData.getFullAdsSubList().size() != 0) {
            UpdateUtils.fullAdData = UpdateUtils.homeAdsData.getFullAdsSubList();
        }
        // HomeActivity offers the update when the config's version is above this build's.
        if (UpdateUtils.homeAdsData.getVersionData() != null) {
            AdsConfig.versioncode = UpdateUtils.homeAdsData.getVersionData().getVersionCode();
            // For example, a config version of 12 against build 10 sets isUpdateAvailable to true;
            // 10 against 10 leaves it false.
            AdsConfig.isUpdateAvailable = AdsConfig.versioncode > BuildConfig.VERSION_CODE;
        }
    }

    private void checkAdsInLocal() {
        BufferedReader br = null;
        try {
            // When nothing has been cached yet, this throws FileNotFoundException and no data is
            // loaded.
            br = new BufferedReader(new FileReader(FileUtil.getHomeAdFile(this)));
            StringBuilder text = new StringBuilder();
            String line = null;
            try {
                line = br.readLine();
            } catch (IOException e) {
                e.printStackTrace();
            }
            while (line != null) {
                text.append(line);
                text.append("\n");
                try {
                    line = br.readLine();
                } catch (IOException e) {
                    // A read that fails partway leaves homeAdsData unchanged, as a missing file does.
                    e.printStackTrace();
                    return;
                }
            }
            String jsondData = text.toString();
            Gson gson = new Gson();
            // An empty file makes Gson return null, so arrangeHomeAdsData is skipped.
            UpdateUtils.homeAdsData = gson.fromJson(jsondData, HomeAdsData.class);
            if (UpdateUtils.homeAdsData != null)
                arrangeHomeAdsData();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }


    public void GoNext() {

        // Both callbacks open PermissionActivity and finish the splash, so it leaves whether or
        // not the ad shows.
        AdsConfig.setAdmobInterstitial(new AdListener() {
            @Override
            public void onAdClosed() {
                Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();
            }

            @Override
            public void onAdFailedToLoad(int i) {
                Intent intent = new Intent(SplashActivity.this, PermissionActivity.class);
                startActivity(intent);
                SplashActivity.this.finish();

            }
        });
    }

}
