package app.ui.queue;

import collections.ObjectCollection;

/**
 * A sized queue-like structure that is also an {@link ObjectCollection}.
 */
public interface ObjectQueue extends SizedQueue, ObjectCollection { }
