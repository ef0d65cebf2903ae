package base

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBinding

/**
 * The screens' base: inflates the view binding in onCreateView and, once the view exists, runs the
 * setup hooks the screens override (each a no-op here), in the order arguments, views, listeners,
 * observers.
 */
abstract class BaseFragment<T : ViewBinding> : Fragment() {
    private var _binding: T? = null

    /** The binding of the current view; only valid between onCreateView and onDestroyView. */
    val binding: T
        get() = _binding!!

    /** The same binding, under the names some screens and their handlers use. */
    val viewBinding: T
        get() = binding

    fun binding(): T = binding

    /** Screens override this or [createBinding]. */
    open fun inflateBinding(inflater: LayoutInflater): T = createBinding(inflater)

    open fun createBinding(inflater: LayoutInflater): T = inflateBinding(inflater)

    open fun readArguments() {
        // Without arguments the bundle overload is skipped.
        arguments?.let { readArguments(it) }
    }

    /** Screens that read their arguments override this; it runs only when arguments were passed. */
    open fun readArguments(bundle: Bundle) {}

    /** Runs right after the arguments are read: the calendar takes its selected date from its view model. */
    open fun loadSelectedDate() {}

    /** Runs right after the arguments are read, before the views are set up (the time picker's values). */
    open fun initializeTimeValues() {}

    open fun initViews() {}
    open fun setupViews() {}
    open fun setupRecyclerViews() {}
    open fun setupListeners() {}
    open fun setListeners() {}
    open fun setupClickListeners() {}
    open fun initEvents() {}
    open fun observeData() {}
    open fun observeViewModel() {}
    open fun observeViewModels() {}
    open fun initObservers() {}
    open fun loadData() {}
    open fun onMenuVisible() {}

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Set before the root is read, since binding throws while it is null.
        _binding = inflateBinding(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // The hooks run in a fixed order; listeners and observers are set up before loadData runs.
        super.onViewCreated(view, savedInstanceState)
        readArguments()
        loadSelectedDate()
        initializeTimeValues()
        initViews()
        setupViews()
        setupRecyclerViews()
        setupListeners()
        setListeners()
        setupClickListeners()
        initEvents()
        observeData()
        observeViewModel()
        observeViewModels()
        initObservers()
        loadData()
        onMenuVisible()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The fragment can outlive its view, so the binding is dropped to stop it holding the old
        // views.
        _binding = null
    }

    fun navController(): NavController = findNavController()

    /** Goes back to the previous screen of the graph. */
    fun navigateBack() {
        findNavController().navigateUp()
    }

    /**
     * The value a screen opened from this one left for it under [key] (the current back-stack
     * entry's saved state).
     */
    fun <V> getLiveData(key: String): MutableLiveData<V> =
        findNavController().currentBackStackEntry!!.savedStateHandle.getLiveData(key)
}
