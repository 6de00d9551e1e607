/*
 * Builds the path Movies/<MainActivity.randomVideo>.mp4 under the external storage root and plays
 * it in a VideoView as soon as the screen is created.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.os.Bundle;
import android.os.Environment;
import android.widget.VideoView;

import androidx.appcompat.app.AppCompatActivity;

import java.io.File;

/**
 * Plays the video that ScreenRecorder has just saved. Back returns to the editor.
 */
public class SaveActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save);
        VideoView videoView = findViewById(R.id.videoView);
        // The name comes from a static field, so that field must still hold the recording's name
        // when this screen starts.
        videoView.setVideoPath(new File(Environment.getExternalStorageDirectory(), "Movies/" + MainActivity.randomVideo + ".mp4").getPath());
        videoView.start();
    }
}
