/*
 * Call adapter that reports the response type given at construction and, when a callback executor
 * is present, wraps each call in an rb.q_2 bound to that executor.
 */
package app.alarm.wiring;

import java.lang.reflect.Type;
import java.util.concurrent.Executor;

import rb.c0_2;

public final class ExecutorCallAdapter implements rb.j_2 {
    public final Object responseType;
    public final Object callbackExecutor;

    public Object cache;

    public ExecutorCallAdapter(rb.r_2 factory, Type type, Executor executor) {
        this.responseType = type;
        this.callbackExecutor = executor;
    }

    @Override
    public final Type a() {
        return (Type) responseType;
    }

    @Override
    public final Object b(c0_2 call) {
        Executor executor = (Executor) callbackExecutor;
        // With a null executor the call is returned unchanged.
        return executor != null ? new rb.q_2(executor, call) : call;
    }
}
