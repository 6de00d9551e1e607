package com.draronor.womenweddingdressphotosuit.vq1;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.media.ExifInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AdsConfig;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.VersionData;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.FileUtil;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.BaseCursor;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowConnectivityManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.time.Duration;

/**
 * What the tests share. The app keeps its ad state in static fields, which outlive a test: each
 * test starts from the values a new process has.
 */
class TestState {

    static void reset() {
        UpdateUtils.homeAdsData = null;
        UpdateUtils.fullAdData = null;
        AdsConfig.adNetworkTurn = 0;
        AdsConfig.fullAdCount = 1;
        AdsConfig.blinkAdsCountnew = 0;
        AdsConfig.versioncode = 0;
        AdsConfig.isUpdateAvailable = false;
        VersionData.isShownUpdateDialog = false;
    }

    /**
     * The config that the backend stand-in serves for this app.
     */
    static String config() throws IOException {
        return new String(Files.readAllBytes(Paths.get("stubs/backend/ads/com.draronor.womenweddingdressphotosuit.vq1.json")));
    }

    /**
     * The splash takes in this config as it does offline: from its cache.
     */
    static void takeInConfig(String json) throws IOException {
        Context app = RuntimeEnvironment.getApplication();
        FileUtil.saveFileToSdCard(FileUtil.getHomeAdFile(app), json);
        NetworkInfo network = app.getSystemService(ConnectivityManager.class).getActiveNetworkInfo();
        connectivity().setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        connectivity().setActiveNetworkInfo(network);
    }

    static ShadowConnectivityManager connectivity() {
        return shadowOf((ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE));
    }

    /**
     * Moves the clock on in small steps, so that each frame that a step brings lets the messages
     * behind it run within the same call.
     */
    static void idleFor(long millis) {
        for (long step = 0; step < millis; step += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        }
    }

    static HomeActivity openHome() {
        // Frames only as the clock is moved on: home's ad pulses for as long as it shows.
        ShadowChoreographer.setPaused(true);
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        idleFor(100);
        return home;
    }

    /**
     * A JPEG of this size whose EXIF orientation is given.
     */
    static File photo(int width, int height, int orientation) throws IOException {
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "photo.jpg");
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ExifInterface exif = new ExifInterface(file.getPath());
        exif.setAttribute(ExifInterface.TAG_ORIENTATION, String.valueOf(orientation));
        exif.saveAttributes();
        return file;
    }

    /**
     * The user taps the gallery button and picks the photo: the picker answers with a content uri
     * whose DATA column holds the photo's path.
     */
    static void pick(HomeActivity home, File photo) throws IOException {
        pick(home, photo, photo.getPath());
    }

    /**
     * As above, from a provider whose DATA column holds this path (null: none); its content is the
     * photo.
     */
    static void pick(HomeActivity home, File photo, final String path) throws IOException {
        home.findViewById(R.id.galleryClickHome).performClick();
        Intent picker = shadowOf(home).getNextStartedActivity();
        Uri picked = Uri.parse("content://photo.picker/images/1");
        shadowOf(home.getContentResolver()).registerInputStream(picked, new FileInputStream(photo));
        shadowOf(home.getContentResolver()).setCursor(picked, new BaseCursor() {
            @Override
            public boolean moveToFirst() {
                return true;
            }

            @Override
            public int getColumnIndex(String columnName) {
                return 0;
            }

            @Override
            public String getString(int columnIndex) {
                return path;
            }

            @Override
            public void close() {
            }
        });
        ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
        shadowOf(home).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(picked));
        idleFor(100);
    }
}
