/*
 * Chooses between two subscription paths by kind. Kind 0 wraps the observer in a
 * DispatchSubscriber, with source as its i9.d_2, and passes it upstream. Any other kind treats
 * source as a j_2 and subscribes through an s_2 task handed to it.
 */
package app.rx.operators;

import b4.s_2;

import f9.g_2;
import f9.j_2;

public final class DispatchFlowOperator extends FlowOperator {
    public final int kind;
    public final Object source;

    public DispatchFlowOperator(m3.a_2 upstream, Object source, int kind) {
        super(upstream);
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final void T(g_2 observer) {
        int kind = this.kind;
        Object source = this.source;
        switch (kind) {
            case 0: {
                DispatchSubscriber dispatcher = new DispatchSubscriber(observer, (i9.d_2) source);
                ((m3.a_2) this.upstream).S(dispatcher);
                return;
            }
            default: {
                DisposableDownstream subscription = new DisposableDownstream(observer);
                // The observer gets its DisposableDownstream handle before the task is handed
                // over.
                observer.b(subscription);
                // Hands the subscription task to the scheduler and keeps its handle.
                j9.a_2.e(subscription, ((j_2) source).b(new s_2(5, this, subscription)));
                return;
            }
        }
    }
}
