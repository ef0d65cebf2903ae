/*
 * Forwards each ValueAnimator frame to one of three targets chosen by variant: 0 writes the
 * animated float to a Language's view as a 0 to 255 alpha and stores it, 1 sets an
 * AlphaAnimationTarget2's view alpha directly, and others pass it to WaterWaveAnim.updateWave.
 */
package app.ui.anim

import android.animation.ValueAnimator
import app.touch.AlphaAnimationTarget2
import com.galnenor.prayer_alarm.widget.WaterWaveAnim

class AnimatorUpdateDispatcher(private val target: Any,
                               private val variant: Int) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        when (variant) {
            0 -> {
                val self = target as Language
                val alpha = animation.animatedValue as Float
                // The product is truncated, so an animated value of 0.5 becomes 127.
                self.view.setAlpha((255f * alpha).toInt())
                self.alpha = alpha
            }
            1 -> {
                val self = target as AlphaAnimationTarget2
                val alpha = animation.animatedValue as Float
                self.view.alpha = alpha
            }
            else -> {
                val self = target as WaterWaveAnim
                self.updateWave(animation.animatedValue as Float)
            }
        }
    }
}
