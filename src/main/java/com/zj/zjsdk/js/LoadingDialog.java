/*
 * Shows a dialog with a horizontal progress bar and a text line as soon as it is constructed; the
 * private helpers set the bar's maximum, update the bar and the text, and cancel the dialog. The
 * context is held weakly, so getContext returns null once it has been collected.
 */
package com.zj.zjsdk.js;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.zj.zjsdk.R;
import com.zj.zjsdk.core.download.ZzHorizontalProgressBar;

import java.lang.ref.WeakReference;

public final class LoadingDialog {
    Dialog dialog = null;
    ZzHorizontalProgressBar progressBar;
    TextView progressText;
    protected WeakReference<Context> contextRef;

    public LoadingDialog(Context context) {
        contextRef = new WeakReference<>(context);
        // Inflation and the builder both read the context through the weak reference, so the
        // caller must keep it alive while this constructor runs.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.load_dialog,null);
        progressBar = contentView.findViewById(R.id.zj_dialog_pb);
        progressText = contentView.findViewById(R.id.zj_load_tv);
        AlertDialog.Builder builder = new AlertDialog.Builder(getContext()).setView(contentView);
        this.dialog = builder.create();
        this.dialog.show();
    }

    private Context getContext() {
        if(contextRef != null){
            return contextRef.get();
        }
        return null;
    }

    private void setMaxProgress(int maxProgress) {
        progressBar.setMax(maxProgress);
    }

    private void updateProgress(int progress) {
        if(progressBar != null) {
            progressBar.setProgress(progress);
        }
    }

    private void updateProgressText(int progress) {
        if(progressText != null) {
            // The total in the label is fixed at 100M whatever maximum the bar has.
            progressText.setText("下载进度："+progress + "M/100M");
        }
    }

    private void dismissDialog() {
        if (dialog != null) {
            dialog.cancel();
        }
    }
}
