/*
 * Supplies a ViewPager2 with two login pages built on demand for the host fragment: position 0
 * creates AgentLoginFragment and position 1 creates TeleSalesLoginFragment.
 */
package com.velrerel.authmodule.platform.view.loginregister.agentlogin.adapters

import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.agentlogin.AgentLoginFragment
import com.velrerel.authmodule.platform.view.loginregister.agentlogin.telesaleslogin.TeleSalesLoginFragment

@StabilityInferred(parameters = 1)
class AgentsViewPagerAdapter(fragment: Fragment) : FragmentStateAdapter(fragment) {

    /**
     * The count is fixed at two, so only positions 0 and 1 are requested; any other index falls
     * back to the agent page.
     */
    override fun getItemCount(): Int = 2

    override fun createFragment(position: Int): Fragment {
        return when (position) {
            0 -> AgentLoginFragment()
            1 -> TeleSalesLoginFragment()
            else -> AgentLoginFragment()
        }
    }
}
