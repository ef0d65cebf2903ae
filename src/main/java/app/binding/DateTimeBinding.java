/*
 * Finds the calendar screen's views once, by id, under an already inflated root, so the fragment
 * works with fields instead of repeated lookups.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.galnenor.prayer_alarm.R;
import com.kizitonwose.calendar.view.CalendarView;

/**
 * Binding of fragment_calender: the month card (title, previous / next month, the month grid) and
 * the one-row strip of the week mode.
 */
public final class DateTimeBinding implements ViewBinding {
  public final LinearLayout root;
  public final CardView layoutMonthCalender;
  public final CalendarView calenderMonthView;
  public final CalendarView weekModeCalenderView;
  public final TextView tvYearMonthName;
  public final TextView btnNextMonth;
  public final TextView btnPreviousMonth;

  /**
   * The cast needs a LinearLayout root; any id the layout lacks leaves its field null.
   */
  private DateTimeBinding(View root) {
    this.root = (LinearLayout) root;
    layoutMonthCalender = root.findViewById(R.id.layoutMonthCalender);
    calenderMonthView = root.findViewById(R.id.calenderMonthView);
    weekModeCalenderView = root.findViewById(R.id.weekModeCalenderView);
    tvYearMonthName = root.findViewById(R.id.tvYearMonthName);
    btnNextMonth = root.findViewById(R.id.btnNextMonth);
    btnPreviousMonth = root.findViewById(R.id.btnPreviousMonth);
  }

  @Override
  public View getRoot() {
    return root;
  }

  /**
   * The constructor is private, so this is the only way to get one; it inflates nothing itself.
   */
  public static DateTimeBinding bind(View view) {
    return new DateTimeBinding(view);
  }
}
