/*
 * Shows the registration sections list, collects the user's picks and submits them through
 * RegisterViewModel, then moves on according to the params navigation argument. onCreate installs
 * an always-enabled back callback. onViewCreated binds the view model and this handler, creates
 * the adapter, may route at once by params, and only then starts observing. A loaded list fills
 * SectionsAdapter, a finished request stores a flag in AppPreferences and routes, and the loading
 * flag calls showLoading or hideLoading. Selection state lives in the adapter, and both the Next
 * click and the button tint read it.
 */
package com.velrerel.authmodule.platform.view.register.categories

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import app.authmodule.resources.LayoutIds
import com.velrerel.authmodule.databinding.FragmentRegisterSectionsBinding
import com.velrerel.authmodule.platform.view.register.RegisterFragmentHandler
import com.velrerel.authmodule.platform.view.register.RegisterViewModel
import com.velrerel.authmodule.platform.view.register.RegisterViewModelFactory
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.talabatbase.core.models.Section
import commonresources.ColorRes
import app.res.ResourceIdTable
import app.settings3.AppConfig
import app.prefs.AppPreferences
import app.util.ToastUtil
import com.velrerel.authmodule.platform.view.register.navigateSafe
import com.velrerel.authmodule.platform.view.register.showLocationOptions
import com.velrerel.authmodule.platform.view.register.getScreenName

class RegisterSectionsFragment : BaseFragment<RegisterViewModel, FragmentRegisterSectionsBinding>(),
    RegisterFragmentHandler {

    /**
     * Created in setupRecyclerView; because it is lateinit, any earlier use, including a LiveData
     * callback, throws.
     */
    private lateinit var sectionsAdapter: SectionsAdapter

    /**
     * params picks the route in both onViewCreated and onRequestFinished.
     */
    val navArgs: RegisterSectionsFragmentArgs by navArgs()

    override fun getLayoutId(): Int = LayoutIds.SECTIONS_LAYOUT

    private fun observeViewModel() {
        viewModel.getSectionsLiveData().observe(viewLifecycleOwner) {
            onSectionsLoaded(it)
        }

        viewModel.getRequestLiveData().observe(viewLifecycleOwner) {
            onRequestFinished(it)
        }

        viewModel.getLoadingLiveData().observe(viewLifecycleOwner) {
            onLoadingStateChanged(it)
        }
    }

    private fun onSectionsLoaded(sections: List<Section>?) {
        sections?.let {
            sectionsAdapter.setSections(it)
        }
    }

    private fun onRequestFinished(success: Boolean?) {
        // Only null is filtered out, so a false result also stores the flag and routes, just like
        // true.
        success?.let {
            val appPrefs = AppPreferences(requireContext())
            appPrefs.setSectionsSelected(1)
            // location_confirmation and splash both go to navigateNext, verify_code opens the
            // location options, and any other value stays on this screen.
            when (navArgs.params) {
                "location_confirmation" -> {
                    navigateNext()
                }

                "verify_code" -> {
                    showLocationOptions()
                }

                "splash" -> {
                    navigateNext()
                }
            }
        }
    }

    private fun onLoadingStateChanged(loading: Boolean) {
        if (loading) showLoading()
        else hideLoading()
    }

    private fun navigateNext() {
        // The lite flavor takes the next-step action, and every other configuration takes the
        // alternate step.
        val action = if (AppConfig.instance.isLiteFlavor()) {
            RegisterSectionsFragmentDirections.actionToNextStep()
        } else {
            RegisterSectionsFragmentDirections.actionToAlternateStep()
        }
        navigateSafe(findNavController(), action)
    }

    private fun setupRecyclerView() {

        sectionsAdapter = SectionsAdapter { view, section, position ->
            onSectionClick(view, section, position)
        }

        binding.recyclerView.adapter = sectionsAdapter

    }

    private fun onSectionClick(view: View, item: Section, position: Int) {
        // Runs after the adapter has toggled the row, so the check sees the new state: picking a
        // first section gives one selection and the enabled tint, and clearing the last one gives
        // the disabled tint.
        if (sectionsAdapter.selectedSections.isEmpty()) {
            binding.nextButton.background.setTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    ColorRes.DISABLED_TINT
                )
            )
        } else {
            binding.nextButton.background.setTintList(
                ContextCompat.getColorStateList(
                    requireContext(),
                    ColorRes.ENABLED_TINT
                )
            )
        }
    }

    override fun initViewModel() {
        // The factory is built with the context, and scoping to this fragment gives it its own
        // RegisterViewModel instance.
        viewModel = ViewModelProviders.of(
            this,
            RegisterViewModelFactory(requireContext())
        ).get(RegisterViewModel::class.java)
    }

    override fun onBackClick() {
        activity?.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Swallows system back presses while this screen is shown
        val onBackPressedCallback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {

            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, onBackPressedCallback)
    }

    override fun onNextClick() {
        val selections = sectionsAdapter.selectedSections
        // With nothing picked, a toast is shown and no request is sent.
        if (selections.isEmpty()) {
            val message = getString(ResourceIdTable.PLEASE_SELECT_AT_LEAST_1_SECTION_MSG)
            ToastUtil.showLong(requireContext(), message)
            return
        }
        // Selections go back to the view model as ids, and it resolves them to sections; each
        // selected section must carry an id, since the !! throws on null.
        viewModel.setSections(viewModel.getSectionsByIds(selections.map {
            it.id!!
        }), getScreenName())
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.apply {
            setViewModel(this@RegisterSectionsFragment.viewModel)
            setFragmentHandler(this@RegisterSectionsFragment)
        }
        // The adapter must exist before observeViewModel runs, because LiveData can deliver a
        // stored list as soon as it is observed.
        setupRecyclerView()
        when (navArgs.params) {
            "location_confirmation" -> {
                navigateNext()
            }

            "verify_code" -> {
                showLocationOptions()
            }

            "splash" -> {
                navigateNext()
            }
        }
        observeViewModel()
    }
}
