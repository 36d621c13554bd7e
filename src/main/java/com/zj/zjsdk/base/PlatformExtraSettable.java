package com.zj.zjsdk.base;

import org.json.JSONObject;

/**
 * An adapter that sends the position item's "extra" params with its request.
 */
public interface PlatformExtraSettable {
    /**
     * Null means no extra params; it must be set before loading to be sent.
     */
    void setExtra(JSONObject extra);
}
