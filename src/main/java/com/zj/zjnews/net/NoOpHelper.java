/*
 * Declares one private static method whose body is empty.
 */
package com.zj.zjnews.net;

public final class NoOpHelper {
    private static void doNothing() {}
}
