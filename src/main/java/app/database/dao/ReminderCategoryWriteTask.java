/*
 * Runs one write for a single category inside a transaction. Code 0 passes the category to the
 * update adapter and returns null; any other code passes it to the upsertion adapter and returns
 * the resulting row id as a boxed Long.
 */
package app.database.dao;

import com.galnenor.prayer_alarm.database.room.Database;
import com.galnenor.prayer_alarm.database.room.category.ReminderCategory;

import java.util.concurrent.Callable;

public final class ReminderCategoryWriteTask implements Callable {
    // 0 writes through singleCategoryAdapter, anything else returns the row id from insertionAdapter
    public final int operation;
    public final CategoryDao dao;
    public final ReminderCategory category;

    public ReminderCategoryWriteTask(CategoryDao dao, ReminderCategory category, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.category = category;
    }

    @Override
    public final Object call() {
        int operation = this.operation;
        ReminderCategory category = this.category;
        CategoryDao dao = this.dao;
        switch (operation) {
            case 0:
                {
                    Database database = dao.recordsAdapter;
                    // If handle throws, setTransactionSuccessful is skipped and endTransaction
                    // rolls the update back.
                    database.beginTransaction();
                    try {
                        dao.__updateAdapterReminderCategory.handle(category);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return null;
                }
            default:
                {
                    Database database = dao.recordsAdapter;
                    database.beginTransaction();
                    try {
                        long id = dao.__upsertionAdapterReminderCategory.insertAndReturnId(category);
                        database.setTransactionSuccessful();
                        // The return sits inside the try, so the finally still ends the
                        // transaction, and it commits because success was marked first.
                        return id;
                    } finally {
                        database.endTransaction();
                    }
                }
        }
    }
}
