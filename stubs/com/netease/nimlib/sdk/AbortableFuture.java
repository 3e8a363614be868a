// Stand-in for the NetEase NIM SDK (not the real library).
package com.netease.nimlib.sdk;

public interface AbortableFuture<T> extends InvocationFuture<T> {
    boolean abort();
}
