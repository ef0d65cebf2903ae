/*
 * A pair of callbacks, one for when something is switched on and one for when it is switched off.
 */
package app.ui.callback;

public interface ResettableCallback {
    void onEnable();
    void onDisable();
}
