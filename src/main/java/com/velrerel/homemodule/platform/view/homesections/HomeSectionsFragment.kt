/*
 * Shows a grid of catalog sections from HomeSectionsViewModel, with a shimmer placeholder in its
 * place until the list arrives, and sends each tap to one of three destinations. When the view is
 * created, the fragment subscribes to the view model's live data, then shows the placeholder and
 * starts the load. Each non-null list builds a fresh adapter and swaps the grid in. Dynamic
 * sections open a deep link. Other sections are tracked as a view_section event, then open either
 * a details page or a categories page, depending on a stored preference.
 */
package com.velrerel.homemodule.platform.view.homesections

import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.animation.AnimationUtils
import androidx.activity.OnBackPressedCallback
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.fragment.findNavController
import layout.LayoutIds
import res.NetworkProvider
import com.velrerel.homemodule.databinding.FragmentHomeSectionsBinding
import com.velrerel.homemodule.platform.view.home.sections.sections.newdesign.HomeContentSectionAdapter
import com.velrerel.talabatbase.core.models.Section
import com.velrerel.talabatbase.platform.baseproduct.BaseProductFragment

class HomeSectionsFragment : BaseProductFragment<FragmentHomeSectionsBinding, HomeSectionsViewModel>() {

    /**
     * The layout comes from the shared LayoutIds table, not from an R reference in this module.
     */
    override fun getLayoutId() = LayoutIds.homeSections

    override fun initViewModel() {
        // The factory builds the view model's whole network and use-case chain. The provider
        // creates it once for this fragment and hands the same instance back on later calls.
        viewModel = ViewModelProvider(
            this,
            HomeSectionsViewModelFactory(requireContext())
        )[HomeSectionsViewModel::class.java]
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The callback is enabled from the start and is bound to this fragment's lifecycle, so
        // back presses move up the navigation graph only while the fragment is alive.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                findNavController().navigateUp()
            }
        }

        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The observer is attached before the load starts, so the result posted by loadSections
        // reaches showSections.
        observeViewModelEvents()
        refreshSections()
    }

    private fun refreshSections() {
        showSectionsLoading()
        viewModel.loadSections()
    }

    private fun observeViewModelEvents() {
        // Only non-null lists are handled; until one arrives the shimmer stays visible.
        // viewLifecycleOwner stops delivery when the view is destroyed.
        viewModel.sectionsLiveData.observe(viewLifecycleOwner) { sections ->
            if (sections != null) {
                showSections(sections)
            }
        }
    }

    private fun showSectionsLoading() {
        // The grid is hidden and the shimmer is shown and started; showContent undoes exactly
        // these three steps.
        binding.sectionsGrid.visibility = View.GONE
        binding.demoSections.shimmerLayout.visibility = View.VISIBLE
        binding.demoSections.shimmerLayout.startShimmer()
    }

    private fun showSections(sections: ArrayList<Section>) {
        // A new adapter is built for every emitted list, so a reload replaces the grid's contents
        // rather than merging them.
        val contentSectionAdapter =
            HomeContentSectionAdapter(sections) { section ->
                onSectionClicked(section)
            }
        binding.sectionsGrid.adapter = contentSectionAdapter
        // The layout animation is attached only when shouldAnimateNavigation allows it; otherwise
        // items appear without an entry animation.
        if (shouldAnimateNavigation()) {
            val controller = AnimationUtils.loadLayoutAnimation(
                requireContext(),
                NetworkProvider.layoutAnimation
            )
            binding.sectionsGrid.layoutAnimation = controller
        }
        showContent()
    }

    private fun onSectionClicked(section: Section) {
        val isDynamicSection = section.isDynamicSection
        // isDynamicSection is nullable, so null is treated like false and takes the tracked path.
        // Dynamic sections navigate without sending any tracking event.
        if (isDynamicSection == true) {
            val deepLink = Uri.parse(
                "myApp://dynamicSectionSkusFragment/" + section.id + "/nvb_sections/-1"
            )
            navigateToDeepLink(findNavController(), deepLink)

        } else {
            trackSectionView(section)
            navigateToSection(section)
        }
    }

    private fun trackSectionView(section: Section) {
        trackEvent(
            "view_section",
            bundleOf(
                "section_name" to section.name,
                "section_id" to section.id.toString(),
                "source" to "nvb_sections",
                "section_rank" to viewModel.getSectionRank(section).toString(),
                "seller_id" to null,
                "seller_name" to "acme",
                "flow_type" to "seller"
            )
        )
    }

    private fun navigateToSection(section: Section) {
        val isSummarizeCategoriesEnabled = appPrefs().isSummarizeCategoriesEnabled()

        // Show section details page if summarize categories setting is enabled
        if (isSummarizeCategoriesEnabled) {
            // The details route needs a non-null id: a section with a null id makes the whole
            // method return without navigating. The categories route below passes -1 instead.
            navigateTo(
                findNavController(),
                HomeSectionsFragmentDirections.actionToSectionDetails(
                    sectionId = section.id ?: return,
                    title = section.name ?: "",
                )
            )
            return
        }

        // Show categories page
        navigateTo(
            findNavController(),
            HomeSectionsFragmentDirections.actionToHomeCategories(
                sectionId = section.id ?: -1,
                sectionName = section.name ?: "",
            )
        )

    }

    private fun showContent() {
        // This reverses showSectionsLoading: the grid is shown and the shimmer is hidden and
        // stopped.
        binding.sectionsGrid.visibility = View.VISIBLE
        binding.demoSections.shimmerLayout.visibility = View.GONE
        binding.demoSections.shimmerLayout.stopShimmer()
    }
}
