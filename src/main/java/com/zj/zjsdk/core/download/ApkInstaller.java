package com.zj.zjsdk.core.download;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.core.content.FileProvider;

import java.io.File;

/**
 * Opens the system installer on a downloaded APK through the SDK's FileProvider.
 */
public final class ApkInstaller {

    /**
     * The provider's authority as AndroidManifest.xml declares it (aapt cannot put the host's
     * application id there, so both use this literal).
     */
    static final String AUTHORITY = "com.zj.zjsdk.fileprovider";

    private ApkInstaller() {
    }

    public static void install(Context context, String path) {
        // getUriForFile throws IllegalArgumentException when the path lies outside the provider's
        // configured folders.
        Uri uri = FileProvider.getUriForFile(context, AUTHORITY, new File(path));
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The installer needs read access to the content URI, and NEW_TASK lets a non-activity
        // context start it.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
