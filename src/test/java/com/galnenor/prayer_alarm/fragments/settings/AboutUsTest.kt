/*
 * Opens the about screen through SettingsScreens, follows the privacy policy button to the intent
 * it starts, and builds WebViewActivity from that same intent. The test then checks the page's
 * title and that its WebView loaded the URL carried in the intent's extra.
 */
package com.galnenor.prayer_alarm.fragments.settings

import android.webkit.WebView
import android.widget.TextView
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.WebViewActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** About us: the privacy policy opens in the app's web page screen. */
@RunWith(RobolectricTestRunner::class)
class AboutUsTest {
    @Test
    fun privacyPolicyOpensInWebViewActivity() {
        val screens = SettingsScreens()
        screens.click(R.id.layout_about)
        screens.click(R.id.btnPrivacyPolicy)

        // nextStartedActivity returns the intent the button started, which is also the intent
        // WebViewActivity is built with below.
        val intent = shadowOf(screens.activity).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, intent.component!!.className)
        val page = Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get()
        assertEquals(screens.app.getString(R.string.privacy_amp_policy), page.findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // The expected URL is read from the intent, so the test doesn't depend on the URL's value.
        assertEquals(intent.getStringExtra("extra_data_url_web_view"), shadowOf(page.findViewById<WebView>(R.id.webView)).lastLoadedUrl)
    }
}
