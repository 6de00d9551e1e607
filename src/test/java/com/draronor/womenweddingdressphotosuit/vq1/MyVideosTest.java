/*
 * Robolectric tests for MyVideos, the list of saved recordings. The activity reads the external
 * Movies folder and shows its .mp4 files in a grid, which opens one in a viewer through a
 * FileProvider uri. When the folder is missing it shows a message instead.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.io.IOException;

@RunWith(RobolectricTestRunner.class)
public class MyVideosTest {

    @Before
    public void setUp() {
        TestState.reset();
    }

    @Test
    public void savedVideosShowInTheGridAndOpenInAViewer() throws IOException {
        File movies = new File(Environment.getExternalStorageDirectory(), "Movies");
        movies.mkdirs();
        // The files are empty; only their names matter for the listing.
        assertTrue(new File(movies, "0.25.mp4").createNewFile());
        assertTrue(new File(movies, "0.5.mp4").createNewFile());
        MyVideos videos = Robolectric.buildActivity(MyVideos.class).setup().get();
        GridView grid = videos.findViewById(R.id.gridviewimage);
        assertEquals(View.GONE, videos.findViewById(R.id.nomediav).getVisibility());
        assertEquals(2, grid.getChildCount());

        grid.performItemClick(grid.getChildAt(1), 1, 1);
        Intent viewer = shadowOf(videos).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, viewer.getAction());
        assertEquals("video/mp4", viewer.getType());
        // The uri follows the FileProvider stub's form: the package's authority, then the absolute
        // path. Taking the path from listFile[1] ties the clicked position to the activity's own
        // array, whatever order the folder lists in.
        assertEquals("content://" + videos.getPackageName() + ".fileprovider" + videos.listFile[1].getAbsolutePath(), viewer.getDataString());
        // Masked, so that other flags set on the intent do not fail the check.
        assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, viewer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
    }

    @Test
    public void withoutAMoviesFolderTheMessageShows() {
        // No Movies folder is made here, so the message path is taken.
        MyVideos videos = Robolectric.buildActivity(MyVideos.class).setup().get();
        assertEquals(View.VISIBLE, videos.findViewById(R.id.nomediav).getVisibility());
        assertEquals(View.GONE, videos.findViewById(R.id.gridviewimage).getVisibility());
    }
}
