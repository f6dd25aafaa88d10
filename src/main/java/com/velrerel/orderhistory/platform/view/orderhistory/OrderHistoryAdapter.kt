/*
 * Supplies the two pages of the order-history pager: position 0 builds a RecentOrderFragment and
 * position 1 a PastOrdersFragment. Each page gets a fresh Bundle carrying the issueTag and
 * sourceName the adapter was built with.
 */
package com.velrerel.orderhistory.platform.view.orderhistory

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.orderhistory.platform.view.orderhistory.pastorder.PastOrdersFragment
import com.velrerel.orderhistory.platform.view.orderhistory.recentorder.RecentOrderFragment

@StabilityInferred(parameters = 1)
internal class OrderHistoryAdapter(
    fragment: Fragment,
    private val issueTag: String,
    private val sourceName: String
) :
    FragmentStateAdapter(fragment) {

    /**
     * Fixed at two, so the pager asks only for positions 0 and 1.
     */
    override fun getItemCount() = 2

    /**
     * A new fragment and a new Bundle are built on every call, as FragmentStateAdapter expects
     * fresh instances that it can later restore from saved state.
     */
    override fun createFragment(position: Int): Fragment {


        return when (position) {
            0 -> {
                val bundle = Bundle()
                bundle.putString("issueTag", issueTag)
                bundle.putString("sourceName", sourceName)
                val fragment = RecentOrderFragment()
                fragment.arguments = bundle
                fragment
            }
            1 -> {
                val bundle = Bundle()
                bundle.putString("issueTag", issueTag)
                bundle.putString("sourceName", sourceName)
                val fragment = PastOrdersFragment()
                fragment.arguments = bundle
                fragment
            }
            else -> {
                // Any other position yields a RecentOrderFragment with no arguments.
                RecentOrderFragment()
            }
        }
    }
}
