package app.database.dao;

import com.galnenor.prayer_alarm.database.room.Database;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * Applies a delete or update to a whole list of categories in one transaction, so either all rows
 * change or none do.
 */
public final class ReminderCategoryListWriter implements Callable {
    // 0 goes through deleteAdapter, anything else through updateAdapter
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
                    database.c();
                    try {
                        // If one row fails, the exception skips the commit and the earlier deletes
                        // are rolled back.
                        dao.deleteAdapter.g(categories);
                        database.n();
                    } finally {
                        database.l();
                    }
                    return;
                }
            default:
                {
                    Database database = dao.recordsAdapter;
                    database.c();
                    try {
                        // Same all-or-nothing rule for updates.
                        dao.updateAdapter.f(categories);
                        database.n();
                    } finally {
                        database.l();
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
