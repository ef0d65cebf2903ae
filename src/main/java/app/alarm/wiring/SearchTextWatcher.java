/*
 * Text watcher that sends each edit of a search field, trimmed, to a search view model. The view
 * model belongs to either the reminder search activity or the search fragment, chosen by the index
 * given at construction. Only onTextChanged acts; the other two callbacks do nothing.
 */
package app.alarm.wiring;

import android.text.Editable;
import android.text.TextWatcher;

import app.util.StringUtils;
import com.galnenor.prayer_alarm.SearchReminderActivity;
import com.galnenor.prayer_alarm.fragments.reminder.FragmentSearchReminder;
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel;

public final class SearchTextWatcher implements TextWatcher {
    // 0 — активность поиска, иначе фрагмент поиска
    public final int _sourceIndex;

    /**
     * Must be a SearchReminderActivity when the index is 0 and a FragmentSearchReminder otherwise;
     * a mismatch throws ClassCastException on the first edit.
     */
    public final Object _target;

    public SearchTextWatcher(Object target, int sourceIndex) {
        this._sourceIndex = sourceIndex;
        this._target = target;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any index other than 0 falls to the fragment branch. Null text reaches search as null
        // rather than as an empty string.
        switch (_sourceIndex) {
            case 0: {
                SearchReminderActivity activity = ((SearchReminderActivity) _target);
                activity.viewModelSearch.getValue().search(s != null ? StringUtils.trim(s.toString()).toString() : null);
                break;
            }
            default: {
                FragmentSearchReminder fragment = ((FragmentSearchReminder) _target);
                fragment.searchViewModel.getValue().search(s != null ? StringUtils.trim(s.toString()).toString() : null);
                break;
            }
        }
    }

    @Override
    public final void afterTextChanged(Editable s) {
    }
}
