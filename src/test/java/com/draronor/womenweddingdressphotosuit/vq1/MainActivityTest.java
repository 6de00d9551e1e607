/*
 * Robolectric tests for the editor, MainActivity. They cover a photo picked on home arriving
 * shrunk and turned, a tapped effect playing at the seek bar's rate, scrolling the effect strip,
 * leaving through the back dialog, and the recording flow behind save. Each test builds the editor
 * either bare or from the intent that home started. It then drives the editor with touches, clicks
 * and activity results, and moves the main looper on through TestState.idleFor. The app's static
 * ad state is put back to a new process's values before each test.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.VideoView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Before
    public void setUp() {
        // Runs before every test, so no test depends on statics left behind by an earlier one or
        // on the order the tests run in.
        TestState.reset();
    }

    /**
     * Gives the resource id that the animation view's current drawable was loaded from, read
     * through its Robolectric shadow, so frames can be compared with R.drawable ids.
     */
    private static int shownFrame(MainActivity editor) {
        return shadowOf(((ImageView) editor.findViewById(R.id.screen_view_anim)).getDrawable()).getCreatedFromResId();
    }

    /**
     * Sends one single-pointer event at x, at half the view's height. Both times are now and no
     * meta keys are held. The coordinates are in the view's own frame, because the event is
     * dispatched straight to the view.
     */
    private static void touch(View view, int action, float x) {
        view.dispatchTouchEvent(MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, x, view.getHeight() / 2f, 0));
    }

    /**
     * Presses and releases at the centre of the child at this index, as the strip is laid out at
     * that moment. It counts as a tap because there is no move between the two events.
     */
    private static void tapItem(HorizontalListView strip, int position) {
        View item = strip.getChildAt(position);
        touch(strip, MotionEvent.ACTION_DOWN, item.getLeft() + item.getWidth() / 2f);
        touch(strip, MotionEvent.ACTION_UP, item.getLeft() + item.getWidth() / 2f);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoReachesTheEditorShrunkAndTurnedByItsExif() throws IOException {
        HomeActivity home = TestState.openHome();
        // 1000x800 fits 612 wide as 612x489; EXIF 6 turns it by 90 degrees.
        TestState.pick(home, TestState.photo(1000, 800, 6));
        // The intent is popped from home's started list and carries the picked photo to the editor
        // built from it.
        Intent editorIntent = shadowOf(home).getNextStartedActivity();
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, editorIntent).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userImage)).getDrawable()).getBitmap();
        // 800 × 612 / 1000 is 489.6, and 489 is what comes out, so the scaled side is cut down
        // rather than rounded. The 90-degree turn then swaps the sides, giving 489 wide and 612
        // high.
        assertEquals(489, shown.getWidth());
        assertEquals(612, shown.getHeight());
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void pickedPhotoWithoutAPathIsReadFromItsProviderAndAFileThatIsNoImageGoesNowhere() throws IOException {
        HomeActivity home = TestState.openHome();
        // A null path leaves the cursor's DATA column empty, so the image must come from the
        // stream registered for the uri. At 100 wide it is under 612, and EXIF orientation 1 is
        // upright, so it arrives unchanged.
        TestState.pick(home, TestState.photo(100, 80, 1), null);
        MainActivity editor = Robolectric.buildActivity(MainActivity.class, shadowOf(home).getNextStartedActivity()).setup().get();
        Bitmap shown = ((BitmapDrawable) ((ImageView) editor.findViewById(R.id.userImage)).getDrawable()).getBitmap();
        assertEquals(100, shown.getWidth());
        assertEquals(80, shown.getHeight());

        File notes = new File(home.getCacheDir(), "notes.txt");
        Files.write(notes.toPath(), "no image".getBytes());
        // The text file's own path is offered in DATA. The test expects nothing to be started for
        // it.
        TestState.pick(home, notes);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    @Test
    public void tappedEffectPlaysItsFramesAtTheSeekBarsRate() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        tapItem(editor.findViewById(R.id.hlv), 3);
        assertEquals(R.drawable.fire_1, shownFrame(editor));
        // 20 fps at the start: a frame each 50 ms, looping.
        TestState.idleFor(50);
        // Exactly one 50 ms frame on from fire_1.
        assertEquals(R.drawable.fire_2, shownFrame(editor));
        TestState.idleFor(100);
        // 150 ms is three frames on, and being back at fire_1 there means the fire effect loops
        // over three frames.
        assertEquals(R.drawable.fire_1, shownFrame(editor));

        // Progress 0 is 5 fps: a frame each 200 ms.
        ((SeekBar) editor.findViewById(R.id.seekBar)).setProgress(0);
        // fire_1 had just been shown when the rate changed, so the next frame is due 200 ms later
        // and is still absent at 150.
        TestState.idleFor(150);
        assertEquals(R.drawable.fire_1, shownFrame(editor));
        TestState.idleFor(50);
        assertEquals(R.drawable.fire_2, shownFrame(editor));
    }

    @Test
    public void effectStripScrollsToItsLastEffect() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        HorizontalListView strip = editor.findViewById(R.id.hlv);
        // The layout's dividerWidth, 4dp, read through Styleable.
        assertEquals(4, strip.getChildAt(1).getLeft() - strip.getChildAt(0).getRight());
        // A drag from 10 px inside the right edge to 10 px from the left, in two moves, spans
        // nearly the strip's whole width. The 100 ms idle lets any scroll the release starts
        // settle.
        touch(strip, MotionEvent.ACTION_DOWN, strip.getWidth() - 10);
        touch(strip, MotionEvent.ACTION_MOVE, strip.getWidth() / 2f);
        touch(strip, MotionEvent.ACTION_MOVE, 10);
        touch(strip, MotionEvent.ACTION_UP, 10);
        TestState.idleFor(100);
        // Scrolled as far as it goes: the last effect ends at the right edge.
        assertEquals(strip.getWidth(), strip.getChildAt(7).getRight());
        tapItem(strip, 7);
        assertEquals(R.drawable.petals_1, shownFrame(editor));
    }

    @Test
    public void backThenYesClosesTheEditor() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        editor.onBackPressed();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Do you want to go to home page?", shadowOf(dialog).getMessage().toString());
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The dialog's effect is checked only after the main looper has run, so work posted from
        // the click is covered.
        TestState.idleFor(10);
        assertTrue(editor.isFinishing());
    }

    /**
     * save, then the 5 s duration: the screen-capture permission is asked for.
     */
    private static ShadowActivity.IntentForResult askToRecord(MainActivity editor) {
        // Per the doc above, the neutral button is the 5 s duration choice.
        editor.findViewById(R.id.save).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestState.idleFor(10);
        ShadowActivity.IntentForResult capture = shadowOf(editor).getNextStartedActivityForResult();
        // 1234 is the request code the flow uses for the capture permission, apart from 123, which
        // the last test uses for a new user image.
        assertEquals(1234, capture.requestCode);
        return capture;
    }

    @Test
    public void allowedCaptureRecordsIntoMoviesThenShowsTheSavedVideo() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity editor = controller.get();
        ShadowActivity.IntentForResult capture = askToRecord(editor);
        // The permission screen pauses the editor while it shows.
        controller.pause().resume();
        // RESULT_OK with an empty data intent is the permission granted. After 2 s the countdown
        // shows and the file already exists.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        TestState.idleFor(2000);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.countDown).getVisibility());
        // The name comes from the static MainActivity.randomVideo, so it names only the latest
        // recording.
        File video = new File(Environment.getExternalStorageDirectory(), "Movies/" + MainActivity.randomVideo + ".mp4");
        assertTrue(video.exists());

        // 6 s more passes the 5 s duration, after which the editor starts SaveActivity.
        TestState.idleFor(6000);
        Intent saved = shadowOf(editor).getNextStartedActivity();
        assertEquals(SaveActivity.class.getName(), saved.getComponent().getClassName());
        SaveActivity save = Robolectric.buildActivity(SaveActivity.class, saved).setup().get();
        assertEquals(video.getPath(), shadowOf((VideoView) save.findViewById(R.id.videoView)).getVideoPath());
    }

    @Test
    public void leavingTheEditorTwiceDuringARecordingSavesNothing() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity editor = controller.get();
        ShadowActivity.IntentForResult capture = askToRecord(editor);
        // Clears what was started so far, so the final assertNull sees only what starts from here
        // on.
        shadowOf(editor).clearNextStartedActivities();
        controller.pause().resume();
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        TestState.idleFor(2000);
        // Two pause and resume pairs in the middle of the recording. After the remaining time, the
        // test expects no SaveActivity at all.
        controller.pause().resume().pause().resume();
        TestState.idleFor(6000);
        assertNull(shadowOf(editor).getNextStartedActivity());
    }

    @Test
    public void refusedCaptureOrAnotherResultBringsTheControlsBack() {
        MainActivity editor = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowActivity.IntentForResult capture = askToRecord(editor);
        // A refused capture hides the header at once. The controls come back only after a second,
        // and the countdown never shows.
        shadowOf(editor).receiveResult(capture.intent, Activity.RESULT_CANCELED, null);
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.headerLayout).getVisibility());
        TestState.idleFor(1000);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.headerLayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.hlv).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.countDown).getVisibility());

        // A new user image comes back on request 123.
        editor.onActivityResult(123, 321, new Intent());
        TestState.idleFor(1000);
        assertEquals(View.VISIBLE, editor.findViewById(R.id.headerLayout).getVisibility());
        assertEquals(View.VISIBLE, editor.findViewById(R.id.seekBar).getVisibility());
        assertEquals(View.INVISIBLE, editor.findViewById(R.id.countDown).getVisibility());
    }
}
