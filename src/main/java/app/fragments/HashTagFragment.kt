/*
 * Shows a dialog for choosing and adding hashtags, backed by a ViewModelHashTag. onCreateView
 * builds the chip list, routes the close and save buttons through ChipActionLambda and the
 * keyboard done action through ImeSubmitListener, and redraws every chip when tagsUpdated emits
 * true. Each chip calls the view model to toggle its tag, report the group's checked chips or
 * delete its tag, and saveNewTag adds typed text as a new tag.
 */
package app.fragments

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import com.galnenor.prayer_alarm.fragments.reminder.viewModel.ViewModelHashTag
import app.binding.FragmentSetHashTagBinding
import app.binding.ItemChipForHashTagBinding
import app.alarm.setSafeOnClickListener
import androidx.fragment.app.viewModels
import kotlin.random.Random

class HashTagFragment : BaseFragment() {

    lateinit var binding: FragmentSetHashTagBinding
    /**
     * Scoped to the parent fragment, so this dialog and its parent read and write the same view
     * model instance.
     */
    val viewModel: ViewModelHashTag by viewModels({ requireParentFragment() })

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupDialogStyle()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSetHashTagBinding.inflate(layoutInflater, container, false)
        renderTagChips(this)

        binding.btnClose.setSafeOnClickListener { v ->
            ChipActionLambda(this, 1).invoke(v)
        }

        binding.btnSave.setSafeOnClickListener { v ->
            ChipActionLambda(this, 2).invoke(v)
        }

        binding.etNewTag.apply {
            imeOptions = android.view.inputmethod.EditorInfo.IME_ACTION_DONE
            setOnEditorActionListener(ImeSubmitListener(this@HashTagFragment))
        }

        // ChipActionLambda case 0 casts the emitted value to Boolean and redraws the chips only
        // when it is true.
        viewModel.tagsUpdated.observe(this) { updated ->
            ChipActionLambda(this, 0).invoke(updated)
        }

        return binding.root
    }

    companion object {
        fun renderTagChips(fragment: HashTagFragment) = with(fragment) {
            // Old chips are cleared on every pass, so an empty list leaves no previous
            // chips shown.
            binding.chipGroupHashTag.removeAllViews()

            viewModel.hashTags.value.forEachIndexed { i, t ->
                val tagSelected = viewModel.selectedTags.value?.contains(t) == true
                val chipBinding = ItemChipForHashTagBinding.inflate(layoutInflater)
                val chip = chipBinding.root.apply {
                    // nextInt yields 55555 to 90998, so the first chip (i = 0) gets an id from
                    // 55556 to 90999; checkedChipIds later reports these ids.
                    id = Random.nextInt(55555, 90999) + i + 1
                    isChecked = tagSelected
                    isCloseIconVisible = tagSelected
                    layoutParams = LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT
                    )
                    setSafeOnClickListener {
                        viewModel.toggleTag(t)
                    }
                    // Any chip's check change sends the whole group's set of checked ids, not only
                    // this chip's tag.
                    setOnCheckedChangeListener { _, _ ->
                        viewModel.updateSelection(binding.chipGroupHashTag.checkedChipIds)
                    }
                    setOnCloseIconClickListener { viewModel.deleteTag(t) }
                    text = t.name
                }
                binding.chipGroupHashTag.addView(chip)
            }

        }
    }

    /**
     * Returns false only for blank input, which makes the save button dismiss the dialog;
     * otherwise it adds the tag, clears the field and returns true.
     */
    fun saveNewTag(): Boolean {
        val snapshot = binding.etNewTag.text.toString().trim()
        if (snapshot.isEmpty()) return false
        if (snapshot.trim().isNotEmpty()) {
            // Every # is removed and exactly one is put in front: input "##ab#c" becomes "#abc".
            val tag = "#${snapshot.replace("#", "")}"
            viewModel.addTag(tag)
        }
        binding.etNewTag.text?.clear()
        return true
    }
}
