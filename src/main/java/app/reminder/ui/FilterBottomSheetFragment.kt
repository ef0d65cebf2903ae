/*
 * Shows a sheet of chips, one per tag in a view model shared with the parent fragment, so both
 * read the same tag list and flags. Each chip click and the clear button flip the tags' isSelected
 * and set filterVisible and filterActive to true, and the filterVisible observer then rebuilds the
 * chips. The filter button sets filterActive and closes the sheet.
 */
package app.reminder.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.fragment.app.viewModels
import app.alarm.setClickAction
import app.binding.ChipBinding
import app.binding.FilterSheetBinding
import app.fragments.HiltFragmentBase
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelFilter
import kotlin.random.Random

class FilterBottomSheetFragment : HiltFragmentBase(0) {
    private lateinit var binding: FilterSheetBinding
    /**
     * Scoped to the parent fragment, so this sheet must be shown as a child of the fragment that
     * reads these filters.
     */
    val filterViewModel by viewModels<ViewModelFilter>({ requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        configureDialog()
    }

    private fun renderTagChips() {
        // The group is cleared only when tags exist, so with an empty list any chips already shown
        // stay in place.
        if (filterViewModel.filters.isNotEmpty())
            binding.chipGroupTags.removeAllViews()

        filterViewModel.filters.forEachIndexed { index, tag ->
            val id = index + 1
            val chip = ChipBinding.inflate(layoutInflater).apply {
                // The id is the chip's one-based position plus a random draw from 55555 to 90998;
                // for example, the third tag gets 3 plus the draw.
                root.id = id + Random.nextInt(55555, 90999)
                root.isChecked = tag.isSelected
                root.setClickAction {
                    tag.isSelected = !tag.isSelected
                    filterViewModel.filterVisible.value = true
                    filterViewModel.filterActive.value = true
                }
            }

            val chipLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )

            chip.root.text = tag.name

            binding.chipGroupTags.addView(chip.root, chipLayoutParams)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FilterSheetBinding.inflate(layoutInflater, container, false)
        renderTagChips()
        binding.apply {
            btnClearFilter.setClickAction {
                filterViewModel.filters.forEach {
                    it.isSelected = false
                }
                filterViewModel.filterVisible.value = true
                filterViewModel.filterActive.value = true
            }

            btnFilter.setClickAction {
                filterViewModel.filterActive.value = true
                dismiss()
            }

            // The fragment is the lifecycle owner here; on true, the filter button is enabled only
            // when tags exist, and the chips are rebuilt from the current selections.
            filterViewModel.filterVisible.observe(this@FilterBottomSheetFragment) {
                if (it) {
                    binding.btnFilter.isEnabled = filterViewModel.filters.isNotEmpty()
                    renderTagChips()
                }
            }
        }

        return binding.root
    }

    companion object {
        private const val NO_ID = 0
    }
}
