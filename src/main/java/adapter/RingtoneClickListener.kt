/*
 * Copies a CheckableImage's checked state into a ringtone model's isPlaying when the image is
 * clicked. The position argument picks whether the owning adapter is also notified.
 */
package adapter

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.galnenor.prayer_alarm.fragments.settings.model.BaseAdapterModel
import com.galnenor.prayer_alarm.fragments.settings.model.ModelRingtone
import com.galnenor.prayer_alarm.widget.CheckableImage

// position 0: owned by ListFooterHandler, otherwise by RingtoneListHandler
class RingtoneClickListener(val model: BaseAdapterModel, val checkableImage: CheckableImage, val adapter: RecyclerView.Adapter<*>, val position: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        // Both branches cast model to ModelRingtone, so callers must pass one. The else branch
        // also requires adapter to be a RingtoneListHandler and calls its onPlayingChanged when
        // set.
        when(position){
            0 -> {
                (model as ModelRingtone).isPlaying = checkableImage.isChecked
            }
            else -> {
                (model as ModelRingtone).isPlaying = checkableImage.isChecked
                (adapter as RingtoneListHandler).onPlayingChanged?.invoke(model, checkableImage.isChecked)
            }

        }
    }
}
