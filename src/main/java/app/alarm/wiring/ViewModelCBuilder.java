package app.alarm.wiring;

/**
 * Builds a view-model component over the application component; one per view model created.
 */
public final class ViewModelCBuilder {
    public AppComponent appComponent;
    public ActivityRetainedBuilder retainedComponent;

    /**
     * Each call builds a new component from the current field values, so both fields must be set
     * first.
     */
    public ViewModelComponentImpl build() {
        return new ViewModelComponentImpl(appComponent, retainedComponent);
    }
}
