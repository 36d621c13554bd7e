package com.zj.zjsdk.adapter.gdt.download;

import android.app.Activity;
import android.app.AlertDialog;

import com.qq.e.comm.compliance.DownloadConfirmCallBack;
import com.qq.e.comm.compliance.DownloadConfirmListener;

/**
 * Asks the user before a GDT app-download ad starts its download.
 */
public final class DownloadConfirmHelper {

    /**
     * No instances; the listener keeps no state, so one shared object serves every ad.
     */
    private DownloadConfirmHelper() {
    }

    /**
     * Shows a dialog on the activity; "下载" confirms, "取消" or dismissing it cancels.
     */
    public static final DownloadConfirmListener DOWNLOAD_CONFIRM_LISTENER = new DownloadConfirmListener() {
        @Override
        public void onDownloadConfirm(Activity activity, int scenes, String infoUrl,
                                      final DownloadConfirmCallBack callBack) {
            // A new dialog per download. The callback gets exactly one answer: the buttons dismiss
            // without firing the cancel listener, while back or an outside touch fires only
            // onCancel.
            new AlertDialog.Builder(activity)
                    .setTitle("下载确认")
                    .setMessage("确定下载此应用吗？\n" + infoUrl)
                    .setPositiveButton("下载", (dialog, which) -> callBack.onConfirm())
                    .setNegativeButton("取消", (dialog, which) -> callBack.onCancel())
                    .setOnCancelListener(dialog -> callBack.onCancel())
                    .show();
        }
    };
}
