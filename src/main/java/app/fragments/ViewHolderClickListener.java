package app.fragments;

import adapter.ItemClickListener;

/**
 * Item click listener that holds its owning CalendarFragment and the item index.
 */
public final class ViewHolderClickListener implements ItemClickListener {
        public final int index;

        public final CalendarFragment owner;

        public ViewHolderClickListener(final CalendarFragment calendarFragment, int index) {
            this.index = index;
            this.owner = calendarFragment;
        }
}
