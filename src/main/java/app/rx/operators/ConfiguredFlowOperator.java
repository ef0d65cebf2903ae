/*
 * For each observer passed to T, wraps it in an m9.c_2 together with config and options and hands
 * that wrapper to the upstream's S.
 */
package app.rx.operators;

import f9.g_2;

public final class ConfiguredFlowOperator extends FlowOperator {
    public final i9.b_2 config;
    public final i9.a_2 options;

    public ConfiguredFlowOperator(m3.a_2 upstream, i9.b_2 config, i9.a_2 options) {
        super(upstream);
        this.config = config;
        this.options = options;
    }

    @Override
    public final void T(g_2 observer) {
        m9.c_2 wrapped = new m9.c_2(observer, this.config, this.options);
        ((m3.a_2) this.upstream).S(wrapped);
    }
}
