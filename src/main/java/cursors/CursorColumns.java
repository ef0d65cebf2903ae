package cursors;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The column lookup of the alarm query class, under the name it calls it by: Room's
 * CursorUtil.getColumnIndexOrThrow.
 */
public final class CursorColumns {
    private CursorColumns() {
    }

    /**
     * Throws IllegalArgumentException when the cursor lacks the column, instead of returning -1.
     */
    public static int indexOrThrow(Cursor cursor, String column) {
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}
