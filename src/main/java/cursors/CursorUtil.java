package cursors;

import android.database.Cursor;

/**
 * The column lookup of the location history query class, under the name it calls it by: Room's
 * CursorUtil.getColumnIndexOrThrow.
 */
public final class CursorUtil {
    private CursorUtil() {
    }

    public static int columnIndexOf(Cursor cursor, String column) {
        // Fully qualified because this class has the same simple name as Room's CursorUtil.
        return androidx.room.util.CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}
