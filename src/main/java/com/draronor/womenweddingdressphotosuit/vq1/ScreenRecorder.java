/*
 * Records the default display into an MP4 file. startRecording prepares a fixed 720x1280 H.264
 * encoder, opens a MediaMuxer on a file under the external storage Movies folder, and points a
 * virtual display of mMediaProjection at the encoder's input surface. It then starts drainEncoder,
 * which runs on the main looper: it adds the track and starts the muxer on the first format
 * change, writes each encoded sample, and reposts itself every 10 ms. The caller must set
 * mMediaProjection before startRecording. releaseEncoders ends the loop and frees the muxer,
 * encoder, surface and projection.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.annotation.SuppressLint;
import android.content.Context;
import android.hardware.display.DisplayManager;
import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.media.MediaMuxer;
import android.media.projection.MediaProjection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.widget.Toast;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;

@SuppressLint({"WrongConstant", "NewApi"})
public class ScreenRecorder {
    static final String VIDEO_MIME_TYPE = "video/avc";
    int screenDensity;
    int screenHeight;
    int screenWidth;
    MainActivity mainActivity;
    MediaCodec.BufferInfo mVideoBufferInfo;
    Surface mInputSurface;

    // Bound to the main looper, so every drain pass runs on the main thread.
    final Handler mDrainHandler = new Handler(Looper.getMainLooper());
    MediaCodec mVideoEncoder;
    MediaMuxer mMuxer;
    // Samples are written only once this is true and mTrackIndex holds a real track; -1 means no
    // track yet.
    boolean mMuxerStarted = false;
    int mTrackIndex = -1;
    // Posted again by each drainEncoder pass, so draining continues until releaseEncoders removes
    // it.
    Runnable mDrainEncoderRunnable = new Runnable() {
        public void run() {
            ScreenRecorder.this.drainEncoder();
        }
    };
    // Public so the caller can set it; a null value makes createVirtualDisplay throw, which
    // surfaces as "MediaMuxer creation failed".
    public MediaProjection mMediaProjection;

    public ScreenRecorder(MainActivity mainActivity) {
        this.mainActivity = mainActivity;
    }

    @SuppressLint("WrongConstant")
    public void startRecording() {
        DisplayManager dm = (DisplayManager) mainActivity.getSystemService(Context.DISPLAY_SERVICE);
        // The display is only checked for existence; its size is not used.
        Display defaultDisplay = dm.getDisplay(Display.DEFAULT_DISPLAY);
        if (defaultDisplay == null) {
            throw new RuntimeException("No display found.");
        }
        DisplayMetrics displayMetrics = mainActivity.getResources().getDisplayMetrics();
        // The output size is fixed at 720x1280 whatever the device; only the density comes from
        // the real metrics.
        this.screenWidth = 720;
        this.screenHeight = 1280;
        this.screenDensity = displayMetrics.densityDpi;
        // Must run before the virtual display is created, because that display renders into
        // mInputSurface.
        this.prepareVideoEncoder();

        File file = new File(Environment.getExternalStorageDirectory(), "Movies/" + MainActivity.randomVideo + ".mp4");
        // Stays true when the file already exists or when creating it throws; it becomes false
        // only if createNewFile returns false.
        boolean isMkdirsSuccess = true;
        if (!file.exists()) {
            try {
                if (!file.getParentFile().exists()) {
                    file.getParentFile().mkdirs();
                }
                isMkdirsSuccess = file.createNewFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (isMkdirsSuccess) {
            try {
                mMuxer = new MediaMuxer(String.valueOf(file), MediaMuxer.OutputFormat.MUXER_OUTPUT_MPEG_4);

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    // Frames drawn to the virtual display go straight into the encoder's input
                    // surface; flags 0, with no callback or handler.
                    mMediaProjection.createVirtualDisplay("Recording Display", this.screenWidth, this.screenHeight, this.screenDensity, 0, this.mInputSurface, null, null);

                }
                // First pass of the self-reposting drain loop.
                drainEncoder();

            } catch (Exception e) {
                throw new RuntimeException("MediaMuxer creation failed", e);
            }
        } else {
            Toast.makeText(mainActivity, "No Folder Create", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Creates the AVC video encoder, configures it with video size, bitrate, color format, etc.
     * and creates its input surface.
     */
    @SuppressLint("WrongConstant")
    private void prepareVideoEncoder() {
        mVideoBufferInfo = new MediaCodec.BufferInfo();
        // Color format Surface is what allows createInputSurface below.
        MediaFormat format = MediaFormat.createVideoFormat(VIDEO_MIME_TYPE, screenWidth, screenHeight);
        format.setInteger(
                MediaFormat.KEY_COLOR_FORMAT,
                MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        // 6 000 000 bit/s, at a target of 5 frames per second.
        format.setInteger(MediaFormat.KEY_BIT_RATE, 6000000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, 5);
        format.setInteger(MediaFormat.KEY_CAPTURE_RATE, 5);
        // 1000000 / 5 = 200000 µs: on a static screen the last frame is repeated after 200 ms,
        // keeping about 5 fps of output.
        format.setInteger(MediaFormat.KEY_REPEAT_PREVIOUS_FRAME_AFTER, 1000000 / 5);
        format.setInteger(MediaFormat.KEY_CHANNEL_COUNT, 1);

        // One key frame per second.
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
        try {
            mVideoEncoder = MediaCodec.createEncoderByType(VIDEO_MIME_TYPE);
            // configure, then createInputSurface, then start: the input surface can only be made
            // between configure and start.
            mVideoEncoder.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
            mInputSurface = mVideoEncoder.createInputSurface();
            mVideoEncoder.start();
        } catch (IOException e) {
            // A failed encoder creation tears down whatever exists instead of throwing.
            releaseEncoders();
        }
    }


    private void drainEncoder() {
        // Drops any queued pass so that only one drain runnable is pending.
        mDrainHandler.removeCallbacks(mDrainEncoderRunnable);
        while (true) {
            try {
                // A timeout of 0 makes this non-blocking; the loop takes buffers until none are
                // ready.
                int bufferIndex = mVideoEncoder.dequeueOutputBuffer(mVideoBufferInfo, 0);
                if (bufferIndex == MediaCodec.INFO_TRY_AGAIN_LATER) {
                    break;
                } else if (bufferIndex == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                    try {
                        if (mTrackIndex >= 0) {
                            try {
                                throw new RuntimeException("format changed twice");
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        // The track uses the encoder's actual output format. A second change is
                        // only logged, and if addTrack fails on the started muxer, the outer catch
                        // absorbs it.
                        mTrackIndex = mMuxer.addTrack(mVideoEncoder.getOutputFormat());
                        if (!mMuxerStarted && mTrackIndex >= 0) {
                            try {
                                mMuxer.start();
                                mMuxerStarted = true;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                } else if (bufferIndex < 0) {
                    // other status codes are ignored
                } else {
                    ByteBuffer encodedData = null;
                    try {
                        // getOutputBuffer exists only from Lollipop on; below that, encodedData
                        // stays null.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            try {
                                encodedData = mVideoEncoder.getOutputBuffer(bufferIndex);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        if (encodedData == null) {
                            try {
                                throw new RuntimeException("couldn't fetch buffer at index " + bufferIndex);
                            } catch (RuntimeException e) {
                                e.printStackTrace();
                            }
                        }
                        // codec config data is not written as a sample
                        if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                            try {

                                mVideoBufferInfo.size = 0;
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Writes only non-empty samples, and only after the muxer has started;
                        // earlier samples are dropped.
                        if (!(mVideoBufferInfo.size == 0 || !mMuxerStarted)) {

                            try {
                                // position and limit mark off exactly this sample's bytes, offset
                                // to offset + size.
                                encodedData.position(mVideoBufferInfo.offset);
                                encodedData.limit(mVideoBufferInfo.offset + mVideoBufferInfo.size);
                                mMuxer.writeSampleData(mTrackIndex, encodedData, mVideoBufferInfo);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // Every dequeued buffer is handed back to the codec, written or not; false
                        // means it is not rendered.
                        mVideoEncoder.releaseOutputBuffer(bufferIndex, false);
                        if ((mVideoBufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                            break;
                        }
                    } catch (RuntimeException e) {
                        e.printStackTrace();
                    }
                }
            } catch (RuntimeException e) {
                // A codec that is missing or throws ends this pass rather than spinning on the
                // main thread.
                e.printStackTrace();
                break;
            }
        }
        // Reposted even after a break, so polling goes on every 10 ms until releaseEncoders.
        mDrainHandler.postDelayed(mDrainEncoderRunnable, 10);
    }

    void releaseEncoders() {
        // Removed first so that no drain pass can run against the codec being released.
        this.mDrainHandler.removeCallbacks(this.mDrainEncoderRunnable);
        if (this.mMuxer != null) {
            try {
                // stop is only valid on a started muxer; an unstarted one is just released.
                if (this.mMuxerStarted) {
                    // A muxer that fails to stop is still released below.
                    try {
                        this.mMuxer.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.mMuxer.release();
                this.mMuxer = null;
                this.mMuxerStarted = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.mVideoEncoder != null) {
            try {
                try {
                    // If stop throws, the encoder is still released.
                    this.mVideoEncoder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                this.mVideoEncoder.release();
                this.mVideoEncoder = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.mInputSurface != null) {
            try {
                this.mInputSurface.release();
                this.mInputSurface = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (this.mMediaProjection != null) {
            try {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                    try {
                        // Stopping the projection ends the capture that feeds the virtual display.
                        this.mMediaProjection.stop();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                this.mMediaProjection = null;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        this.mVideoBufferInfo = null;
        this.mDrainEncoderRunnable = null;
        // Back to "no track", matching the muxer that was cleared above.
        this.mTrackIndex = -1;
    }

}
