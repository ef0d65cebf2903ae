/*
 * Implements many unrelated interfaces in one class, and several members pick their behavior from
 * the integer type set by the constructors. It builds default cache settings that expire one hour
 * from now, rebuilds registrar components, logs skipped events and failed settings fetches, and
 * creates an empty container chosen by type. A suspend helper fetches an auth token, then an
 * installation id, and tolerates either failing. The companion builds a TimePickerSliderFragment
 * that carries its view model in a field and its initial time in the argument bundle.
 */
package app.config

import android.os.Bundle
import android.util.Log
import app.alarm.AppUtils
import com.google.android.gms.internal.measurement.u7_2
import com.google.android.gms.internal.measurement.w7_2
import com.google.firebase.components.ComponentRegistrar
import com.galnenor.prayer_alarm.fragments.other.TimePickerSliderFragment
import com.galnenor.prayer_alarm.fragments.other.viewModel.ViewModelDateTimeSelector
import java.util.ArrayList
import java.util.LinkedHashMap
import java.util.LinkedHashSet
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.tasks.await
import org.json.JSONObject
import app.config.a0_2
import app.config.c0_2

class TimePickerFactory(
    @JvmField var type: Int = 19,
) : c0_2, b4.c_2, v5.a_2, y5.c_2, d6.d_2, r5.g_2, e7.p_2 {

    // Only the known variants are kept; any other type falls back to 8.
    constructor(type: Int, extra: Int) : this(
        when (type) {
            in 9..13, in 20..29 -> type
            else -> 8
        }
    )

    /**
     * Overload resolution sends a k0.j_2? argument to the next constructor (type 5); any other
     * single argument lands here and gives type 2.
     */
    constructor(source: Any?) : this(2)

    constructor(source: k0.j_2?) : this(5)

    override fun a() {}

    /**
     * The JSON input is ignored; each call returns fresh default settings.
     */
    override fun b(timeProvider: a0_2, input: JSONObject?): d6.b_2 {
        return buildCacheSettings(timeProvider);
    }

    /**
     * The output keeps the input's order and size; a component with a non-null name is copied with
     * x6.d_2 wrapping it as the factory, and a component without one is passed through unchanged.
     */
    override fun c(registrar: ComponentRegistrar): List<r5.b_2> {
        val result: MutableList<r5.b_2> = ArrayList()
        for (component in registrar.components as List<r5.b_2>) {
            val name = component.a
            if (name != null) {
                // Same component, but created through a factory that wraps the original one
                val factory = x6.d_2(name, 1, component)
                result.add(
                    r5.b_2(
                        name, component.b, component.c, component.d, component.e,
                        factory, component.g
                    )
                )
            } else {
                result.add(component)
            }
        }
        return result
    }

    override fun d(): String? {
        return null
    }

    override fun e(bundle: Bundle?) {
        // Level 3 equals Log.DEBUG, so the message is written only when debug logging is enabled
        // for this tag.
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            Log.d(
                "FirebaseCrashlytics",
                "Skipping logging Crashlytics event to Firebase, no Firebase Analytics",
                null
            )
        }
    }

    override fun f(eventName: String?, parameters: Long) {}

    /**
     * A new empty container on every call: 15 gives a LinkedHashSet, 16 an ArrayList, 17 a
     * ConcurrentHashMap, and any other type, including the default 19, gives a LinkedHashMap.
     */
    override fun g(): Any {
        return when (type) {
            15 -> LinkedHashSet<Any?>()
            16 -> ArrayList<Any?>()
            17 -> ConcurrentHashMap<Any, Any>()
            else -> {
                LinkedHashMap<Any?, Any?>()
            }
        }
    }

    /**
     * Both arguments are ignored and the result is always 1.
     */
    fun getScale(x: Float, y: Float): Float {
        return 1F
    }

    /**
     * The token is fetched and awaited before the id; a failure in either step, including the
     * cast, is logged and leaves only that value empty, so the call still returns both fields.
     */
    suspend fun fetchInstallationId(installations: q6.d_2): z6.s_2 {
        var authToken = ""
        try {
            val tokenTask = (installations as q6.c_2).e()
            val tokenResult = tokenTask.await() as q6.a_2
            authToken = tokenResult.a
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting authentication token.", e)
        }
        var installationId = ""
        try {
            val idTask = (installations as q6.c_2).d()
            installationId = idTask.await() as String
        } catch (e: Exception) {
            Log.w("InstallationId", "Error getting Firebase installation id .", e)
        }
        return z6.s_2(installationId, authToken)
    }

    /**
     * Only logs, using task.f() as the cause when task.i() is false; the result is null either
     * way.
     */
    override fun then(task: b4.l_2): Any? {
        if (!task.i()) {
            Log.e("FirebaseCrashlytics", "Error fetching settings.", task.f())
        }
        return null
    }

    override fun zza(): Any {
        // Reads one of two measurement flags, chosen by type
        return when (type) {
            0 -> {
                u7_2.r.get() as w7_2
                w7_2.b.a() as Boolean
            }
            else -> {
                u7_2.r.get() as w7_2
                w7_2.a.a() as Boolean
            }
        }
    }

    companion object {
        @JvmField
        var defaultInstance: TimePickerFactory? = null

        @JvmField
        var fallbackInstance: TimePickerFactory? = null

        @JvmStatic
        fun buildCacheSettings(timeProvider: a0_2): d6.b_2 {
            val sessionData = o0.v_2(8)
            val featureFlags = d6.a_2(true, false, false)
            // 60 * 60 * 1000 = 3,600,000 ms, so the settings expire one hour after this call.
            val expiresAt = System.currentTimeMillis() + 60 * 60 * 1000
            return d6.b_2(expiresAt, sessionData, featureFlags, 10.0, 1.2, 60)
        }

        @JvmStatic
        fun getSessionGenerator(): z6.q0_2 {
            val firebaseApp = m5.g_2.c()
            return firebaseApp.b(z6.q0_2::class.java) as z6.q0_2
        }

        @JvmStatic
        fun newTimePickerFragment(
            tag: String?,
            mDateTimeVM: ViewModelDateTimeSelector,
        ): TimePickerSliderFragment {
            // The view model goes into a field directly, while the initial date travels as a
            // formatted string under "arg_timepicker_init_time" in the arguments bundle.
            val fragment: TimePickerSliderFragment = TimePickerSliderFragment()
            fragment.dateTimeSelector = mDateTimeVM
            val bundle: Bundle = Bundle()
            bundle.putString(
                "arg_timepicker_init_time",
                AppUtils.formatDateTime(mDateTimeVM.getInitDate())
            )
            fragment.arguments = bundle
            return fragment
        }
    }
}
