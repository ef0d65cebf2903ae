package app.database.dao;

import com.galnenor.prayer_alarm.database.room.Database;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies an insert or delete to a whole list of categories in one transaction, so either all rows
 * change or none do.
 */
public final class ReminderCategoryListWriter implements Callable {
    // 0 inserts the categories, anything else deletes them
    public final int operation;
    public final CategoryDao dao;
    public final List categories;

    public ReminderCategoryListWriter(CategoryDao dao, List categories, int operation) {
        this.operation = operation;
        this.dao = dao;
        this.categories = categories;
    }

    public final void applyToCategories() {
        int operation = this.operation;
        List categories = this.categories;
        CategoryDao dao = this.dao;
        switch (operation) {
            case 0:
                {
                    Database database = dao.recordsAdapter;
                    database.beginTransaction();
                    try {
                        // If one row fails, the exception skips the commit and the earlier inserts
                        // are rolled back.
                        dao.__insertionAdapterReminderCategory.insert(categories);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
            default:
                {
                    Database database = dao.recordsAdapter;
                    database.beginTransaction();
                    try {
                        // Same all-or-nothing rule for deletes.
                        dao.__deletionAdapterReminderCategory.handleMultiple(categories);
                        database.setTransactionSuccessful();
                    } finally {
                        database.endTransaction();
                    }
                    return;
                }
        }
    }

    @Override
    public final Object call() {
        switch (operation) {
            case 0:
                applyToCategories();
                return null;
            default:
                applyToCategories();
                return null;
        }
    }
}
