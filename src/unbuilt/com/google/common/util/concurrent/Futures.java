/*
 * Static helpers that create futures, chain transformations and callbacks onto them, and read
 * results from futures already complete.
 */
package com.google.common.util.concurrent;

import com.google.common.base.Function;
import com.google.common.base.Preconditions;

import java.util.concurrent.Executor;
import java.util.concurrent.Future;

public abstract class Futures extends GwtFuturesCatchingSpecialization {
    public static ListenableFuture immediateFuture(Object obj) {
        // Null values share the single NULL instance instead of allocating a new future.
        return obj == null ? ImmediateFuture.NULL : new ImmediateFuture(obj);
    }

    public static ListenableFuture transform(ListenableFuture listenableFuture, Function function, Executor executor) {
        return AbstractTransformFuture.create(listenableFuture, function, executor);
    }

    public static void addCallback(ListenableFuture listenableFuture, FutureCallback futureCallback, Executor executor) {
        // Dereferences the callback so a null one fails here, at registration, not later when the
        // listener fires.
        futureCallback.getClass();
        listenableFuture.addListener(new Futures$CallbackListener(listenableFuture, futureCallback), executor);
    }

    public static Object getDone(Future future) {
        // The future is required to be done already; the message is built only when it is not.
        Preconditions.checkState(future.isDone(), "Future was expected to be done: %s", future);
        return Uninterruptibles.getUninterruptibly(future);
    }
}
