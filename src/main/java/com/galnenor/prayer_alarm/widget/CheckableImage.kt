/*
 * An image view that keeps a checked flag and exposes it as the state_checked drawable state, so
 * state-list drawables and tints can show it. Each click flips the flag before normal click
 * handling runs. A styled attribute read at construction can turn off click toggling, while
 * setChecked still changes the state directly.
 */
package com.galnenor.prayer_alarm.widget

import android.content.Context
import android.util.AttributeSet
import android.view.SoundEffectConstants
import android.widget.Checkable
import androidx.appcompat.widget.AppCompatImageView
import app.alarm.wiring.StyleableIds
import com.galnenor.prayer_alarm.R

class CheckableImage @JvmOverloads constructor(context: Context,
                                               attrs: AttributeSet? = null) : AppCompatImageView(context, attrs, 0), Checkable {
    private var checked = false
    private var checkable = true
    private val checkedStateSet = intArrayOf(android.R.attr.state_checked)
    override fun onCreateDrawableState(extraSpace: Int): IntArray {
        // One extra slot is requested so that mergeDrawableStates has room to append state_checked
        // without overflowing the array.
        val drawableState = super.onCreateDrawableState(extraSpace + 1)
        if (checked) {
            mergeDrawableStates(drawableState, checkedStateSet)
        }
        return drawableState
    }

    override fun isChecked(): Boolean {
        return checked
    }

    override fun performClick(): Boolean {
        toggle()
        // View.performClick plays the click sound itself only when an OnClickListener ran, so the
        // sound is played here when it returned false.
        val ret = super.performClick()
        if (!ret) {
            playSoundEffect(SoundEffectConstants.CLICK)
        }
        return ret
    }

    override fun setChecked(b: Boolean) {
        // Unlike toggle, this ignores the checkable flag, so code can still check a view that
        // clicks cannot toggle.
        checked = b
        refreshDrawableState()
    }

    override fun toggle() {
        if (!checkable) return
        checked = !checked
        refreshDrawableState()
    }

    init {
        val a = context.theme.obtainStyledAttributes(attrs,
                R.styleable.CheckableImage,
                0,
                0)
        // The typed array is recycled in finally so it is released even if reading the attribute
        // throws.
        try {
            // Index 0 of R.styleable.CheckableImage is read as the checkable flag and defaults to true when
            // it is not set.
            checkable = a.getBoolean(0, true)
        } finally {
            a.recycle()
        }
    }
}
