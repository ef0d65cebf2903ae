/*
 * Runs a reminder search screen: a text watcher handles typed text, the search view model exposes
 * results and a search state, and a list adapter shows those results. One lambda class, built with
 * different integer arguments, serves as the state observer, the item click handler and the back
 * button action.
 */
package com.galnenor.prayer_alarm

import app.fragments.ReminderSelectAdapter
import android.graphics.Color
import android.os.Bundle
import android.view.View
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.Observer
import app.alarm.wiring.SearchReminderLambda
import app.alarm.wiring.SearchTextWatcher
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails
import app.binding.SearchToolbarBinding
import app.alarm.setClickAction
import app.alarm.showKeyboard
import app.alarm.wiring.InjectedActivity

class SearchReminderActivity : InjectedActivity() {
    /**
     * Both view model fields hold the Lazy delegate itself, so each use reads value, which creates
     * the view model on first access.
     */
    @JvmField val viewModelSearch = viewModels<ReminderSearchViewModel>()
    @JvmField val detailsViewModel = viewModels<ViewModelReminderDetails>()
    /**
     * Inflated on first access, and setContentView is that first access, so the toolbar and list
     * exist before they are configured.
     */
    val binding by lazy {
        SearchToolbarBinding.inflate(layoutInflater)
    }
    lateinit var adapterReminderSearch : ReminderSelectAdapter
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT),
        )
        setContentView(binding.root)
        // The !! throws if the inflated layout has no view with id main.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById<View>(R.id.main)!!) { v, insets ->
            // Pads the root view by the system bar insets.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            // Returning the insets unchanged leaves them unconsumed for child views.
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // adapterReminderSearch is lateinit and assigned here from the view model's results,
        // before its click handler is set at the end of onCreate.
        adapterReminderSearch = ReminderSelectAdapter(viewModelSearch.value.results)
        binding.list.run {
            layoutManager = LinearLayoutManager(this@SearchReminderActivity, RecyclerView.VERTICAL, false)
            adapter = adapterReminderSearch
        }
        binding.searchInput.addTextChangedListener(SearchTextWatcher(this, 0))
        // The keyboard is requested for the search field, which then takes focus, so typing can
        // start at once.
        showKeyboard(binding.searchInput)
        binding.searchInput.requestFocus()
        binding.backButton.setClickAction(SearchReminderLambda(this, 2))
        viewModelSearch.value.searchState.observe(this, Observer(SearchReminderLambda(this, 0)))
        adapterReminderSearch.onItemClick = SearchReminderLambda(this, 1)
    }
    companion object {
        const val INITIAL_VALUE = 0
    }
}
