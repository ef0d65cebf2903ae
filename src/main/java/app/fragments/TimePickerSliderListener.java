/*
 * Pairs a TimePickerSliderFragment with an index as a SliderChangeListener, keeping both in final
 * fields.
 */
package app.fragments;

import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment;

import slider.SliderChangeListener;

public final class TimePickerSliderListener implements SliderChangeListener {

    public final int index;

    public final TimePickerSliderFragment fragment;

    /**
     * Takes the fragment first and the index second.
     */
    public TimePickerSliderListener(TimePickerSliderFragment timePickerSliderFragment,
                                    int index) {
        this.index = index;
        this.fragment = timePickerSliderFragment;
    }
}
