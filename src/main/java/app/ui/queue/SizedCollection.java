package app.ui.queue;

import marker.CollectionMarker;

/**
 * A sized queue-like structure that is also a {@link CollectionMarker}.
 */
public interface SizedCollection extends SizedQueue, CollectionMarker { }
