package app.ui.adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.ItemPrayerTimeBinding

/** Row holder of PrayerTimeAdapter. */
class PrayerTimeViewHolder(val binding: ItemPrayerTimeBinding) : RecyclerView.ViewHolder(binding.root)
