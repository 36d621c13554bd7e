package com.zj.zjsdk.event;

public final class BasicAdLog extends AdLog {

    public BasicAdLog(String str, String str2) {
        super(str, str2);
    }

    @Override
    protected final void flush() {
    }
}
