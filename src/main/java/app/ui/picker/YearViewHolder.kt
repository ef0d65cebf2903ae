package app.ui.picker

import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * @desc ViewHolder for Year.
 */
internal class YearViewHolder(val adapter: YearAdapter, view: View) : RecyclerView.ViewHolder(view)
