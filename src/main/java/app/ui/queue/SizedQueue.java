package app.ui.queue;

/**
 * A queue-like structure that can report its size.
 */
public interface SizedQueue extends BasicQueue {
    /**
     * @return number of elements in this collection
     */
    int size();
}
