/*
 * A splash screen that wobbles the logo and, two seconds later, routes the user. With a stored
 * location it starts MainActivity and finishes this activity; without one it navigates to the
 * location permission screen.
 */
package com.galnenor.prayer_alarm.fragments.other

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.animation.AnimationUtils
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.binding.ImageCardBinding
import app.fragments.HiltSplashFragment
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity

class FragmentSplash : HiltSplashFragment<ImageCardBinding>() {

    lateinit var preferences: LocalPreferences

    /**
     * The same hand-built binding pattern is used here. layout11 and textView must exist but are
     * not kept, and the root must be a ConstraintLayout.
     */
    override fun inflateBinding(inflater: LayoutInflater): ImageCardBinding {
        val view = layoutInflater.inflate(R.layout.fragment_splash, null, false)
        // Tracks the first required view that is missing from the layout
        var id = R.id.layout11
        if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.layout11) != null) {
            id = R.id.logo
            val logo: ImageView? = ViewBindings.findChildViewById(view, R.id.logo)
            if (logo != null) {
                id = R.id.textView
                if (ViewBindings.findChildViewById<TextView>(view, R.id.textView) != null) {
                    return ImageCardBinding(view as ConstraintLayout, logo)
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        val shakeAnimation = AnimationUtils.loadAnimation(requireActivity(), R.anim.anim_wobble)
        (binding as ImageCardBinding).image.startAnimation(shakeAnimation)
    }


    override fun observeData() {
        // The posted runnable is not tied to the lifecycle, so it still fires if the user leaves
        // within the two seconds. The isAdded check in commonNavigator then turns it into a no-op.
        Handler(Looper.getMainLooper()).postDelayed({
            commonNavigator()
        }, 2000)
    }


    /**
     * With a stored location the app opens on the main screen; without one the location
     * onboarding comes first.
     */
    fun commonNavigator() {
        if (!isAdded) return
        // FragmentLocationPermission.getAddress writes this value once a location has been chosen.
        if (preferences.getLastLocation() != null) {
            startActivity(Intent(requireActivity(), MainActivity::class.java))
            requireActivity().finish()
        } else {
            findNavController().navigate(R.id.action_fragmentSplash_to_fragmentLocationPermission)
        }
    }

    companion object {
        const val defaultValue = 0
    }
}
