/*
 * Robolectric tests for where SplashActivity gets the ad config into UpdateUtils: from its cache
 * when offline, from the cache when a fetch fails, and nothing when there is neither. setUp points
 * server.url at a closed local port, so any fetch fails, and tearDown removes it.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.FileUtil;
import com.draronor.womenweddingdressphotosuit.vq1.Ads.utils.UpdateUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.IOException;
import java.net.ServerSocket;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {

    @Before
    public void setUp() throws IOException {
        TestState.reset();
        // A port on this machine where nothing listens.
        try (ServerSocket socket = new ServerSocket(0)) {
            System.setProperty("server.url", "http://127.0.0.1:" + socket.getLocalPort() + "/");
        }
    }

    @After
    public void tearDown() {
        // Cleared so that later test classes do not read this port.
        System.clearProperty("server.url");
    }

    @Test
    public void offlineTheConfigComesFromTheCache() throws IOException {
        TestState.takeInConfig(TestState.config());
        assertEquals(3, UpdateUtils.homeAdsData.getAdvDetailCircleAds().size());
        assertEquals("Face Blender", UpdateUtils.fullAdData.get(0).getAppName());
    }

    @Test
    public void aFailedFetchFallsBackToTheCache() throws Exception {
        FileUtil.saveFileToSdCard(FileUtil.getHomeAdFile(RuntimeEnvironment.getApplication()), TestState.config());
        Robolectric.buildActivity(SplashActivity.class).setup();
        // Retrofit answers on its own thread here.
        for (int i = 0; i < 100 && UpdateUtils.homeAdsData == null; i++) {
            Thread.sleep(100);
        }
        assertEquals(3, UpdateUtils.homeAdsData.getAdvDetailCircleAds().size());
    }

    @Test
    public void withoutACacheOfflineLeavesNoConfig() {
        // With no active network the splash takes the offline path, and no cache file has been
        // written in this test.
        TestState.connectivity().setActiveNetworkInfo(null);
        Robolectric.buildActivity(SplashActivity.class).setup();
        assertNull(UpdateUtils.homeAdsData);
        assertNull(UpdateUtils.fullAdData);
    }
}
