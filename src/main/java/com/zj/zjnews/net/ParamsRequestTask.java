/*
 * Variant of NetworkTask whose request step works on a HashMap copy of the first parameter map.
 */
package com.zj.zjnews.net;

import java.util.HashMap;
import java.util.Map;

/**
 * 将参数复制到新的 map 后再发起请求。
 */
public final class ParamsRequestTask extends NetworkTask{

    private ParamsRequestTask(CompletionListener listener) {
        super(listener);
    }


    @Override
    protected Map<String, String> requestMap(Map<String, String>... params) {
        Map<String, String> paramsCopy = new HashMap<String, String>();

        // With no arguments an empty map is still passed, so a GET requests url? and a POST sends
        // an empty body.
        if(params.length>0){
            paramsCopy.putAll(params[0]);
        }

        return super.requestMap(paramsCopy);
    }
}
