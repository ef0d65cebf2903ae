/*
 * Moves a sequence's signals onto a worker: a, c and onError record the event and schedule run(),
 * and run() drains the queue to the downstream observer. The AtomicInteger value counts pending
 * drain requests. Only the call that raises it from 0 schedules the worker, and run() loops until
 * it subtracts back to 0. A downstream that calls h() takes over polling through f().
 */
package app.rx.operators;

import f9.g_2;
import f9.i_2;

import java.util.concurrent.atomic.AtomicInteger;

import z5.u1_2;

public final class ObserveOnSubscriber extends AtomicInteger implements g_2, Runnable, l9.a_2 {
    /**
     * Set by h(). After that, run() only signals the downstream, which polls through f() itself.
     */
    public boolean fused;
    public l9.d_2 queue;
    public g9.c_2 upstream;
    public Throwable error;
    public volatile boolean done;
    public volatile boolean cancelled;
    /**
     * 1 marks a queue-capable upstream as complete at once, since done is set. With 2, values
     * arrive in the upstream's queue and c only schedules a drain.
     */
    public int sourceMode;
    public final g_2 downstream;
    public final i_2 worker;
    public final boolean delayError;
    public final int bufferSize;

    public ObserveOnSubscriber(g_2 subscriber, i_2 worker, boolean delayError, int bufferSize) {
        this.downstream = subscriber;
        this.worker = worker;
        this.delayError = delayError;
        this.bufferSize = bufferSize;
    }

    @Override
    public final void a() {
        if (!this.done) {
            this.done = true;
            if (getAndIncrement() == 0) {
                this.worker.a(this);
            }
        }
    }

    @Override
    public final void b(g9.c_2 value) {
        if (j9.a_2.f(this.upstream, value)) {
            this.upstream = value;
            if (value instanceof l9.a_2) {
                l9.b_2 sourceQueue = (l9.a_2) value;
                int mode = sourceQueue.h();
                if (mode == 1) {
                    this.sourceMode = mode;
                    this.queue = sourceQueue;
                    this.done = true;
                    this.downstream.b(this);
                    if (getAndIncrement() == 0) {
                        this.worker.a(this);
                    }
                    return;
                }
                if (mode == 2) {
                    this.sourceMode = mode;
                    this.queue = sourceQueue;
                    this.downstream.b(this);
                    return;
                }
            }
            // Any other upstream gets a private queue of bufferSize, which c fills.
            this.queue = new s9.c_2(this.bufferSize);
            this.downstream.b(this);
        }
    }

    @Override
    public final void c(Object value) {
        if (!this.done) {
            if (this.sourceMode != 2) {
                this.queue.g(value);
            }
            if (getAndIncrement() == 0) {
                this.worker.a(this);
            }
        }
    }

    @Override
    public final void clear() {
        this.queue.clear();
    }

    @Override
    public final void d() {
        if (!this.cancelled) {
            this.cancelled = true;
            this.upstream.d();
            this.worker.d();
            // Clearing only when no drain is running avoids racing run(). If a drain is running,
            // checkTerminated sees cancelled and clears the queue itself. In fused mode the queue
            // is left to the downstream.
            if (!this.fused && getAndIncrement() == 0) {
                this.queue.clear();
            }
        }
    }

    // Delivers the terminal event when the sequence is done; returns true once no more drain is needed.
    public final boolean checkTerminated(boolean d, boolean empty, g_2 a) {
        if (this.cancelled) {
            this.queue.clear();
            return true;
        }
        if (!d) {
            return false;
        }
        Throwable e = this.error;
        // With delayError, the error or completion waits until the queue is empty, so queued items
        // are still delivered. Without it, an error drops the queue and is sent at once.
        if (this.delayError) {
            if (!empty) {
                return false;
            }
            this.cancelled = true;
            if (e != null) {
                a.onError(e);
            } else {
                a.a();
            }
            this.worker.d();
            return true;
        }
        if (e != null) {
            this.cancelled = true;
            this.queue.clear();
            a.onError(e);
            this.worker.d();
            return true;
        }
        if (!empty) {
            return false;
        }
        this.cancelled = true;
        a.a();
        this.worker.d();
        return true;
    }

    @Override
    public final Object f() {
        return this.queue.f();
    }

    @Override
    public final boolean g(Object value) {
        throw new UnsupportedOperationException("Should not be called");
    }

    @Override
    public final int h() {
        this.fused = true;
        return 2;
    }

    @Override
    public final boolean isEmpty() {
        return this.queue.isEmpty();
    }

    @Override
    public final void onError(Throwable value) {
        // A second terminal signal is not delivered downstream and goes to o3.g_2.A instead.
        if (this.done) {
            o3.g_2.A(value);
            return;
        }
        this.error = value;
        this.done = true;
        if (getAndIncrement() == 0) {
            this.worker.a(this);
        }
    }

    @Override
    public final void run() {
        if (this.fused) {
            int missed = 1;
            while (!this.cancelled) {
                boolean d = this.done;
                Throwable ex = this.error;
                // Fused mode ends at once on an error when delayError is off. Otherwise c(null)
                // carries no item, because the downstream reads values through f().
                if (this.delayError || !d || ex == null) {
                    this.downstream.c(null);
                    if (d) {
                        this.cancelled = true;
                        Throwable ex2 = this.error;
                        if (ex2 != null) {
                            this.downstream.onError(ex2);
                        } else {
                            this.downstream.a();
                        }
                        this.worker.d();
                        return;
                    }
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                } else {
                    this.cancelled = true;
                    this.downstream.onError(this.error);
                    this.worker.d();
                    return;
                }
            }
            return;
        }
        l9.d_2 q = this.queue;
        g_2 a = this.downstream;
        int missed = 1;
        while (!checkTerminated(this.done, q.isEmpty(), a)) {
            while (true) {
                boolean d = this.done;
                Object t;
                boolean empty;
                try {
                    t = q.f();
                    empty = t == null;
                } catch (Throwable t2) {
                    u1_2.o0(t2);
                    // A failing poll ends the sequence: the upstream is cancelled, the queue is
                    // cleared and the error is sent downstream.
                    this.cancelled = true;
                    this.upstream.d();
                    q.clear();
                    a.onError(t2);
                    this.worker.d();
                    return;
                }
                // done is read before the poll, so if it was already true and the poll came back
                // empty, no later item can exist.
                if (checkTerminated(d, empty, a)) {
                    return;
                }
                if (empty) {
                    // Example: two signals arrive during a pass, raising the count from 1 to 3.
                    // Subtracting 1 leaves 2, so the loop runs again, and the next pass subtracts
                    // 2 to reach 0 and exits.
                    missed = addAndGet(-missed);
                    if (missed == 0) {
                        return;
                    }
                    break;
                }
                a.c(t);
            }
        }
    }
}
