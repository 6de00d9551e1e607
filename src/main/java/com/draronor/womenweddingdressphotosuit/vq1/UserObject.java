/*
 * Keeps camera and gallery bitmaps in static fields shared by the whole process; getmBitmap
 * returns the gallery bitmap, and the camera bitmap is read only through its public field.
 */
package com.draronor.womenweddingdressphotosuit.vq1;

import android.graphics.Bitmap;

public class UserObject {
    public static Bitmap mCameraBitmap;
    public static Bitmap mGalleryBitmap;

    public static Bitmap getmGalleryBitmap() {
        return mGalleryBitmap;
    }

    public static void setmGalleryBitmap(Bitmap mGalleryBitmap) {
        UserObject.mGalleryBitmap = mGalleryBitmap;
    }


    public static Bitmap getmBitmap() {
        return mGalleryBitmap;
    }

    public static void setmCameBitmap(Bitmap camBitmap) {
        mCameraBitmap = camBitmap;
    }
}
