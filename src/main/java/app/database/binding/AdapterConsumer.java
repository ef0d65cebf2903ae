/*
 * Callback that receives a Binding each time accept is called.
 */
package app.database.binding;

public interface AdapterConsumer {
    void accept(Binding binding);
}
