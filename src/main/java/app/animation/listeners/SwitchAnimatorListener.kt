/*
 * A single animator listener runs follow-up work on one of many unrelated target objects, picking
 * the work by the integer kind given at construction. Each branch casts target to the type its
 * kind expects, so a mismatched target and kind fails with ClassCastException when that callback
 * fires. Cancel acts only for kind 0 and start only for kinds 2 and 6; other kinds fall through to
 * the adapter's empty defaults. On end, every kind without its own branch (4, negatives and
 * anything above 10) lands in the final else and is treated as a WaterWaveAnim.
 */
package app.animation.listeners

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.content.res.ColorStateList
import androidx.appcompat.widget.ActionBarOverlayLayout
import com.google.android.material.behavior.HideBottomViewOnScrollBehavior
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.sidesheet.SideSheetBehavior
import com.google.android.material.transformation.ExpandableTransformationBehavior
import com.galnenor.prayer_alarm.widget.WaterWaveAnim
import animation.AnimationHolder
import drawable.ChipGroupHolder
import tint.ViewColorHelper
import chip.ChipItemWrapper
import sheet.SheetTranslationHolder
import app.touch.AlphaAnimationTarget

// kind selects which type target has and what is done with it.
class SwitchAnimatorListener(val target: Any, val kind : Int) :
    AnimatorListenerAdapter() {
    /**
     * A cancelled Animator also receives onAnimationEnd afterwards, so kind 0 clears these two
     * fields twice, and the second clearing sets the same values again.
     */
    override fun onAnimationCancel(animation: Animator) {
        when (kind) {
            0 -> {
                val activityViewVisibilityAnimator = target as ActionBarOverlayLayout
                activityViewVisibilityAnimator.M = null
                activityViewVisibilityAnimator.z = false
            }
            else  -> super.onAnimationCancel(animation)
        }
      }

      override fun onAnimationEnd(animation: Animator) {
          when (kind) {
                0 -> {
                    val activityViewVisibilityAnimator = target as ActionBarOverlayLayout
                    activityViewVisibilityAnimator.M = null
                    activityViewVisibilityAnimator.z = false
                }
                1 -> {
                    var animationHolder = target as AnimationHolder
                    animationHolder.reset()
                    // Detaching here means that if the same animator is started again, it will not
                    // reset the holder a second time.
                    animation.removeListener(this)
                }
                2 -> {
                    val chipGroupHelper = target as ChipGroupHolder
                    // The loop walks a snapshot copy, so changes to callbacks made while colors
                    // are applied neither affect this pass nor throw
                    // ConcurrentModificationException.
                    val chipAnimHelper = ArrayList(chipGroupHelper.callbacks)
                    for (anim in chipAnimHelper) {
                        // Every entry must be a ChipItemWrapper, and entries without a
                        // ColorStateList are skipped. End applies the whole list, while start
                        // applies one resolved color.
                        val colorStateList: ColorStateList? = (anim as ChipItemWrapper).state.colorStateList
                        if (colorStateList != null) {
                            ViewColorHelper.applyColorStateList(chipGroupHelper, colorStateList)
                        }
                    }
                }
                3 -> {
                    var hideBottomViewOnScrollBehavior = target as HideBottomViewOnScrollBehavior<*>
                    hideBottomViewOnScrollBehavior.h = null
                }
                5 -> {
                    var bottomSheetBehavior = target as BottomSheetBehavior<*>
                    bottomSheetBehavior.I(5)
                    // Layout is requested only when U exists and its referent is still present, so
                    // a missing or cleared view is skipped.
                    if (!(bottomSheetBehavior.U == null || bottomSheetBehavior.U.get() == null)) {
                        bottomSheetBehavior.U.get().requestLayout()
                    }
                }
                6 -> {
                    // The helper always fails for this kind.
                    androidx.datastore.preferences.protobuf.j_2.x(target)
                    throw NullPointerException()
                }
                7 -> {
                    val sheetTranslationBehavior = target as SheetTranslationHolder
                    // Both the view translation and the stored offset return to 0, so the view and
                    // the holder agree on the rest position.
                    sheetTranslationBehavior.view.setTranslationY(0.0f)
                    sheetTranslationBehavior.setOffset(0.0f)
                }
                8 -> {
                    var sideSheetBehavior = target as SideSheetBehavior<*>
                    sideSheetBehavior.w(5)
                    if (!(sideSheetBehavior.p == null || sideSheetBehavior.p.get() == null)) {
                        sideSheetBehavior.p.get().requestLayout()
                    }
                }
                9 -> {
                    val alphaAnimationTarget = target as AlphaAnimationTarget
                    // This end callback starts the next animation, and prepare() runs before
                    // start() so the new run begins from the prepared state.
                    alphaAnimationTarget.prepare()
                    alphaAnimationTarget.animator.start()
                }
                10 -> {
                    target as ExpandableTransformationBehavior
                }
                else -> {
                    val waterWaveAnimation = target as WaterWaveAnim
                    // Dropping the reference lets the target tell that no wave animation is
                    // running any more.
                    waterWaveAnimation.waveAnimator = null
                }
            }
        }

        override fun onAnimationStart(animation: Animator) {
            when (kind) {
                2 -> {
                    val chipGroupHelper = target as ChipGroupHolder
                    val chipAnimHelper = ArrayList(chipGroupHelper.callbacks)
                    for (anim in chipAnimHelper) {
                        val state = (anim as ChipItemWrapper).state
                        val colorStateList: ColorStateList? = state.colorStateList
                        if (colorStateList != null) {
                            // The color that matches the wrapper's state set is used; if no entry
                            // in the list matches, getColorForState returns defaultColor instead.
                            ViewColorHelper.applyColor(
                                chipGroupHelper,
                                colorStateList.getColorForState(state.stateIndex, colorStateList.defaultColor)
                            )
                        }
                    }
                }
                6 -> {
                    // The helper always fails for this kind.
                    androidx.datastore.preferences.protobuf.j_2.x(target)
                    throw NullPointerException()
                }
                else -> super.onAnimationStart(animation)
            }
        }

}
