package com.zj.zjsdk.dexmanager;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;

/**
 * Downloads the SDK's code update named in the config into the app's files folder.
 */
public final class ZjDexManager {

    /**
     * IOExceptions go to the caller. The file sits in the app's private files folder under
     * fileName.
     */
    public static void downloadFile(Context context, String url, String fileName) throws IOException {
        File file = new File(context.getFilesDir(), fileName);
        InputStream is = new URL(url).openStream();
        // Opening the stream truncates any existing file of that name before the download starts.
        OutputStream os = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[4096];
            int len;
            while ((len = is.read(buffer)) != -1) {
                os.write(buffer, 0, len);
            }
        } finally {
            os.close();
            is.close();
        }
    }
}
