package com.netease.nim.uikit.cache;

/**
 * Result of a cache fetch: success flag and the value.
 */
public interface SimpleCallback<T> {
    void onResult(boolean success, T result);
}
