/*
 * An onboarding screen that sets the user's location in one of two ways: one button asks for fine
 * location permission and reads the device's position, and the other opens the manual location
 * screen. The permission result leads into requestLocationPermission. It checks that location
 * services are on, then reads the fused client's last fix. If none is cached it waits for one
 * fresh update, and if the fused task fails it uses the platform providers' last known fix. A fix
 * goes to getAddress, which stores the coordinates in preferences and calls navigateToMain to
 * start MainActivity and finish this activity. A place picked on the manual screen comes back
 * through a live-data key and also ends in navigateToMain.
 */
package com.galnenor.prayer_alarm.fragments.other

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Address
import android.location.LocationManager
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.AppCompatButton
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import app.alarm.AppUtils
import app.alarm.LogUtil
import app.binding.TwoButtonBinding
import cn.pedant.SweetAlert.SweetAlertDialog
import app.fragments.HiltLocationPermissionFragment
import app.prefs.LocalPreferences
import com.google.android.gms.location.LocationCallback
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationResult
import com.google.android.gms.location.LocationServices
import com.google.android.gms.maps.model.LatLng
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.R
import com.galnenor.prayer_alarm.activities.MainActivity

class FragmentLocationPermission : HiltLocationPermissionFragment<TwoButtonBinding>() {

    private val tag = "FragmentLocationPermiss"

    lateinit var logger: LogUtil

    lateinit var preferences: LocalPreferences

