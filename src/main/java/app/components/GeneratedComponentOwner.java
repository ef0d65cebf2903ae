package app.components;

import dagger.hilt.internal.GeneratedComponentManager;

/**
 * Implemented by the application, the activities and the fragments that own (or reach) a
 * generated component; generatedComponent() returns it.
 */
public interface GeneratedComponentOwner extends GeneratedComponentManager<Object> {
    @Override
    Object generatedComponent();
}
