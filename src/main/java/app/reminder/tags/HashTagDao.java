/*
 * Room access to reminder_tags_tbl, returned as RxJava 3 types. Reads wrap a RoomSQLiteQuery in
 * ReminderTagsCallable, which maps rows to ReminderHashTag. Writes go through HashTagInsertCall,
 * which runs the insert or delete adapter inside a transaction. Those helpers read this object's
 * database, adapters and dateConverter.
 */
package app.reminder.tags;

import com.galnenor.prayer_alarm.database.room.Database;

import androidx.room.RoomSQLiteQuery;
import androidx.room.rxjava3.RxRoom;

import com.galnenor.prayer_alarm.database.room.hashTags.ReminderHashTag;

import converters.DateConverter;

import io.reactivex.rxjava3.core.Completable;
import io.reactivex.rxjava3.core.Flowable;
import io.reactivex.rxjava3.core.Single;

import java.util.List;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HashTagDao {
    public final Database database;
    public final ReminderTagDeleteAdapter deleteAdapter;
    public final DateConverter dateConverter;
    public final ReminderTagInsertAdapter insertAdapter;

    public HashTagDao(Database database) {
        this.database = database;
        this.dateConverter = new DateConverter();
        this.insertAdapter = new ReminderTagInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteAdapter = new ReminderTagDeleteAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /** Every tag, oldest first, again each time the tags change. */
    public Flowable<List<ReminderHashTag>> getAll() {
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_tags_tbl order by createdAt asc", 0);
        // Listing reminder_tags_tbl here is what makes the Flowable rerun the query after writes
        // to that table.
        return RxRoom.createFlowable(database, false, new String[]{"reminder_tags_tbl"}, new ReminderTagsCallable(this, query, 0));
    }

    /** The tags with this name, whatever its case. */
    public Single<List<ReminderHashTag>> findByName(String name) {
        // Applying lower() to both the column and the argument gives the case-insensitive match,
        // so a stored Fajr matches FAJR.
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("select * from reminder_tags_tbl where lower(name) = lower(?)", 1);
        query.bindString(1, name);
        return RxRoom.createSingle(new ReminderTagsCallable(this, query, 1));
    }

    /** Returns the new row id. */
    public Single<Long> insert(ReminderHashTag tag) {
        // Nothing touches the database until the Single is subscribed, and a thrown error reaches
        // it as onError.
        return Single.fromCallable(new HashTagInsertCall(this, tag, 0));
    }

    public Completable delete(ReminderHashTag tag) {
        // Kind 1 picks the delete branch, and Completable.fromCallable ignores that branch's null
        // result.
        return Completable.fromCallable(new HashTagInsertCall(this, tag, 1));
    }
}
