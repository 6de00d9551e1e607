package com.draronor.womenweddingdressphotosuit.vq1.Ads.utils;

import android.content.Context;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

public class FileUtil {

    /**
     * The cached home ad config, in the app's own folder on external storage, which needs no
     * permission.
     */
    public static File getHomeAdFile(Context context) {
        return new File(context.getExternalFilesDir(null), "home_ads.json");
    }

    public static void saveFileToSdCard(File file, String data) throws IOException {
        try (FileWriter writer = new FileWriter(file)) {
            writer.write(data);
        }
    }
}
