package com.draronor.womenweddingdressphotosuit.vq1;

import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

/**
 * Shows the drawables of an array resource in an ImageView in turn, 1000/fps ms apart, looping.
 */
public class FramesSequenceAnimation {
    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private ImageView imageView;
    private int[] frames;
    private int delay;
    private int index;

    private final Runnable nextFrame = new Runnable() {
        @Override
        public void run() {
            imageView.setImageResource(frames[index]);
            index = (index + 1) % frames.length;
            handler.postDelayed(this, delay);
        }
    };

    public FramesSequenceAnimation(Context context, ImageView imageView, int arrayRes, int fps) {
        this.context = context;
        changeAnimation(imageView, arrayRes, fps);
    }

    /**
     * Stops what plays and takes the new frames and rate. start() plays them from the first.
     */
    public void changeAnimation(ImageView imageView, int arrayRes, int fps) {
        handler.removeCallbacks(nextFrame);
        this.imageView = imageView;
        TypedArray array = context.getResources().obtainTypedArray(arrayRes);
        frames = new int[array.length()];
        for (int i = 0; i < frames.length; i++) {
            frames[i] = array.getResourceId(i, 0);
        }
        array.recycle();
        delay = 1000 / fps;
        index = 0;
    }

    public void start() {
        handler.removeCallbacks(nextFrame);
        nextFrame.run();
    }
}
