/*
 * Declares an empty final class with no fields or methods.
 */
package com.zj.zjsdk.js;

public final class EmptyHolder {
}
