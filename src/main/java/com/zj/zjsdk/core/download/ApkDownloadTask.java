package com.zj.zjsdk.core.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads url into path/name in the background and tells the callback the file's path, or the
 * error.
 */
public final class ApkDownloadTask extends AsyncTask<Void, Void, String> {

    public interface DownloadCallback {
        void downloadSucceed(String filePath);

        void downloadFailure(String error);
    }

    private final DownloadCallback callback;
    private final String url;
    private final String name;
    private final String path;
    /**
     * Set on the background thread and read in onPostExecute; AsyncTask orders the two.
     */
    private String error;

    public ApkDownloadTask(DownloadCallback callback, String url, String name, String path) {
        this.callback = callback;
        this.url = url;
        this.name = name;
        this.path = path;
    }

    @Override
    protected String doInBackground(Void... voids) {
        HttpURLConnection connection = null;
        try {
            File dir = new File(path);
            // An existing directory is used as is; a failed mkdirs means the path cannot be
            // written.
            if (!dir.isDirectory() && !dir.mkdirs()) {
                error = "cannot create " + path;
                return null;
            }
            File file = new File(dir, name);
            connection = (HttpURLConnection) new URL(url).openConnection();
            // 15 s each for connecting and between reads; a longer stall fails the download.
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            int code = connection.getResponseCode();
            // Any status other than 200, including an unfollowed redirect, fails the download.
            if (code != HttpURLConnection.HTTP_OK) {
                error = "HTTP " + code;
                return null;
            }
            // Both streams close even when a read or write fails; a partial file then stays on
            // disk.
            try (InputStream in = connection.getInputStream(); OutputStream out = new FileOutputStream(file)) {
                byte[] buffer = new byte[8192];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
            }
            return file.getAbsolutePath();
        } catch (Exception e) {
            // valueOf turns a null message into the text "null", so downloadFailure always gets a
            // string.
            error = String.valueOf(e.getMessage());
            return null;
        } finally {
            if (connection != null) connection.disconnect();
        }
    }

    @Override
    protected void onPostExecute(String filePath) {
        // With no callback the result is dropped.
        if (callback == null) return;
        if (filePath != null) {
            callback.downloadSucceed(filePath);
        } else {
            callback.downloadFailure(error);
        }
    }
}
