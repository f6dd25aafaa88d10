/*
 * Supplies the two loyalty pages to the parent's ViewPager2. Both page fragments are created once
 * with the adapter, and createFragment hands back the same instance each time after giving it
 * fresh arguments. The item count is fixed at MAX_PAGES, and any position other than 0 or 1 falls
 * back to the challenges page.
 */
package com.velrerel.loyalty.platform.view

import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.loyalty.platform.view.challenges.ChallengesFragment
import com.velrerel.loyalty.platform.view.brinevik.BrinevikFragment
import com.velrerel.loyalty.platform.view.brinevik.BrinevikListener

/**
 * Pages receive "source", and brinevik also receives the points count captured when this
 * adapter was built.
 */
class LoyaltyPagerAdapter(
    fragment: Fragment,
    private val source: String,
    private val points: Int,
    private val brinevikListener: BrinevikListener
) : FragmentStateAdapter(fragment) {

    /**
     * These instances are reused on every createFragment call for their position, so arguments set
     * here overwrite any earlier ones.
     */
    private val challengesFragment = ChallengesFragment()
    private val brinevikFragment = BrinevikFragment()

    override fun getItemCount(): Int = MAX_PAGES

    override fun createFragment(position: Int): BaseFragment<*, *> {
        return when (position) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("source", source)
                challengesFragment.arguments = bundle
                challengesFragment
            }
            1 -> {
                val bundle = Bundle()
                bundle.putString("source", source)
                // The brinevik page sees a new total only when the parent builds a new adapter,
                // which bindProfile does on every profile event.
                bundle.putInt("points", points)
                brinevikFragment.arguments = bundle
                // The listener lets the brinevik page ask the parent to refresh the profile
                // after a redeem.
                brinevikFragment.setListener(brinevikListener)
                brinevikFragment
            }
            else -> challengesFragment
        }
    }

    companion object {
        const val MAX_PAGES = 2
    }
}
