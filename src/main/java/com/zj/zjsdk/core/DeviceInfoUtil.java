package com.zj.zjsdk.core;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Where the JS bridge downloads APKs: the app's external Download folder, or its files folder when
 * there is no external storage (both are in res/xml/zj_file_paths.xml for the FileProvider).
 */
public final class DeviceInfoUtil {

    private DeviceInfoUtil() {
    }

    public static String getDownloadPath(Context context) {
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS);
        // getExternalFilesDir returns null when external storage is unavailable; the internal
        // files folder is the fallback.
        if (dir == null) dir = context.getFilesDir();
        return dir.getAbsolutePath();
    }
}
