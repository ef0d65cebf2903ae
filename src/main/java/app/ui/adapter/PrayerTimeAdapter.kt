/*
 * Binds prayer time models to rows that show name, icon, time and an alarm button, and forwards
 * button clicks with the row's model to clickListener. Every row is inflated from the same binding
 * and wrapped in PrayerTimeViewHolder; onBindViewHolder then sets background, texts, colors and
 * checked state from the model at that position.
 */
package app.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.alarm.AppUtils
import app.binding.ItemPrayerTimeBinding

import com.galnenor.prayer_alarm.fragments.home.model.ModelPrayerTime

class PrayerTimeAdapter(mList: ArrayList<ModelPrayerTime>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private val prayerTimes: List<ModelPrayerTime> = mList

    var clickListener: Function2<View, ModelPrayerTime, Unit>? = null

    /**
     * Row 0 gets type 0 and all others 1; onCreateViewHolder ignores the type, so both use the
     * same layout.
     */
    override fun getItemViewType(position: Int): Int {
        // The first row has its own view type
        return when (position) {
            0 -> 0
            else -> 1
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding = ItemPrayerTimeBinding.inflate(inflater, parent, false)

        val viewHolder = PrayerTimeViewHolder(binding)
        return viewHolder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as PrayerTimeViewHolder
        val item = prayerTimes[position]

        with(vh) {
            // Background
            binding.layoutPrayerTime.setBackgroundResource(item.bgRes)

            // Title, icon, content
            AppUtils.setTextRes(binding.tvPrayerName, item.getPrayerNameRes)
            binding.imgPrayerTime.setImageResource(item.iconRes)
            binding.tvPrayerTime.text = item.prayerTime

            // Alarm button
            AppUtils.setTextRes(binding.btnSetAlarm, item.alarmBtnTextRes)
            AppUtils.setTextColorRes(binding.btnSetAlarm, item.alarmBtnTintRes)
            binding.btnSetAlarm.isChecked = item.isAlarmSat

            // Click handler
            AppUtils.setClickAction(binding.btnSetAlarm) { view -> clickListener?.invoke(view, item) }
        }
    }

    override fun getItemCount(): Int = prayerTimes.size
}
