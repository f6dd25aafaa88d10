/*
 * Hosts a two-tab pager for agent login. The pages come from AgentsViewPagerAdapter, and
 * TabLayoutMediator labels each tab through configureTab. A view model created by LandingModule is
 * attached and then bound into the layout as a LandingViewModel. Pressing back while this fragment
 * is active finishes the hosting activity rather than popping the back stack.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin

import androidx.databinding.ViewDataBinding
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import android.os.Bundle
import android.view.View
import androidx.activity.OnBackPressedCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.velrerel.authmodule.databinding.FragmentAgentsLoginViewpagerBinding
import com.velrerel.authmodule.platform.view.landing.LandingViewModel
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.adapters.AgentsViewPagerAdapter
import com.velrerel.basemodule.base.platform.view.BaseFragment
import landing.LandingModule
import app.res.ResourceIdTable
import app.authmodule.resources.LayoutIds

class AgentsLoginViewPagerFragment : BaseFragment<BaseViewModel, ViewDataBinding>() {
    override fun getLayoutId(): Int = LayoutIds.fragment_agents_login_viewpager

    override fun initViewModel() {
        val viewModel = LandingModule.createViewModel(this)
        attachViewModel(viewModel)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment is the lifecycle owner for this callback, so it is active only while the
        // fragment is at least started and is removed when the fragment is destroyed.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                requireActivity().finish()
            }
        }
        requireActivity().onBackPressedDispatcher.addCallback(this, callback)
    }

    /**
     * The binding must be a FragmentAgentsLoginViewpagerBinding and the view model a
     * LandingViewModel, or the casts below throw ClassCastException.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        (binding as FragmentAgentsLoginViewpagerBinding).setViewModel(viewModel as LandingViewModel)

        val pagerAdapter = AgentsViewPagerAdapter(fragment = this)

        (binding as FragmentAgentsLoginViewpagerBinding).viewPager.adapter = pagerAdapter

        // Tab Titles
        TabLayoutMediator(
            (binding as FragmentAgentsLoginViewpagerBinding).tabLayout,
            (binding as FragmentAgentsLoginViewpagerBinding).viewPager
        ) { tab, position ->
            configureTab(tab = tab, position = position)
        }.attach()
    }

    /**
     * The mediator calls this once per page position when attached and again when the adapter's
     * data changes. Position 0 gets the agents title, 1 the tele-sales title, and any other
     * position falls back to the agents title.
     */
    private fun configureTab(tab: TabLayout.Tab, position: Int) {
        when (position) {
            // tab texts
            0 -> tab.text = getString(app.res.StringRes.agentsTabTitle)
            1 -> tab.text = getString(app.res.StringRes.teleSalesTabTitle)
            else -> tab.text = getString(app.res.StringRes.agentsTabTitle)
        }
    }
}
