package app.viewmodel;

import androidx.lifecycle.viewmodel.CreationExtras;

/**
 * Keeps the activity's default view-model creation extras between onCreate and onDestroy.
 */
public final class SavedStateHolder {
    /**
     * Null while nothing is held; isReady reads only this field.
     */
    public CreationExtras creationExtras;

    /**
     * True while no extras are held, so the activity hands over its own in onCreate.
     */
    public boolean isReady() {
        return creationExtras == null;
    }
}
