package com.draronor.womenweddingdressphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import backend.BackendServer;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.adsconfig.AdsConfig;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.FileUtil;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowChoreographer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * The start: the manifest's launcher activity, with the backend stand-in running and pointed at,
 * followed screen by screen until home shows. Each screen is saved as a PNG under target/screens.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartTest {

    @Test
    public void launcherReachesHome() throws Exception {
        TestState.reset();
        // Frames only as the clock is moved on: home's ad pulses for as long as it shows.
        ShadowChoreographer.setPaused(true);
        // Port 0 takes a free port. The ads folder is resolved against the working directory, so
        // the test must run from the project root.
        HttpServer backend = BackendServer.start(0, Paths.get("stubs/backend/ads"));
        System.setProperty("server.url", "http://127.0.0.1:" + backend.getAddress().getPort() + "/");
        try {
            Intent intent = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
            Activity activity = start(intent);
            assertTrue(activity instanceof SplashActivity);
            File cache = FileUtil.getHomeAdFile(activity);
            // The fetch finishes off the main thread, so the test polls for a non-empty cache for
            // up to 10 s.
            for (int i = 0; i < 100 && cache.length() == 0; i++) {
                Thread.sleep(100);
            }
            // The config that the backend serves is taken in and cached.
            assertEquals(TestState.config(), new String(Files.readAllBytes(cache.toPath())));
            assertEquals(3, UpdateUtils.homeAdsData.getAdvDetailCircleAds().size());
            assertEquals(2, UpdateUtils.fullAdData.size());
            assertTrue(AdsConfig.isUpdateAvailable);
            int screen = 0;
            while (!(activity instanceof HomeActivity)) {
                screenshot(activity, screen++);
                // Five seconds of main looper time, in 10 ms steps, lets timed screens such as the
                // splash move on before anything is checked.
                TestState.idleFor(5000);
                ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
                if (request != null) {
                    // The user allows the request.
                    shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
                    // PERMISSION_GRANTED is 0, so a new array of zeros reports every requested
                    // permission as granted.
                    int[] granted = new int[request.requestedPermissions.length];
                    activity.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, granted);
                }
                Intent next = shadowOf(activity).getNextStartedActivity();
                // A screen that starts nothing fails the test here, naming that screen.
                assertNotNull(activity.getClass().getSimpleName() + " started nothing", next);
                activity = start(next);
            }
            screenshot(activity, screen);
        } finally {
            backend.stop(0);
            System.clearProperty("server.url");
        }
    }

    private static Activity start(Intent intent) throws ClassNotFoundException {
        // The class is looked up from the intent's component, so every intent followed must be
        // explicit. setup takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
    }

    private static void screenshot(Activity activity, int screen) throws IOException {
        // Runs 100 ms of the looper first, so that pending layout and frames are drawn. With the
        // choreographer paused, frames come only as the clock moves.
        TestState.idleFor(100);
        View view = activity.getWindow().getDecorView();
        // The decor view must already be laid out, because createBitmap rejects a width or height
        // of zero.
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // Named by step and class, for example 0-SplashActivity.png, under the working directory,
        // and replaced on each run.
        try (FileOutputStream out = new FileOutputStream(new File(dir, screen + "-" + activity.getClass().getSimpleName() + ".png"))) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
