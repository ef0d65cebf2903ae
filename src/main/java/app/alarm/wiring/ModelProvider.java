/*
 * Supplies a new retained lifecycle object on every call to get.
 */
package app.alarm.wiring;

public final class ModelProvider implements javax.inject.Provider<Object> {
    @Override
    public final Object get() {
        return new dagger.hilt.android.internal.lifecycle.RetainedLifecycleImpl();
    }
}
