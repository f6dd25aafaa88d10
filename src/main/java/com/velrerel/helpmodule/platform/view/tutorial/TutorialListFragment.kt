/*
 * Screen that lists tutorials. onViewCreated sets up the toolbar, creates the adapter, starts
 * observing a fragment-scoped TutorialViewModel and then asks it to load. Each delivered list
 * replaces the adapter contents, the loading state shows or hides progress, and tapping a row
 * navigates to the details destination with that TutorialItem.
 */
package com.velrerel.helpmodule.platform.view.tutorial

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProviders
import androidx.navigation.fragment.findNavController
import helplayouts.StringResources
import com.chad.library.adapter.base.BaseQuickAdapter
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.helpmodule.core.data.model.TutorialItem
import com.velrerel.helpmodule.databinding.FragmentTutorialListBinding
import helplayouts.LayoutIds

class TutorialListFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {

    /**
     * Assigned in setupRecyclerView; onViewCreated runs that before observing, so
     * handleTutorialsLoaded never meets an uninitialised adapter.
     */
    lateinit var tutorialAdapter: TutorialAdapter

    private fun setupToolbar() {
        (binding as FragmentTutorialListBinding).toolbar.titleView.text = getText(StringResources.tutorials_title)
        (binding as FragmentTutorialListBinding).toolbar.backButton.setOnClickListener(::onBackClicked)
    }

    private fun onBackClicked(view: View) {
        activity?.onBackPressed()
    }

    private fun observeViewModel() {
        (viewModel as TutorialViewModel).tutorialEvents.observe(viewLifecycleOwner, ::handleTutorialsLoaded)
        (viewModel as TutorialViewModel).getLoadingState().observe(viewLifecycleOwner, ::handleLoading)
    }

    override fun getLayoutId(): Int {
        return LayoutIds.fragment_tutorial_list
    }

    override fun initViewModel() {
        // Scoped to this fragment, unlike the activity-scoped HelpViewModel, so its state is not
        // shared with other fragments.
        attachViewModel(
            ViewModelProviders.of(
                this,
                TutorialViewModelFactory(requireContext())
            )
                .get(TutorialViewModel::class.java)
        )
    }

    private fun handleTutorialsLoaded(list: List<TutorialItem>) {
        // setList replaces the whole list rather than appending, so a reload does not duplicate
        // rows.
        tutorialAdapter.setList(list)
    }

    private fun handleLoading(isLoading: Boolean) =
        if (isLoading) showLoading()
        else hideLoading()

    private fun setupRecyclerView() {
        tutorialAdapter = TutorialAdapter()
        (binding as FragmentTutorialListBinding).recyclerView.adapter = tutorialAdapter
        tutorialAdapter.setOnItemClickListener(::onItemClicked)
    }


    private fun onItemClicked(
        adapter: BaseQuickAdapter<*, *>,
        view: View,
        position: Int
    ) {
        // position indexes the same list given to setList, so the cast holds for every row this
        // adapter shows.
        val item = adapter.data[position] as TutorialItem
        val directions =
            TutorialListFragmentDirections.toTutorialDetails(item)
        navigateWithDirections(findNavController(), directions)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        setupRecyclerView()
        // Observing starts before loadTutorials, and loading is requested on every onViewCreated,
        // so returning to this screen fetches the list again.
        observeViewModel()
        (viewModel as TutorialViewModel).loadTutorials()
    }
}
