package com.zj.zjnews.net;

public final class NoOpHelper {
    /**
     * Never called from the shown code.
     */
    private static void doNothing() {}
}
