package com.galnenor.prayer_alarm

import app.fragments.ReminderSelectAdapter
import android.graphics.Color
import android.os.Bundle
import androidx.activity.SystemBarStyle
import androidx.activity.enableEdgeToEdge
import androidx.activity.viewModels
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.widget.addTextChangedListener
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ReminderSearchViewModel
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelReminderDetails
import app.binding.SearchToolbarBinding
import delegates.LazyState
import kotlinx.coroutines.launch
import utils.setClickAction
import utils.showKeyboard
import app.alarm.wiring.InjectedActivity

class SearchReminderActivity : InjectedActivity() {
    private val viewModelSearch: ReminderSearchViewModel by viewModels()
    private val viewModelDetails: ViewModelReminderDetails by viewModels()
    private val binding by LazyState {
        SearchToolbarBinding.inflate(layoutInflater)
    }
    lateinit var adapterReminderSearch : ReminderSelectAdapter
    /**
     * The adapter and the observers are wired before the first keystroke, so no search result is
     * missed.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(lightScrim = Color.TRANSPARENT, darkScrim = Color.TRANSPARENT),
        )
        setContentView(binding.root)
        // With edge-to-edge on, content would otherwise sit under the status and navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.main)) { v, insets ->
            // Pads the root view by the system bar insets.
            val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())
            v.setPadding(systemBars.left, systemBars.top, systemBars.right, systemBars.bottom)
            insets
        }
        setSupportActionBar(binding.toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        binding.toolbar.setNavigationOnClickListener {
            finish()
        }
        // The adapter holds the view model's results list directly and redraws it only when
        // searchState changes.
        adapterReminderSearch = ReminderSelectAdapter(viewModelSearch.results)
        binding.list.run {
            layoutManager = LinearLayoutManager(this@SearchReminderActivity, RecyclerView.VERTICAL, false)
            adapter = adapterReminderSearch
        }
        // Every change, clearing included, runs a new search on the full current text.
        binding.etSearchReminder.addTextChangedListener( onTextChanged = { chart, _, _, _ ->
            viewModelSearch.onSearchTextChanged(chart.toString())
        })
        showKeyboard(binding.etSearchReminder)
        binding.etSearchReminder.requestFocus()
        binding.btnSearchClear.setClickAction {
            binding.etSearchReminder.text?.clear()
        }
        viewModelSearch.searchState.observe(this) {
            // The whole list is redrawn because searchState carries no change positions.
            adapterReminderSearch.notifyDataSetChanged()
        }
        adapterReminderSearch.onItemClick = { reminder->
            lifecycleScope.launch {
                viewModelDetails.setId(reminder.id)
            }
        }
    }
    companion object {
        const val INITIAL_VALUE = 0
    }
}
