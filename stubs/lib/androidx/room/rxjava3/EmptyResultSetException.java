// Stand-in for room-rxjava3, which the registry does not serve.
package androidx.room.rxjava3;

/**
 * Signals that a query whose result must not be empty found no row.
 */
public class EmptyResultSetException extends RuntimeException {
    public EmptyResultSetException(String message) {
        super(message);
    }
}
