package com.zj.zjsdk.ad;

/**
 * An error reported to the host: a platform's own code and message, or one of the SDK's
 * (999xxx).
 */
public final class ZjAdError {
    private final int errorCode;
    private final String errorMsg;

    public ZjAdError(int errorCode, String errorMsg) {
        this.errorCode = errorCode;
        this.errorMsg = errorMsg;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public String getErrorMsg() {
        return errorMsg;
    }

    @Override
    public String toString() {
        // Prints as ZjAdError{code, message}. A null message prints as the word null.
        return "ZjAdError{" + errorCode + ", " + errorMsg + "}";
    }
}
