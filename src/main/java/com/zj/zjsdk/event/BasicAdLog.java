/*
 * A concrete AdLog that adds only an empty flush.
 */
package com.zj.zjsdk.event;

public final class BasicAdLog extends AdLog {

    public BasicAdLog(String pm, String pmId) {
        super(pm, pmId);
    }

    @Override
    protected final void flush() {
    }
}
