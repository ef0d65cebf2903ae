package com.galnenor.prayer_alarm.fragments.settings

import adapters.HistoryListHandler
import android.view.LayoutInflater
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import callbacks.LocationResultCallback
import com.google.android.libraries.places.api.Places
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.fragments.settings.viewModel.ViewModelLocation
import app.binding.RecyclerTextBinding
import e.e_2
import javax.inject.Inject
import prefs.LocalPreferences
import ui.LocationAction
import app.quietmode.LocationFragmentBase
import app.alarm.AppUtils
import app.alarm.LogUtil

class FragmentLocation : LocationFragmentBase<RecyclerTextBinding>() {

    private val viewModel: ViewModelLocation by viewModels()
    /**
     * Registered as a field so it exists before creation; 23 is passed through to the callback
     * unchanged.
     */
    private val locationPermissionLauncher = registerForActivityResult(e_2(), LocationResultCallback(this, 23))
    lateinit var mSearchHistoryAdapter: HistoryListHandler

    @Inject
    lateinit var localPref: LocalPreferences
    private val tag = "FragmentLocation"

    @Inject
    lateinit var logger: LogUtil

    override fun initViews() {

        // Places may be initialized only once per process, so an earlier init from another screen
        // is kept rather than repeated.
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_place_key))
        }

        // The created client is not kept, so every resume of initViews builds a new one.
        Places.createClient(requireContext())

        // Must be built before initEvents, which assigns its item click handler.
        mSearchHistoryAdapter = HistoryListHandler(viewModel.historyList)

        binding.rcSearchHistory.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSearchHistoryAdapter
        }

        AppUtils.onClick(binding.searchET, LocationAction(this, 2))
    }

    override fun initEvents() {

        // History is requested before observation starts; LiveData still delivers the latest value
        // once observed.
        viewModel.loadHistory()

        mSearchHistoryAdapter.onItemClick = LocationAction(this, 0)

        // Observes with the fragment itself as owner, so updates stop only when the fragment is
        // destroyed, not its view.
        viewModel.historyData.observe(this, Observer(LocationAction(this, 1)))
    }

    override fun inflateBinding(inflater: LayoutInflater): RecyclerTextBinding {

        return RecyclerTextBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()

        val titleView = (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
        AppUtils.setTextResource(titleView, R.string.location)
    }

    override fun onDetach() {
        // Unregistering frees the launcher; any launch after detach would fail.
        locationPermissionLauncher.unregister()
        super.onDetach()
    }

    companion object {
        const val FALLBACK_CODE = 0
    }
}
