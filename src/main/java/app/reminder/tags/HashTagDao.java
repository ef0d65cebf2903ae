package app.reminder.tags;

import com.galnenor.prayer_alarm.database.room.Database;

import converters.DateConverter;

import java.util.concurrent.atomic.AtomicBoolean;

public final class HashTagDao {
    public final Database database;
    public final ReminderTagDeleteAdapter deleteAdapter;
    public final DateConverter dateConverter;
    public final ReminderTagInsertAdapter insertAdapter;

    public HashTagDao(Database database) {
        this.database = database;
        this.dateConverter = new DateConverter();
        // The insert adapter reads dateConverter through this dao when it binds values, so that
        // field is set first.
        this.insertAdapter = new ReminderTagInsertAdapter(this, database);
        new AtomicBoolean(false);
        this.deleteAdapter = new ReminderTagDeleteAdapter(database);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }
}
