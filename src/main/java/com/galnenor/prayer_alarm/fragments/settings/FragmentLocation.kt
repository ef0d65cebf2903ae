/*
 * Shows a location screen. It makes sure the Places SDK is initialized, lists the view model's
 * location items, and loads the history before observing the view model's location data. Item
 * clicks, the title click and data updates all go to location callbacks that get this fragment and
 * a numeric code. trackEvent lets them pass a value back to the previous screen through its saved
 * state. initEvents sets a handler on the adapter made in initViews, so initViews must run first.
 */
package com.galnenor.prayer_alarm.fragments.settings

import adapter.HistoryListHandler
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
import androidx.activity.result.contract.ActivityResultContracts
import javax.inject.Inject
import app.prefs.LocalPreferences
import app.quietmode.LocationCallback
import app.quietmode.LocationFragmentBase
import app.alarm.AppUtils
import app.alarm.LogUtil

class FragmentLocation : LocationFragmentBase<RecyclerTextBinding>() {

    val viewModel: ViewModelLocation by viewModels()
    val locationPermissionLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult(), LocationResultCallback(this, 23))
    lateinit var mSearchHistoryAdapter: HistoryListHandler

    @Inject
    lateinit var localPref: LocalPreferences
    val TAG = "FragmentLocation"

    @Inject
    lateinit var logger: LogUtil

    override fun initViews() {

        // The check keeps initialization to once per process, however often this screen opens.
        if (!Places.isInitialized()) {
            Places.initialize(requireContext(), getString(R.string.google_place_key))
        }

        Places.createClient(requireContext())

        mSearchHistoryAdapter = HistoryListHandler(viewModel.locationItems)

        binding.list.run {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = mSearchHistoryAdapter
        }

        AppUtils.onClick(binding.title, LocationCallback(this, 2))
    }

    override fun initEvents() {

        viewModel.loadHistory()

        mSearchHistoryAdapter.onItemClick = LocationCallback(this, 0)

        // Observing with the view lifecycle owner drops the observer when the view is destroyed,
        // so a rebuilt view does not leave a second observer on the live data.
        viewModel.locationData.observe(viewLifecycleOwner, Observer(LocationCallback(this, 1)))
    }

    override fun inflateBinding(inflater: LayoutInflater): RecyclerTextBinding {

        return RecyclerTextBinding.inflate(inflater)
    }

    override fun onResume() {
        super.onResume()

        val titleView = (requireActivity() as AppCompatActivity).findViewById<TextView>(R.id.tv_title)!!
        AppUtils.setTextResource(titleView, R.string.location)
    }

    /** Nothing on this screen shows progress; the callbacks call this when a choice is made. */
    fun hideProgress() {}

    /**
     * Leaves [value] for the previous screen under [key], in the live data its getLiveData(key)
     * observes (its back-stack entry's saved state).
     */
    fun <V> trackEvent(value: V, key: String) {
        // With no previous entry, the safe calls make this do nothing. getLiveData creates the
        // key's live data if it does not exist yet.
        navController().previousBackStackEntry?.savedStateHandle?.getLiveData<V>(key)?.value = value
    }

    override fun onDetach() {
        // Unregistering releases the launcher's callback, and the launcher cannot be launched
        // after this.
        locationPermissionLauncher.unregister()
        super.onDetach()
    }

    companion object {
        const val FALLBACK_CODE = 0
    }
}
