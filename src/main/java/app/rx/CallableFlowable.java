/*
 * Runs a Callable as a one-shot inner source of a merging flatMap. On subscribe it calls the
 * callable once on the subscribing thread and delivers the outcome straight to the observer's
 * MergeSubscriber parent, doing that parent's inner-completion work inline: it emits directly when
 * it wins the parent's work-in-progress counter and downstream demand exists, and otherwise queues
 * the value and leaves it to the drain loop. A null result counts as an empty source, and a thrown
 * error goes to the parent's error collector. get() calls the same callable separately, without
 * any of this delivery.
 */
package app.rx;

import defaults.Defaults;

import disposables.DisposableHandle;
import disposables.DisposableSet;
import disposables.TaskDisposable;

import flatmap.InnerObserver;
import flatmap.MergeSubscriber;

import functions.ValueSupplier;

import helpers.MonthFormatUtils;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicInteger;

import queues.LinkedQueue;

import references.DisposableRefs;

import sources.ValueSource;

import tasks.Scheduler;

import utils.CollectionUtils;

public final class CallableFlowable extends ValueSource implements ValueSupplier {

    public final Callable callable;

    public CallableFlowable(Callable callable) {
        this.callable = callable;
    }

    @Override // sources.ValueSource
    public final void subscribe(InnerObserver observer) {
        Scheduler scheduler = Defaults.EMPTY;
        // Set to 1, and cleared once another inner source is found to be still active, so it is
        // nonzero only when this source was the last one running.
        int isLast = 1;
        DisposableHandle disposable = new TaskDisposable(scheduler, 1);
        // The disposable is installed on the observer once; if it is already disposed, the
        // callable never runs.
        DisposableRefs.setOnce(observer, disposable);
        if (!disposable.isDisposed()) {
            Object value;
            try {
                value = this.callable.call();
            } catch (Throwable th) {
                // throwIfFatal rethrows errors that must not be swallowed; other throwables
                // continue down this path.
                CollectionUtils.throwIfFatal(th);
                if (!disposable.isDisposed()) {
                    MergeSubscriber parent = observer.parent;
                    DisposableSet set = parent.set;
                    set.delete(observer);
                    // Without delayErrors the first error cancels upstream and disposes every
                    // other inner source; with delayErrors and a concurrency limit, one more
                    // source is requested to take this one's place.
                    if (parent.errors.tryAddThrowable(th)) {
                        if (!parent.delayErrors) {
                            parent.upstream.cancel();
                            set.dispose();
                        } else if (parent.maxConcurrency != Integer.MAX_VALUE) {
                            parent.upstream.request(1L);
                        }
                        parent.active.decrementAndGet();
                        parent.drain();
                    }
                    return;
                }
                // An error that comes after disposal cannot reach downstream, so it is passed to
                // MonthFormatUtils.onError.
                MonthFormatUtils.onError(th);
                return;
            }
            if (!disposable.isDisposed()) {
                // A null result emits nothing and is handled as an inner source that completed
                // empty.
                if (value == null) {
                    MergeSubscriber parent = observer.parent;
                    parent.set.delete(observer);
                    int state = parent.get();
                    AtomicInteger active = parent.active;
                    int maxConcurrency = parent.maxConcurrency;
                    // The parent's own integer is its work-in-progress counter; whoever moves it
                    // from 0 to 1 may deliver and drain on this thread.
                    if (state == 0 && parent.compareAndSet(0, 1)) {
                        // noneActive is 1 only when this decrement brings the active count to 0,
                        // for example 1 to 0; 2 to 1 gives 0.
                        int noneActive = active.decrementAndGet() != 0 ? 0 : isLast;
                        LinkedQueue queue = (LinkedQueue) parent.queue.get();
                        if (noneActive != 0 && (queue == null || queue.isEmpty())) {
                            // Downstream is terminated only when no source is active and nothing
                            // is queued; otherwise any queued values are still owed.
                            parent.errors.tryTerminateConsumer(parent.downstream);
                        } else {
                            if (maxConcurrency != Integer.MAX_VALUE) {
                                parent.upstream.request(1L);
                            }
                            // A nonzero result means other work was signalled while this thread
                            // held the counter, so the drain loop must run.
                            if (parent.decrementAndGet() != 0) {
                                parent.drainLoop();
                            }
                        }
                    } else {
                        // The counter was busy, so only the active count is updated and drain() is
                        // called, which leaves the remaining work to the current owner.
                        active.decrementAndGet();
                        if (maxConcurrency != Integer.MAX_VALUE) {
                            parent.upstream.request(1L);
                        }
                        parent.drain();
                    }
                } else {
                    MergeSubscriber parent = observer.parent;
                    parent.set.delete(observer);
                    if (parent.get() == 0 && parent.compareAndSet(0, 1)) {
                        if (parent.active.decrementAndGet() != 0) {
                            isLast = 0;
                        }
                        // With outstanding demand the value skips the queue; produced then lowers
                        // the requested count by 1.
                        if (parent.requested.get() != 0L) {
                            parent.downstream.onNext(value);
                            LinkedQueue queue = (LinkedQueue) parent.queue.get();
                            if (isLast != 0 && (queue == null || queue.isEmpty())) {
                                parent.errors.tryTerminateConsumer(parent.downstream);
                                return;
                            }
                            MonthFormatUtils.produced(parent.requested, 1L);
                            if (parent.maxConcurrency != Integer.MAX_VALUE) {
                                parent.upstream.request(1L);
                            }
                        } else {
                            // Without demand the value is buffered; the lock guards against other
                            // inner sources offering to the same queue at once.
                            LinkedQueue queue = parent.getOrCreateQueue();
                            synchronized (queue) {
                                queue.offer(value);
                            }
                        }
                        // When no other work arrived while this thread held the counter, ownership
                        // is released here and nothing is left to drain.
                        if (parent.decrementAndGet() == 0) {
                            return;
                        }
                    } else {
                        // The counter was busy, so the value is queued and the counter incremented
                        // for the current owner to pick up; a previous count of 0 means this
                        // thread now owns the drain.
                        LinkedQueue queue = parent.getOrCreateQueue();
                        synchronized (queue) {
                            queue.offer(value);
                        }
                        parent.active.decrementAndGet();
                        if (parent.getAndIncrement() != 0) {
                            return;
                        }
                    }
                    parent.drainLoop();
                }
            }
        }
    }

    /**
     * Calls the callable again on every call, independent of any subscription, and lets its
     * checked exceptions through.
     */
    @Override
    public final Object get() throws Exception {
        return callable.call();
    }
}
