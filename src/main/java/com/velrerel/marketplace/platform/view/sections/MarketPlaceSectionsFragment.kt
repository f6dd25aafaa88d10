/*
 * Hosts the marketplace section list as Compose content inside a data-bound layout. The content is
 * backed by a MarketPlaceSectionsViewModel that MarketPlaceSectionsViewModelFactory builds.
 * initViewModel registers the view model, and onViewCreated sets up the composition and then calls
 * loadSections, whose results reach the screen through uiState. Tapping a section logs a
 * view_section event and navigates to categories with the section's id and name. The back button
 * pops the navigation back stack.
 */
package com.velrerel.marketplace.platform.view.sections

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.marketplace.R
import com.velrerel.marketplace.databinding.FragmentMarketPlaceSectionsBinding
import com.velrerel.talabatbase.core.models.Section
import sections.SectionsScreen

class MarketPlaceSectionsFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * ViewModelProvider keeps the view model in this fragment's store, so the factory's create,
     * which rebuilds the shared OkHttp client, runs only when no view model exists yet.
     */
    override fun initViewModel() {
        val viewModelProvider =
            ViewModelProvider(this, MarketPlaceSectionsViewModelFactory(requireContext()))
        setViewModel(
            viewModelProvider[MarketPlaceSectionsViewModel::class.java]
        )
    }

    override fun getLayoutId() = R.layout.fragment_market_place_sections

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and tied to this fragment's lifecycle. It
        // intercepts back presses only while the fragment is started and is removed when the
        // fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().popBackStack()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupComposeContent()
        // This runs on every view creation, so returning to this fragment from the back stack
        // reloads the sections.
        getViewModel<MarketPlaceSectionsViewModel>().loadSections()
    }

    private fun setupComposeContent() {
        (getBinding<FragmentMarketPlaceSectionsBinding>().composeView).apply {
            // This ties disposal of the composition to the view's lifecycle, so a recreated view
            // gets a fresh composition and does not keep the old one.
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                SectionsScreen(
                    uiState = getViewModel<MarketPlaceSectionsViewModel>().uiState,
                    onContinueWithCommerceClicked = { closeScreen() },
                    onSectionItemClicked = this@MarketPlaceSectionsFragment::onSectionClicked
                )
            }
        }
    }

    /**
     * rank is the 1-based position of the section in the current list, and it is 0 when the id is
     * not found. The seller fields are logged as null.
     */
    private fun trackSectionView(section: Section) {
        logEvent(
            "view_section",
            bundleOf(
                "section_name" to section.name,
                "section_id" to section.id.toString(),
                "source" to "marketplace_sections",
                "seller_id" to null,
                "seller_name" to null,
                "flow_type" to "marketplace",
                "rank" to getViewModel<MarketPlaceSectionsViewModel>().indexOfSection(section)
            )
        )
    }

    private fun onSectionClicked(section: Section) {
        trackSectionView(section)

        navigate(findNavController(),
            MarketPlaceSectionsFragmentDirections.toCategories(
                sectionId = section.id ?: return,
                sectionName = section.name,
            )
        )
    }
}
