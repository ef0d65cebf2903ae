package com.galnenor.prayer_alarm.activities

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.activity.OnBackPressedCallback
import app.permission.handler.GeneratedBaseActivity
import app.permission.handler.LoggingWebViewClient
import app.prefs.LocalPreferences
import com.galnenor.prayer_alarm.R

/**
 * Shows one web page (the privacy policy from About Us): the title and the address come in the
 * extras `extra_data_title_web_view` and `extra_data_url_web_view`. Links open inside the page's
 * WebView; back goes back through the visited pages, then closes the screen.
 */
class WebViewActivity : GeneratedBaseActivity(5) {

    lateinit var localPreferences: LocalPreferences

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_web_view)

        // A missing title extra leaves the title empty.
        findViewById<TextView>(R.id.tv_title)!!.text = intent.getStringExtra("extra_data_title_web_view")

        val webView = findViewById<WebView>(R.id.webView)!!
        // With a client set, links load in this WebView instead of handing off to a browser.
        webView.webViewClient = LoggingWebViewClient()
        // Without the address extra, nothing is loaded and the page stays blank.
        intent.getStringExtra("extra_data_url_web_view")?.let { webView.loadUrl(it) }

        onBackPressedDispatcher.addCallback(this, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (webView.canGoBack()) webView.goBack() else finish()
            }
        })
        // The on-screen back button goes through the dispatcher, so it follows the same
        // go-back-then-close rule as the system back.
        findViewById<View>(R.id.btnBack)!!.setOnClickListener { onBackPressedDispatcher.onBackPressed() }
    }
}
