/*
 * Builds dynamic proxies for listener interfaces, and every proxy call funnels into invoke. invoke
 * appends the method name to calls, plus ":code" for each ZjAdError argument; for example,
 * onZjAdError with code 999999 records "onZjAdError:999999". Object's own methods are answered by
 * identity without being recorded, and listener methods that return boolean answer false.
 */
package com.zj.zjsdk;

import com.zj.zjsdk.ad.ZjAdError;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

/**
 * A host listener of any SDK listener interface that records each call by name; an error call
 * is recorded as "name:code".
 */
public final class Recorder implements InvocationHandler {
    public final List<String> calls = new ArrayList<>();

    public <T> T as(Class<T> type) {
        return type.cast(Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, this));
    }

    public boolean has(String call) {
        return calls.contains(call);
    }

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // equals, hashCode and toString also reach the handler, and answering them here keeps them
        // out of calls.
        if (method.getDeclaringClass() == Object.class) {
            return method.getName().equals("equals") ? proxy == args[0]
                    : method.getName().equals("hashCode") ? (Object) System.identityHashCode(proxy) : "Recorder";
        }
        String call = method.getName();
        if (args != null) {
            for (Object arg : args) {
                if (arg instanceof ZjAdError) call += ":" + ((ZjAdError) arg).getErrorCode();
            }
        }
        calls.add(call);
        // A proxy returning null where a primitive boolean is expected would throw, so such calls
        // get false; every other method gets null.
        return method.getReturnType() == boolean.class ? (Object) false : null;
    }
}
