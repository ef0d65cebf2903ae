package f5;

import android.database.Cursor;

import androidx.room.util.CursorUtil;

/**
 * The column lookup of the reminder, category and tag query classes, under the name they call it
 * by: Room's CursorUtil.getColumnIndexOrThrow.
 */
public final class b_2 {
    private b_2() {
    }

    public static int I(Cursor cursor, String column) {
        // Throws IllegalArgumentException for a column the cursor lacks; it never returns -1.
        return CursorUtil.getColumnIndexOrThrow(cursor, column);
    }
}
