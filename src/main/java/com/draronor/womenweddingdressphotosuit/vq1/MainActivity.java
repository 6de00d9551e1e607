/*
 * Plays a chosen frame-by-frame effect over the user's photo in a square frame, then records the
 * screen for a chosen length. The effect list selects an index into allEffectArray and the seek
 * bar sets the frame rate; both restart FramesSequenceAnimation through onShowAnimByFrame. The
 * save button leads to the duration dialog, then a new ScreenRecorder and the screen capture
 * permission request. The result arrives in onActivityResult, which hides the controls and, one
 * second later, hands the projection to the recorder, starts the countdown and starts recording.
 * When the countdown ends it releases the encoders and opens SaveActivity, unless a pause in
 * between has set isFinish.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.media.projection.MediaProjectionManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.RequiresApi;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

@SuppressLint("WrongConstant")
public class MainActivity extends AppCompatActivity {
    public static float randomVideo;
    /**
     * Thumbnails for the effect list, kept in the same order as allEffectArray so that one list
     * position picks both the thumbnail and the frames it stands for.
     */
    public int[] mStitch = {R.drawable.thumb_fog, R.drawable.thumb_birds, R.drawable.thumb_clouds, R.drawable.thumb_fire, R.drawable.thumb_snow, R.drawable.thumb_rain, R.drawable.fflybirds_thumb, R.drawable.thumb_patels};
    /**
     * Frame array resources, one per effect; effectPositon indexes into this array when the
     * animation is restarted.
     */
    int[] allEffectArray = {R.array.fog, R.array.flybirds, R.array.clouds, R.array.fire, R.array.snow, R.array.rain, R.array.fflybirds, R.array.petals};
    int effectPositon = 0;
    boolean ratedValue;
    SharedPreferences sharedPreferences;
    ImageView image;
    ImageView saveImageView;
    ImageView userImage;
    SeekBar seekBar;
    TextView timmer;
    TextView speed;
    long time;
    RelativeLayout header;
    HorizontalListView hlv;
    RelativeLayout mainLayout;
    RelativeLayout main_frame;
    RelativeLayout ratioLayout;
    /**
     * Frames per second for the effect animation; the seek bar sets it to progress plus 5, so
     * progress 0 gives 5 fps.
     */
    private int fps = 20;
    /**
     * Counts countdown ticks for the timer text. onFinish sets it back to 0, and onPause reads it
     * to tell the permission-screen pause from a pause during recording.
     */
    private int elapsedSeconds = 0;
    /**
     * It is set true after a duration is picked, so the pause caused by the capture permission
     * screen, before the timer runs, only clears it. A later pause sets it for good, releases the
     * encoders and keeps onFinish from opening SaveActivity.
     */
    private boolean isFinish = false;
    private MediaProjectionManager mMediaProjectionManager;
    private FramesSequenceAnimation framesSequenceAnimation = null;
    private static final int REQUEST_CODE_CAPTURE_PERM = 1234;
    private VideoView videoPreview;
    EffectsAdapter effectsAdapter;
    ScreenRecorder screenRecorder;
    View decorView;
    int uiOptions;

    @SuppressLint("ClickableViewAccessibility")
    @RequiresApi(api = 21)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_main);
        videoPreview = findViewById(R.id.videoPreview);
        this.sharedPreferences = PreferenceManager.getDefaultSharedPreferences(this);
        this.ratedValue = this.sharedPreferences.getBoolean("RatedValue", false);
        this.header = findViewById(R.id.headerLayout);
        this.hlv = findViewById(R.id.hlv);
        this.seekBar = findViewById(R.id.seekBar);
        this.effectsAdapter = new EffectsAdapter(this, this.mStitch);
        this.hlv.setAdapter(this.effectsAdapter);
        this.timmer = findViewById(R.id.countDown);
        this.speed = findViewById(R.id.speed);
        this.mainLayout = findViewById(R.id.mainLayout);
        mMediaProjectionManager = (MediaProjectionManager) getSystemService(Context.MEDIA_PROJECTION_SERVICE);
        this.main_frame = findViewById(R.id.screen_view_anim_layout);
        this.ratioLayout = findViewById(R.id.ratioLayout);
        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;
        // The ratio layout is made square at the display width; for example, a 1080 by 1920
        // display gives a 1080 by 1080 frame.
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) this.ratioLayout.getLayoutParams();
        params.width = width;
        params.height = width;
        this.ratioLayout.setLayoutParams(params);
        saveImageView = findViewById(R.id.save);
        this.userImage = findViewById(R.id.userImage);
        this.userImage.setImageBitmap(UserObject.getmBitmap());
        this.image = findViewById(R.id.screen_view_anim);
        // Starts with the first effect at the default fps; onResume calls start on it.
        this.framesSequenceAnimation = new FramesSequenceAnimation(this, this.image, this.allEffectArray[0], this.fps);
        this.hlv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @SuppressLint("ResourceType")
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Only positions flagged in EffectsAdapter.frameId switch the effect. Other
                // positions show an alert only when there is no network, and otherwise do nothing
                // here.
                if (EffectsAdapter.frameId[position]) {
                    try {
                        MainActivity.this.effectPositon = position;
                        MainActivity.this.onShowAnimByFrame();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else if (!Utils.isNetworkAvailable(MainActivity.this)) {
                    try {
                        new AlertDialog.Builder(MainActivity.this).setIcon(android.R.drawable.ic_dialog_alert).setMessage("No internet connection!").setNegativeButton("Cancel", null).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
        this.mainLayout.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Consuming down, up and move makes this layout claim the whole gesture.
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_MOVE:
                        return true;
                    default:
                        return false;
                }
            }
        });
        this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar seekBar, int speedProgress, boolean fromUser) {
                // Each change restarts the animation at once with the new rate, including changes
                // that do not come from the user.
                MainActivity.this.fps = speedProgress + 5;
                MainActivity.this.onShowAnimByFrame();
            }

            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
    }

    protected void onStart() {
        this.hlv.setVisibility(View.VISIBLE);
        this.header.setVisibility(View.VISIBLE);
        this.seekBar.setVisibility(View.VISIBLE);
        this.speed.setVisibility(View.VISIBLE);
        // INVISIBLE hides the timer but keeps its space. It is shown only around recording.
        this.timmer.setVisibility(View.INVISIBLE);
        super.onStart();
    }

    /**
     * Releasing the encoders stops the output when the user leaves during a recording, and
     * isFinish then keeps onFinish from opening SaveActivity.
     */
    protected void onPause() {
        if (this.isFinish && this.elapsedSeconds == 0) {
            this.isFinish = false;
        } else {
            try {
                this.isFinish = true;
                // Any exception from releasing is dropped, so the pause still reaches
                // super.onPause, including when no recorder has been made yet.
                this.screenRecorder.releaseEncoders();
            } catch (Exception e) {
            }
        }
        super.onPause();
    }

    public void onActivityResult(final int requestCode, final int resultCode, final Intent data) {
        // The controls are hidden for every result, before the codes are checked; the delayed
        // runnable below brings them back when no recording starts.
        this.header.setVisibility(View.INVISIBLE);
        this.hlv.setVisibility(View.INVISIBLE);
        this.seekBar.setVisibility(View.INVISIBLE);
        this.speed.setVisibility(View.INVISIBLE);
        this.timmer.setVisibility(View.VISIBLE);
        this.timmer.setText("00:00");
        // A result of 321 for request 123 loads the user photo from Utils.getImageURI() instead of
        // starting a recording.
        if (resultCode == 321 && requestCode == 123) {
            try {
                this.userImage.setImageURI(Utils.getImageURI());
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Runs one second later. Only an allowed capture permission request starts recording.
        new Handler().postDelayed(new Runnable() {
            public void run() {
                // The projection must be on the recorder before startRecording, and the timer
                // starts only on API 21 and above.
                if (MainActivity.REQUEST_CODE_CAPTURE_PERM == requestCode && resultCode == RESULT_OK) {
                    try {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            MainActivity.this.screenRecorder.mMediaProjection = MainActivity.this.mMediaProjectionManager.getMediaProjection(resultCode, data);
                            MainActivity.this.countDown();
                        }
                        MainActivity.this.screenRecorder.startRecording();
                        return;
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                } else {
                    // No recording: the timer goes too.
                    MainActivity.this.timmer.setVisibility(View.INVISIBLE);
                }
                // Reached for any other result, or when permission is refused or starting fails.
                // The controls are brought back.
                MainActivity.this.header.setVisibility(View.VISIBLE);
                MainActivity.this.seekBar.setVisibility(View.VISIBLE);
                MainActivity.this.speed.setVisibility(View.VISIBLE);
                MainActivity.this.hlv.setVisibility(View.VISIBLE);
            }
        }, 1000);
    }

    protected void onResume() {
        super.onResume();
        // The immersive flags can be cleared while the activity is away, so they are set again
        // each time it resumes.
        hideStatusBar();
        // Restarts the current effect at the current rate when the activity comes back.
        onShowAnimByFrame();
    }

    public void hideStatusBar() {
        decorView = getWindow().getDecorView();
        // IMMERSIVE_STICKY lets a swipe show the bars for a while without clearing the hide flags.
        uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        decorView.setSystemUiVisibility(uiOptions);
    }

    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * The volume keys are consumed. All other keys keep default handling.
     */
    public boolean onKeyDown(int keyCode, KeyEvent keyEvent) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_VOLUME_UP:
            case KeyEvent.KEYCODE_VOLUME_DOWN:
                return true;
            default:
                return super.onKeyDown(keyCode, keyEvent);
        }
    }

    /**
     * Called from the effect list, the seek bar and onResume, so every change of effect or rate
     * goes through changeAnimation and then start.
     */
    private void onShowAnimByFrame() {
        this.framesSequenceAnimation.changeAnimation(this.image, this.allEffectArray[this.effectPositon], this.fps);
        this.framesSequenceAnimation.start();
    }

    public void save(View view) {
        // Stores a fresh value in [0, 1) in the static field before the duration dialog opens.
        randomVideo = (float) Math.random();
        showTimmerDialog();
    }

    public void permissionDialog() {
        Intent captureIntent;
        // A new recorder is made for each request; onActivityResult later gives it the projection
        // that this request grants.
        screenRecorder = new ScreenRecorder(this);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            try {
                captureIntent = mMediaProjectionManager.createScreenCaptureIntent();
            } catch (Exception e) {
                e.printStackTrace();
                captureIntent = null;
            }
        } else {
            captureIntent = null;
        }
        // The reply comes back to onActivityResult with REQUEST_CODE_CAPTURE_PERM as its request
        // code.
        startActivityForResult(captureIntent, REQUEST_CODE_CAPTURE_PERM);
    }

    public void showTimmerDialog() {
        android.app.AlertDialog.Builder uiBuilder = new android.app.AlertDialog.Builder(this);
        // Each button sets a time one second longer than its label, for example 16000 ms for "15
        // Sec". The positive button is 15 s, the neutral button is 5 s and the negative button is
        // 10 s.
        uiBuilder.setMessage("Select Duration Of The Video").setCancelable(true).setPositiveButton("15 Sec", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.time = 16000;
                MainActivity.this.permissionDialog();
                dialog.cancel();
                // isFinish is set after the permission screen has been asked for, so the pause
                // that screen causes finds it true with elapsedSeconds at 0 and only clears it.
                MainActivity.this.isFinish = true;
            }
        }).setNeutralButton("5 Sec", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.time = 6000;
                MainActivity.this.permissionDialog();
                dialog.cancel();
                MainActivity.this.isFinish = true;
            }
        }).setNegativeButton("10 Sec", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.time = 11000;
                MainActivity.this.permissionDialog();
                dialog.cancel();
                MainActivity.this.isFinish = true;
            }
        });
        android.app.AlertDialog alert11 = uiBuilder.create();
        alert11.setCancelable(true);
        alert11.show();
    }

    public void countDown() {
        // Runs for the time set in the duration dialog, with one tick per second.
        new CountDownTimer(this.time, 1000) {
            public void onTick(long l) {
                // Values up to 8 are raised to 9 at most and padded with a zero, giving "00:01" to
                // "00:09". A value of 9 takes the lower branch and becomes 10, shown as "00:10".
                if (MainActivity.this.elapsedSeconds <= 8) {
                    try {
                        MainActivity.this.elapsedSeconds++;
                        MainActivity.this.timmer.setText("00:0" + MainActivity.this.elapsedSeconds);
                        return;
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                        return;
                    }
                }
                MainActivity.this.elapsedSeconds++;
                MainActivity.this.timmer.setText("00:" + MainActivity.this.elapsedSeconds);
            }

            public void onFinish() {
                // Resetting the count makes the next recording start at "00:01" and lets onPause
                // see 0 again.
                MainActivity.this.elapsedSeconds = 0;
                if (!MainActivity.this.isFinish) {
                    try {
                        MainActivity.this.screenRecorder.releaseEncoders();
                        MainActivity.this.startActivity(new Intent(MainActivity.this, SaveActivity.class));
                    } catch (OutOfMemoryError e) {
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    @SuppressLint("ResourceType")
    public void back(View view) {
        onBackPressed();
    }

    @SuppressLint("ResourceType")
    public void onBackPressed() {
        // Leaving asks for confirmation first; the activity finishes only on the yes button, and
        // no simply closes the dialog.
        new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert).setMessage("Do you want to go to home page?").setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                MainActivity.this.finish();
            }
        }).setNegativeButton(getResources().getString(R.string.No), null).show();
    }
}
