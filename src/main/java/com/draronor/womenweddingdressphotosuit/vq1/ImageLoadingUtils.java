/*
 * Decodes the app logo into a bitmap when built, and picks a power-free BitmapFactory sample size
 * that shrinks a large image toward a requested size. The sample size method reads the source
 * dimensions already placed in the options.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class ImageLoadingUtils {

    Context context;
    public Bitmap icon;

    public ImageLoadingUtils(Context context) {

        this.context = context;
        icon = BitmapFactory.decodeResource(context.getResources(), R.mipmap.apps_logo);
    }



    /**
     * Example: a 3000x1000 source with a 500x500 request gives height ratio 2 and width ratio 6,
     * so it starts at 2. The pixel cap is 500000, and 3000000/4 = 750000 still exceeds it. At 3,
     * 3000000/9 = 333333 fits, so it returns 3.
     */
    public static int calculateInSampleSize(
            BitmapFactory.Options options, int reqWidth, int reqHeight) {
        int inSampleSize = 1;

        int height = options.outHeight;
        int width = options.outWidth;
        try {
            if (height > reqHeight || width > reqWidth) {

                final int halfHeight = Math.round((float) height / (float) reqHeight);
                final int halfWidth = Math.round((float) width / (float) reqWidth);

                // The smaller ratio is chosen so that neither side drops below its requested size
                // at this step.
                inSampleSize = halfHeight < halfWidth ? halfHeight : halfWidth;
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        } catch (Resources.NotFoundException e) {
            e.printStackTrace();
        } catch (NullPointerException e) {
            e.printStackTrace();
        } catch (StackOverflowError e) {
            e.printStackTrace();
        }

        /*
         * Keep increasing the sample size until the decoded bitmap
         * has no more than twice the requested number of pixels.
         */
        final float totalPixels = width * height;
        final float totalReqPixelsCap = reqWidth * reqHeight * 2;
        // This step can only raise the size from the ratio step, never lower it.
        while (totalPixels / (inSampleSize * inSampleSize) > totalReqPixelsCap) {
            inSampleSize++;
        }

        return inSampleSize;
    }


}
