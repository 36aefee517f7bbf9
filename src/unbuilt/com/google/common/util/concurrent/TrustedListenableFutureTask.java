/*
 * A future that carries its own work: the Callable is wrapped in an interruptible task that run()
 * executes and that completes this future. The task field lives only while work is pending; run()
 * and afterDone() both clear it, which releases the Callable and makes pendingToString fall back
 * to the parent form.
 */
package com.google.common.util.concurrent;

import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.RunnableFuture;

class TrustedListenableFutureTask extends FluentFuture$TrustedFuture implements RunnableFuture {
    /**
     * Volatile because run(), afterDone() and pendingToString() may read or clear it from
     * different threads.
     */
    private volatile InterruptibleTask task;

    static TrustedListenableFutureTask create(Callable callable) {
        return new TrustedListenableFutureTask(callable);
    }

    static TrustedListenableFutureTask create(Runnable runnable, Object obj) {
        return new TrustedListenableFutureTask(Executors.callable(runnable, obj));
    }

    TrustedListenableFutureTask(Callable callable) {
        this.task = new TrustedListenableFutureTask$TrustedFutureInterruptibleTask(this, callable);
    }

    public void run() {
        // Read once into a local so a concurrent clear by afterDone() cannot null it between the
        // check and the call.
        InterruptibleTask interruptibleTask = this.task;
        if (interruptibleTask != null) {
            interruptibleTask.run();
        }
        this.task = null;
    }

    @Override
    protected void afterDone() {
        InterruptibleTask interruptibleTask;
        super.afterDone();
        // Interrupts the running work only when the future was cancelled with interruption and the
        // task has not yet been cleared.
        if (wasInterrupted() && (interruptibleTask = this.task) != null) {
            interruptibleTask.interruptTask();
        }
        this.task = null;
    }

    @Override
    protected String pendingToString() {
        InterruptibleTask interruptibleTask = this.task;
        if (interruptibleTask == null) {
            return super.pendingToString();
        }
        // Pending text names the wrapped task while it is still held.
        return "task=[" + interruptibleTask + "]";
    }
}
