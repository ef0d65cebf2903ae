package app.fragments

/**
 * Base of the hash-tag picker sheet: the injected bottom-sheet base of its kind, with the sheet
 * style it applies in onCreate.
 */
abstract class BaseFragment : HiltFragmentBase(2) {

    /** Applies the bottom-sheet style. */
    fun setupDialogStyle() = configureDialog()
}
