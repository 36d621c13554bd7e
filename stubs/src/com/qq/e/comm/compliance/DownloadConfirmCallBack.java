// Stand-in for the GDT (Tencent Youlianghui) ad SDK (com.qq.e): a small working replacement written
// from this project's calls, not the vendor's code.
package com.qq.e.comm.compliance;

/**
 * The user's answer to a download confirmation: the download starts only on onConfirm.
 */
public interface DownloadConfirmCallBack {
    void onConfirm();

    void onCancel();
}
