/*
 * A horizontal layout manager for a number picker. It shrinks children, and optionally fades them,
 * by their distance from the centre. When scrolling settles, the largest child is treated as
 * selected: its text is coloured, and its number is stored as the hour or minute in the view model
 * reached through the listener. During the first layouts only the colouring happens; the view
 * model is written only after the first scroll comes to rest. Every child must be a
 * CheckedTextView whose text parses as an Int.
 */
package com.galnenor.prayer_alarm.widget

import android.content.Context
import android.util.Log
import android.view.View
import android.widget.CheckedTextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.R
import slider.SliderChangeListener
import app.fragments.TimePickerSliderListener
import app.alarm.AppUtils.setTextColorRes
import kotlin.math.abs
import kotlin.math.min

class TimePickerLayoutManager(context: Context?) : LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false) {
    var scaleFactor = 0.66f
    var activeZoneRatio = 0.9f
    var alphaEnabled = true
    /**
     * Stays true until the first idle scroll state, which blocks writes to the view model during
     * initial layout.
     */
    private var firstTime = true
    var selectionListener: SliderChangeListener? = null
    override fun onLayoutChildren(recycler: RecyclerView.Recycler?, state: RecyclerView.State?) {
        super.onLayoutChildren(recycler, state)
        scaleChild()
        // Children are scaled first because selection picks the child with the largest scale.
        if (firstTime) setSelectedChild()
    }

    override fun onScrollStateChanged(state: Int) {
        if (state == RecyclerView.SCROLL_STATE_IDLE) {
            firstTime = false
            setSelectedChild()
        }
    }

    private fun scaleChild() {
        val midpoint = width / 2f
        val d = midpoint * activeZoneRatio
        for (i in 0 until childCount) {
            val child = getChildAt(i) ?: continue
            val childMidpoint = (getDecoratedLeft(child) + getDecoratedRight(child)) / 2f
            // Example: with width 400, midpoint is 200 and d is 180. A child centred at 290 is 90
            // away, so its scale is 1 - 0.66 * 90 / 180 = 0.67. Children 180 or more away get the
            // floor of 0.34.
            val scale = 1f + -1 * scaleFactor * min(d, abs(midpoint - childMidpoint)) / d
            child.scaleX = scale
            child.scaleY = scale
            if (alphaEnabled) {
                child.alpha = scale
            }
            (child as CheckedTextView).setTextColor(child.getContext().resources.getColor(R.color.colorTextTitle))
        }
    }

    private fun setSelectedChild() {
        if (selectionListener != null) {
            var selectedIndex = 0
            var maxScale = 0f
            for (i in 0 until childCount) {
                val child = getChildAt(i) ?: continue
                // The strict comparison keeps the first child when scales tie.
                if (maxScale < child.scaleY) {
                    maxScale = child.scaleY
                    selectedIndex = i
                }
            }
            val selectedView: View? = getChildAt(selectedIndex)
            if (selectedView != null) {
                setTextColorRes(selectedView as CheckedTextView, R.color.colorPrimary)
            }
            if (firstTime) return
            if (selectionListener != null) {

                // An index of 0 stores the selected number as the hour; any other index stores it
                // as the minute. Posting an empty string only signals observers that the value
                // changed.
                when ((selectionListener as TimePickerSliderListener).index) {
                    0 -> {
                        val hourLM = (selectedView as CheckedTextView).text.toString().toInt()
                        Log.d("TAG", "selectedView hourLM: $hourLM")
                        (selectionListener as TimePickerSliderListener).fragment.viewModel.selectedHour = hourLM
                        (selectionListener as TimePickerSliderListener).fragment.viewModel.hourChanged.postValue("")
                    }
                    else -> {
                        val minLM = (selectedView as CheckedTextView).text.toString().toInt()
                        Log.d("TAG", "selected minLM: $minLM")
                        (selectionListener as TimePickerSliderListener).fragment.viewModel.selectedMinute = minLM
                        (selectionListener as TimePickerSliderListener).fragment.viewModel.minuteChanged.postValue("")

                    }
                }

            }
        }
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler?, state: RecyclerView.State?): Int {
        // Always 0 for a vertical orientation. Otherwise each scroll step rescales the children so
        // their sizes follow the motion.
        return if (orientation == VERTICAL) {
            0
        } else {
            val scrolled = super.scrollHorizontallyBy(dx, recycler, state)
            scaleChild()
            scrolled
        }
    }
}
