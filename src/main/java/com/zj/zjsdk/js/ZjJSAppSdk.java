/*
 * Lets page scripts download and install APKs, check whether a package is installed, and launch
 * other apps by package, activity or URI. downloadApk starts an ApkDownloadTask with this object
 * as callback; the task reports back through downloadSucceed or downloadFailure, which start
 * installation and tell the page function zjJSAppSdkCallBack. A launch by package proceeds only
 * when the package is installed, and for a named activity only when that activity is exported.
 */
package com.zj.zjsdk.js;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.webkit.JavascriptInterface;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.zj.zjsdk.core.DeviceInfoUtil;
import com.zj.zjsdk.core.download.ApkDownloadTask;
import com.zj.zjsdk.core.download.ApkInstaller;

public class ZjJSAppSdk extends JsSdkBase implements ApkDownloadTask.DownloadCallback {
    public ZjJSAppSdk() {
        callBackName = "zjJSAppSdkCallBack";
    }

    @JavascriptInterface
    public void downloadApk(String name, String url) {
        // Below Android 6.0 storage permission is granted at install time, so only newer versions
        // check at run time.
        boolean hasPermission = true;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断版本是否大于6.0
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                //如果程序没有授予  WRITE_EXTERNAL_STORAGE 权限 那么执行以下操作
                ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
                // The request is asynchronous with code 1; this call does not wait for the answer.
                hasPermission = false;
            }
        }
        if (hasPermission) {
            String path = DeviceInfoUtil.getDownloadPath(context);
            ApkDownloadTask downloadTask = new ApkDownloadTask(this, url, name, path);
            downloadTask.execute();
        } else {
            // The page hears of it and may ask again once the permission is granted.
            downloadFailure("no storage permission");
        }
    }

    @JavascriptInterface
    public boolean hasInstallApk(String packageName){
        // Returns to the script as a boolean; any name PackageManager does not know yields false.
        return isAppInstalled(packageName);
    }

    @JavascriptInterface
    public void wakeAppByPkgName(String packageName, String activityName) {
        if (isAppInstalled(packageName)) {
            // A null or empty activity name falls back to the package's launcher intent, which is
            // null when the app has no launcher activity; then nothing starts.
            if (activityName != null && !activityName.equals("")) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setComponent(new ComponentName(packageName, activityName));
                intent.putExtra("", "");
                // Only an activity that its app opens to others is started.
                if (isActivityExported(intent.getComponent())) {
                    context.startActivity(intent);
                }
            } else {
                Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
                if (intent != null) {
                    context.startActivity(intent);
                }
            }
        }
    }

    @JavascriptInterface
    public void wakeAppBySchema(String schema) {
        if (schema == null || schema.equals("")) {
            return;
        }
        Intent intent = new Intent();
        intent.setData(Uri.parse(schema));
        // NEW_TASK lets the start work even when the context is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    private boolean isActivityExported(ComponentName component) {
        try {
            // An unknown component counts as not exported.
            return context.getPackageManager().getActivityInfo(component, 0).exported;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    private boolean isAppInstalled(String packageName){
        PackageInfo packageInfo = null;
        try {
            // A missing package throws, leaving packageInfo null and the result false.
            packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        if (packageInfo == null) {
            return false;
        } else {
            return true;
        }
    }

    @Override
    public void downloadSucceed(String filePath) {
        if (filePath != null) {
            ApkInstaller.install(context,filePath);
        }
        // The page hears of success even when filePath is null and no install is started.
        executeCallBack("apkDownloadSucceed","");
    }

    @Override
    public void downloadFailure(String error) {
        // The error text is dropped; the page gets an empty message.
        executeCallBack("apkDownloadFailure","");
    }

    /**
     * Same check as in downloadApk: true when granted or below Android 6.0, otherwise it asks for
     * the permission with request code 1 and returns false.
     */
    private boolean ensureStoragePermission() {
        boolean hasPermission = true;
        //判断版本是否大于6.0
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M
                && ContextCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            //如果程序没有授予  WRITE_EXTERNAL_STORAGE 权限 那么执行以下操作
            ActivityCompat.requestPermissions((Activity)context, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            hasPermission = false;
        }
        return hasPermission;
    }
}
