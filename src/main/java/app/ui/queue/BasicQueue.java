package app.ui.queue;

/**
 * The most minimalist queue-like structure.
 */
public interface BasicQueue {
    /**
     * Removes all elements of this collection.
     */
    void clear();

    /**
     * @return object removed from the head of the collection
     */
    Object poll();

    /**
     * @param object value compared by equality
     * @return true if value was found and removed
     */
    boolean remove( Object object);

    /**
     * @return true if this collection is empty, false otherwise
     */
    boolean isEmpty();
}
