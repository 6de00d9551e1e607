/*
 * Opens HomeActivity under Robolectric on a config taken in by TestState, then checks where its
 * buttons lead, mostly through the data of the next started activity. It covers the rate and
 * promotion buttons, the update prompt, the three-network ad rotation before the editor, the
 * banner fallback chain and the exit dialog on back.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.activity.FullScreenAdBasic;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.rest.model.AdvDetail;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;
import com.draronor.womenweddingdressphotosuit.vq1.exitdailog.ExitAppDialog;
import com.startapp.android.publish.ads.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @Before
    public void setUp() throws IOException {
        TestState.reset();
        TestState.takeInConfig(TestState.config());
    }

    /**
     * getNextStartedActivity removes the intent it returns, so each call sees only launches since
     * the previous one. Null means nothing was started.
     */
    private static String nextStorePage(HomeActivity home) {
        Intent next = shadowOf(home).getNextStartedActivity();
        return next == null ? null : next.getDataString();
    }

    @Test
    public void rateOpensThisAppsStorePage() {
        HomeActivity home = TestState.openHome();
        home.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=" + home.getPackageName(), nextStorePage(home));
    }

    @Test
    public void promotionsOpenTheirStorePagesAndNeedANetwork() {
        HomeActivity home = TestState.openHome();
        TextView promoName = home.findViewById(R.id.promo_button_text);
        assertEquals("Photo Frames", promoName.getText().toString());
        home.findViewById(R.id.llPromo).performClick();
        assertEquals("market://details?id=com.example.photoframes", nextStorePage(home));

        // After TestState.idleFor(4000) the button shows the config's second promotion, and its
        // click follows the text shown.
        TestState.idleFor(4000);
        assertEquals("Color Splash", promoName.getText().toString());
        home.findViewById(R.id.llPromo).performClick();
        assertEquals("market://details?id=com.example.colorsplash", nextStorePage(home));

        // The pulsing ad moved on to the second entry when home resumed.
        home.findViewById(R.id.imgAd).performClick();
        assertEquals("market://details?id=com.example.colorsplash", nextStorePage(home));

        // With no active network, a click starts nothing and shows the no-internet toast instead.
        TestState.connectivity().setActiveNetworkInfo(null);
        home.findViewById(R.id.llPromo).performClick();
        assertNull(nextStorePage(home));
        assertEquals(home.getString(R.string.no_internet_message), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void updatePromptShowsOnceAndOnlyForANewerVersion() throws IOException {
        // A config offering version 4 gives no prompt and one offering 5 does. These checks hold
        // only while this build's version code is at least 4 and below 5.
        TestState.takeInConfig(TestState.config().replace("\"versionCode\": 5", "\"versionCode\": 4"));
        TestState.openHome();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());

        TestState.takeInConfig(TestState.config());
        HomeActivity home = TestState.openHome();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals("New Version 5 Available", shadowOf(prompt).getTitle().toString());
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestState.idleFor(100);
        assertEquals("market://details?id=" + home.getPackageName(), nextStorePage(home));

        // Opening home again after the prompt was shown leaves the latest dialog unchanged,
        // because the prompt appears at most once per process.
        TestState.openHome();
        assertSame(prompt, ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void adRotationReachesTheEditorThroughEachNetwork() throws IOException {
        HomeActivity home = TestState.openHome();
        File photo = TestState.photo(100, 100, 1);

        // AdMob has no ad to give.
        TestState.pick(home, photo);
        // Each pick moves the rotation on by one network: AdMob, then in-house, then StartApp.
        // Each of the three paths ends in MainActivity, whether or not an ad shows.
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // The in-house full-screen ad: a tap opens its app's store page, closing it goes on.
        TestState.pick(home, photo);
        // Home starts the in-house ad for a result. The ad is built from that very intent, so its
        // resultCode extra is the one home supplied.
        Intent adIntent = shadowOf(home).getNextStartedActivity();
        FullScreenAdBasic ad = Robolectric.buildActivity(FullScreenAdBasic.class, adIntent).setup().get();
        String name = ((TextView) ad.findViewById(R.id.adName)).getText().toString();
        ad.findViewById(R.id.adLayout).performClick();
        // showAd picks an entry at random, so the expected store page is found by matching the
        // displayed name.
        for (AdvDetail entry : UpdateUtils.fullAdData) {
            if (entry.getAppName().equals(name)) {
                assertEquals("market://details?id=" + entry.getAppLink(), shadowOf(ad).getNextStartedActivity().getDataString());
            }
        }
        ad.findViewById(R.id.close).performClick();
        assertTrue(ad.isFinishing());
        // Hands the ad's result back to home as the framework would on finish; home then starts
        // the editor.
        shadowOf(home).receiveResult(adIntent, shadowOf(ad).getResultCode(), shadowOf(ad).getResultIntent());
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

        // StartApp does not display one.
        TestState.pick(home, photo);
        assertEquals(MainActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void bannerFallsBackFromAudienceNetworkThroughAdMobToStartApp() {
        HomeActivity home = TestState.openHome();
        ViewGroup adView = home.findViewById(R.id.adView);
        // Three children, the last a StartApp Banner: each fallback adds its banner next to the
        // ones before it.
        assertEquals(3, adView.getChildCount());
        assertTrue(adView.getChildAt(2) instanceof Banner);
    }

    @Test
    public void backWithFullScreenAdsShowsTheExitDialog() {
        HomeActivity home = TestState.openHome();
        home.onBackPressed();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof ExitAppDialog);
        assertTrue(dialog.isShowing());
        // Cancel only dismisses the dialog, and home keeps running.
        dialog.findViewById(R.id.cancel).performClick();
        assertFalse(dialog.isShowing());
        assertFalse(home.isFinishing());
    }
}
