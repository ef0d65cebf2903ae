/*
 * Forwards a, c and onError straight to the downstream observer while holding two references. One
 * is resource, which b sets from the upstream. The other is its own value, which
 * DispatchFlowOperator sets to the scheduled task's handle. d passes both to j9.a_2.a.
 */
package app.rx.operators;

import f9.g_2;

import java.util.concurrent.atomic.AtomicReference;

public final class DisposableDownstream extends AtomicReference implements g_2, g9.c_2 {
    public final g_2 downstream;
    public final AtomicReference resource;

    public DisposableDownstream(g_2 subscriber) {
        this.downstream = subscriber;
        this.resource = new AtomicReference();
    }

    @Override
    public final void a() {
        this.downstream.a();
    }

    @Override
    public final void b(g9.c_2 s) {
        j9.a_2.e(this.resource, s);
    }

    @Override
    public final void c(Object t) {
        this.downstream.c(t);
    }

    @Override
    public final void d() {
        j9.a_2.a(this.resource);
        j9.a_2.a(this);
    }

    @Override
    public final void onError(Throwable t) {
        this.downstream.onError(t);
    }
}
