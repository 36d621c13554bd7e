/*
 * NetworkTask subclass, created only through its private constructor, whose request step forwards
 * all arguments unchanged to the base.
 */
package com.zj.zjnews.net;

import java.util.Map;

public final class PlainRequestTask extends NetworkTask{

    private PlainRequestTask(CompletionListener listener) {
        super(listener);
    }

    /**
     * 获取请求的结果
     */
    @Override
    protected Map<String, String> requestMap(Map<String, String>... params) {
        return super.requestMap(params);
    }
}
