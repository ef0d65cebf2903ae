/*
 * Writes into one MutableLiveData each value it receives, shaped by kind: 2 writes true and 5
 * false, 4 and 6 write true, 7 an empty string, and every other kind parses the incoming String as
 * JSON.
 */
package app.alarm.listeners

import androidx.lifecycle.Observer
import androidx.lifecycle.MutableLiveData
import com.galnenor.prayer_alarm.database.room.history.HistoryModel
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import json.JsonHelper

// kind selects which value is written into the live data
class LiveDataUpdater(
	val liveData: MutableLiveData<Any>,
	val kind: Int
) : (Any?) -> Unit, Observer<Any?> {
	override operator fun invoke(p1: Any?) {
		when (kind) {
			0, 1, 8 -> postParsedValue(p1 as String?)
			2, 5 -> liveData.value = kind == 2
			3 -> postParsedValue(p1 as String?)
			4, 6 -> liveData.value = true
			7 -> liveData.value = ""
			9 -> postParsedValue(p1 as String?)
			else -> postParsedValue(p1 as String?)
		}
	}

	fun postParsedValue(s: String?) {
		when (kind) {
			// Kinds 0, 1 and 8 become a ModelRingtone, 9 a String, and 3 and any unlisted kind a
			// HistoryModel; a null string throws at !!, and setting value requires the main
			// thread.
			0, 1, 8 -> liveData.value = JsonHelper().fromJson(ModelRingtone::class.java, s!!)
			3 -> liveData.value = JsonHelper().fromJson(HistoryModel::class.java, s!!)
			9 -> liveData.value = JsonHelper().fromJson(String::class.java, s!!)
			else -> liveData.value = JsonHelper().fromJson(HistoryModel::class.java, s!!)
		}
	}


	/** As a live-data observer: the same as invoke. */
	override fun onChanged(value: Any?) {
		invoke(value)
	}
}
