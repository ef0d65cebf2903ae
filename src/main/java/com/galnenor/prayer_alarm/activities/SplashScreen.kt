package com.galnenor.prayer_alarm.activities

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import app.permission.handler.GeneratedBaseActivity
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R

/**
 * The launcher: hosts the onboarding graph, which opens on FragmentSplash. The toolbar stays
 * hidden until an onboarding screen shows it.
 */
class SplashScreen : GeneratedBaseActivity(4) {

    lateinit var localPreferences: LocalPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_splash_screen)
        // Made the support action bar so that onboarding screens can show it through
        // supportActionBar.
        setSupportActionBar(findViewById<Toolbar>(R.id.toolbar))
        supportActionBar?.setDisplayShowTitleEnabled(false)
        // Hidden from the start. FragmentSplash and later screens show it only when they need it.
        supportActionBar?.hide()
    }
}
