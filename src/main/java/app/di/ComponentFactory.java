package app.di;

import android.app.Application;

import app.alarm.wiring.AppComponent;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import storage.DataModule;

/**
 * Supplies the application's component: the root of the graph, built over the application and
 * the database module. kind is the number the application builds it with.
 */
public final class ComponentFactory implements ComponentSupplier {
    public final Application application;
    public final int kind;

    public ComponentFactory(Application application, int kind) {
        this.application = application;
        this.kind = kind;
    }

    @Override
    public Object get() {
        // Each call builds a new AppComponent; kind does not change which one.
        return new AppComponent(new ApplicationContextModule(application), new DataModule());
    }
}
