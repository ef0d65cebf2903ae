package slider

/**
 * Receives the time picker wheel's selection; TimePickerLayoutManager hands the selected value to
 * it (TimePickerSliderListener: index 0 the hour wheel, 1 the minute wheel).
 */
interface SliderChangeListener
