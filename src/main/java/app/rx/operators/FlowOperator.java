/*
 * Base operator that keeps the source it subscribes to in upstream.
 */
package app.rx.operators;

public abstract class FlowOperator extends m3.a_2 {
    public final f9.f_2 upstream;

    public FlowOperator(f9.f_2 upstream) {
        this.upstream = upstream;
    }
}