    /**
     * The user may deny fine access while coarse access is already held. The location is still
     * read in that case, because either permission is enough later. With neither permission only a
     * toast is shown and the screen stays.
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        when {
            isGranted || ContextCompat.checkSelfPermission(
                requireContext(),
                Manifest.permission.ACCESS_COARSE_LOCATION
            ) == PackageManager.PERMISSION_GRANTED -> requestLocationPermission()
            else -> {
                Toast.makeText(requireContext(), getString(R.string.permission_required), Toast.LENGTH_LONG).show()
            }
        }
    }

    /**
     * When the launched activity returns, the location flow runs again whatever the result code
     * was.
     */
    val settingsLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        requestLocationPermission()
    }

    override fun inflateBinding(inflater: LayoutInflater): TwoButtonBinding {
        // The binding is built by hand. Each required child is checked in turn, and id is moved on
        // before each check, so the exception names the first missing view. ivSplash and
        // rlMainContent must exist but are not kept in the binding.
        val view = inflater.inflate(R.layout.fragment_location_permission, null, false)
        // Tracks the first required view that is missing from the layout
        var id = R.id.btnAutomatic
        val btnAutomatic: AppCompatButton? = ViewBindings.findChildViewById(view, R.id.btnAutomatic)
        if (btnAutomatic != null) {
            id = R.id.btnManualLocation
            val btnManualLocation: AppCompatButton? =
                ViewBindings.findChildViewById(view, R.id.btnManualLocation)
            if (btnManualLocation != null) {
                id = R.id.ivSplash
                if (ViewBindings.findChildViewById<ImageView>(view, R.id.ivSplash) != null) {
                    id = R.id.rlMainContent
                    if (ViewBindings.findChildViewById<LinearLayout>(view, R.id.rlMainContent) != null) {
                        // The cast requires the layout root to be a ConstraintLayout, or it
                        // throws.
                        return TwoButtonBinding(view as ConstraintLayout, btnAutomatic, btnManualLocation)
                    }
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun setupViews() {
        with(binding as TwoButtonBinding) {
            // The negative action skips the permission and opens the manual location screen.
            AppUtils.setClickAction(negative) {
                findNavController().navigate(R.id.action_fragmentLocationPermission_to_fragmentLocation)
            }
            AppUtils.setClickAction(positive) {
                // The answer arrives in permissionLauncher's callback, which either continues to
                // requestLocationPermission or shows the toast.
                permissionLauncher.launch(Manifest.permission.ACCESS_FINE_LOCATION)
            }
        }

    }

    /**
     * The lint check is suppressed because the runtime check below guards the location reads. The
     * failure fallback's getLastKnownLocation also runs inside that granted branch.
     */
    @SuppressLint("MissingPermission")
    fun requestLocationPermission() {
        // Only the failure fallback below uses this manager.
        val locationManager: LocationManager = requireActivity().getSystemService(
            Context.LOCATION_SERVICE
        ) as LocationManager

        // On API 28 and above this asks LocationManager.isLocationEnabled. On older versions it
        // reads the secure LOCATION_MODE setting, treating an unreadable value as off. Any mode
        // other than off counts as enabled.
        fun isLocationEnabled(): Boolean {
            return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                val lm =
                    requireContext().getSystemService(Context.LOCATION_SERVICE) as LocationManager
                lm.isLocationEnabled
            } else {
                val locationMode = Settings.Secure.getInt(
                    requireContext().contentResolver,
                    Settings.Secure.LOCATION_MODE,
                    Settings.Secure.LOCATION_MODE_OFF
                )
                locationMode != Settings.Secure.LOCATION_MODE_OFF
            }
        }



        if(isLocationEnabled()) {
            val fusedLocationClient = LocationServices.getFusedLocationProviderClient(requireActivity())
            // If neither fine nor coarse access is held, the code only logs: nothing navigates and
            // the screen stays as it is.
            if (ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_FINE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(
                    requireContext(),
                    Manifest.permission.ACCESS_COARSE_LOCATION
                )
                != PackageManager.PERMISSION_GRANTED
            ) {
                logger.logDebug(tag, "ACCESS_FINE_LOCATION, ACCESS_COARSE_LOCATION not granted ")
            } else {
                val task = fusedLocationClient.lastLocation
                // Because the listener is bound to the activity, it is removed when the activity
                // stops, so a late result is dropped.
                task.addOnSuccessListener(requireActivity()) { location ->
                    if (location != null) {
                        getAddress(location.latitude, location.longitude)
                    } else {
                        // No cached location: request a single fresh update
                        val locationRequest = LocationRequest.create()
                        locationRequest.priority = LocationRequest.PRIORITY_BALANCED_POWER_ACCURACY
                        val locationCallback: LocationCallback = object : LocationCallback() {
                            override fun onLocationResult(p0: LocationResult) {
                                super.onLocationResult(p0)
                                // Only the first location of the batch is used. The callback then
                                // removes itself, so getAddress and navigateToMain run once and
                                // not on every later update.
                                getAddress(p0.locations[0].latitude, p0.locations[0].longitude)
                                fusedLocationClient.removeLocationUpdates(this)
                            }
                        }
                        fusedLocationClient.requestLocationUpdates(
                            locationRequest,
                            locationCallback,
                            Looper.getMainLooper()
                        )
                    }
                }
                // The enabled providers are tried in the order returned, and the first one with a
                // non-null last known fix is stored. If no provider has one, nothing further
                // happens.
                task.addOnFailureListener { e ->
                    logger.logDebug(tag, "requestLocationPermission failed: ${e.message}")
                    // Without Google Play services (no fused provider) the platform's last known fix
                    // is used.
                    locationManager.getProviders(true)
                        .firstNotNullOfOrNull { locationManager.getLastKnownLocation(it) }
                        ?.let { getAddress(it.latitude, it.longitude) }
                }
            }
        } else {
            // If location services are off, this dialog's button opens the system settings with a
            // plain startActivity. On return nothing reruns by itself, so the user has to press
            // the automatic button again.
            SweetAlertDialog(requireContext(), SweetAlertDialog.WARNING_TYPE).apply {
                setTitleText("Location setting not enabled!")
                setConfirmButton("Setting") {
                    startActivity(Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS))
                }
                show()
            }
        }
    }

    override fun observeData() {
        val addressLiveData: MutableLiveData<HistoryModel> = MutableLiveData()
        // The place chosen on the location screen (already stored there) arrives under this key and
        // is relayed into addressLiveData, so navigation runs under the view's lifecycle.
        val observer = getLiveData<HistoryModel>("observe_location_address_set")
        // This is observed with the fragment as owner. If getLiveData gives null, the manual path
        // does not navigate from here.
        observer?.observe(this) {
            addressLiveData.value = it
        }

        // Any value, whatever place it carries, leads to the main screen.
        addressLiveData.observe(viewLifecycleOwner) { navigateToMain() }

    }

    override fun onResume() {
        super.onResume()
        val supportActionBar = (requireActivity() as AppCompatActivity)
        // The title is set on every resume. The cast needs an AppCompatActivity, and the !! throws
        // if the activity's layout has no tv_title.
        val toolbarTitle = supportActionBar.findViewById<TextView>(R.id.tv_title)!!
        AppUtils.setTextResource(toolbarTitle, R.string.location_permission)
        supportActionBar.supportActionBar?.show()
    }

    // The names the older location callbacks (LocationPermissionLambda, LocationPermissionCallback)
    // use for this screen's members.
    val logTag get() = tag
    val localPref get() = preferences
    val permissionRequest get() = permissionLauncher
    fun requestLocation() = requestLocationPermission()
    fun finishSelection() = navigateToMain()

    /** Stores the device's fix as the user's location and goes on to the main screen. */
    fun getAddress(latitude: Double, longitude: Double) {
        // FragmentSplash checks for this stored value, so later launches skip onboarding and open
        // the main screen.
        preferences.setLastLocation(LatLng(latitude, longitude))
        navigateToMain()
    }

    companion object {
        const val defaultCode = 0

        /** The fix is stored: go on to the main screen. */
        fun googleApiConnected(fragment: FragmentLocationPermission) = fragment.navigateToMain()

        /**
         * The isAdded guard stops late location callbacks from reaching requireActivity after
         * detach, where it would throw. Finishing the activity keeps onboarding out of the back
         * stack.
         */
        fun FragmentLocationPermission.navigateToMain() {
            if (isAdded) {
                startActivity(Intent(requireActivity(), MainActivity::class.java))
                activity?.finish()
            }
        }
    }

}
