package com.zj.zjsdk.ad;

/**
 * The size the host asks for an express ad, in dp; zero or less means the full width, or a
 * height that wraps the content.
 */
public final class ZjSize {
    private final int width;
    private final int height;

    /**
     * Values are not checked. For example, new ZjSize(0, -1) asks for the full width and a height
     * that wraps the content.
     */
    public ZjSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    public int getWidth() {
        return width;
    }

    public int getHeight() {
        return height;
    }
}
