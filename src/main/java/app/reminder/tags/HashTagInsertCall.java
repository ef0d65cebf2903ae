/*
 * Runs one tag write for HashTagDao inside a database transaction, returning the new row id for an
 * insert and null for a delete.
 */
package app.reminder.tags;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag;

import java.util.concurrent.Callable;

// Kind 0 inserts the tag and returns its row id; any other kind deletes it.
public final class HashTagInsertCall implements Callable<Long> {
    public final int kind;
    public final HashTagDao dao;
    public final ReminderHashTag tag;

    public HashTagInsertCall(HashTagDao dao, ReminderHashTag value, int kind) {
        this.kind = kind;
        this.dao = dao;
        this.tag = value;
    }

    @Override
    public final Long call() {
        int kind = this.kind;
        ReminderHashTag value = this.tag;
        HashTagDao dao = this.dao;
        switch (kind) {
            case 0: {
                Database database = dao.database;
                // setTransactionSuccessful must come before endTransaction runs in finally. If
                // insertAndReturnId throws, the flag is never set, endTransaction rolls back, and
                // the exception propagates to the caller.
                database.beginTransaction();
                try {
                    long insertedId = dao.insertAdapter.insertAndReturnId(value);
                    database.setTransactionSuccessful();
                    return Long.valueOf(insertedId);
                } finally {
                    database.endTransaction();
                }
            }
            default: {
                Database database2 = dao.database;
                database2.beginTransaction();
                try {
                    dao.deleteAdapter.handle(value);
                    database2.setTransactionSuccessful();
                } finally {
                    database2.endTransaction();
                }
                // Null is reached only after the delete has committed, and the Completable in
                // HashTagDao discards it.
                return null;
            }
        }
    }
}
