package adapter

import androidx.recyclerview.widget.RecyclerView
import app.binding.LocationItemBinding

/**
 * A row of ListFooterHandler: holds its item_location binding.
 */
class LocationViewHolder(val binding: LocationItemBinding) : RecyclerView.ViewHolder(binding.root)
