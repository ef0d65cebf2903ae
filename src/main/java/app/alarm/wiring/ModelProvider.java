package app.alarm.wiring;

/**
 * Provider that builds a new z8.g_2 on every call to get.
 */
public final class ModelProvider implements d9.b_2 {
    @Override
    public final Object get() {
        return new z8.g_2();
    }
}
