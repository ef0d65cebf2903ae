package app.fragments;

import android.view.View;
import android.widget.TextView;

import app.alarm.AppUtils;

import com.galnenor.prayer_alarm.R;
import com.kizitonwose.calendar.core.CalendarDay;
import com.kizitonwose.calendar.core.DayPosition;
import com.kizitonwose.calendar.view.MonthDayBinder;
import com.kizitonwose.calendar.view.ViewContainer;

/**
 * Day binder of the CalendarFragment calendars: index 0 the month grid, any other index the week strip.
 */
public final class ViewHolderClickListener implements MonthDayBinder<ViewContainer> {
        public final int index;

        public final CalendarFragment owner;

        public ViewHolderClickListener(final CalendarFragment calendarFragment, int index) {
            this.index = index;
            this.owner = calendarFragment;
        }

        /** Index 0 makes the month grid's cells, any other index the week strip's. */
        @Override
        public ViewContainer create(View view) {
            if (index == 0) {
                return new DayViewHolder(owner, view);
            }
            return new WeekDayViewHolder(owner, view);
        }

        /**
         * Hands the day to its cell, writes the day of month in the app's digits (the strip adds
         * the day name), marks the selected date and hides the days of the other months.
         */
        @Override
        public void bind(ViewContainer container, CalendarDay day) {
            TextView label;
            String text = AppUtils.localizeDigits(owner.getDay().format(day.getDate()));
            if (index == 0) {
                DayViewHolder holder = (DayViewHolder) container;
                holder.day = day;
                label = holder.getBinding().label;
            } else {
                WeekDayViewHolder holder = (WeekDayViewHolder) container;
                holder.day = day;
                label = holder.getBinding().label;
                text = owner.getDayName().format(day.getDate()) + "\n" + text;
            }
            label.setText(text);
            boolean selected = day.getDate().equals(owner.selectedDate);
            container.getView().setBackgroundResource(selected ? R.drawable.bg_calendar_selected_day : 0);
            label.setTextColor(label.getContext().getColor(selected ? R.color.calendarSelectedDayText : R.color.colorTextHead));
            container.getView().setVisibility(day.getPosition() == DayPosition.MonthDate ? View.VISIBLE : View.INVISIBLE);
        }
}
