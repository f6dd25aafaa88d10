/*
 * Supplies the three pages of the onboarding pager and passes the dialog's credit values only to
 * the first page, as a Bundle under the ArgKeys names.
 */
package com.velrerel.homemodule.platform.view.creditonboarding

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.velrerel.basemodule.base.platform.view.BaseFragment

@StabilityInferred(parameters = 1)
class CreditOnBoardingAdapter(
    fragment: Fragment,
    private val creditLimit: String,
    private val graceDays: String,
    private val graceDaysMessage: String,
    private val currency: String
) : FragmentStateAdapter(fragment) {
    /**
     * Must match the positions handled in createFragment, since ViewPager2 asks only for positions
     * 0 to 2.
     */
    override fun getItemCount(): Int = 3

    override fun createFragment(position: Int): BaseFragment<*, *> {
        return when (position) {
            0 -> {
                // A new bundle is built on each call, holding the four strings given to the
                // adapter's constructor.
                val bundle = Bundle().apply {
                    putString(CreditOnBoardingAFragment.ArgKeys.creditLimitKey, creditLimit)
                    putString(CreditOnBoardingAFragment.ArgKeys.graceDaysKey, graceDays)
                    putString(CreditOnBoardingAFragment.ArgKeys.graceDaysMessageKey, graceDaysMessage)
                    putString(CreditOnBoardingAFragment.ArgKeys.currencyKey, currency)
                }
                CreditOnBoardingAFragment().apply { arguments = bundle }
            }
            // The other pages take no arguments.
            1 -> CreditOnBoardingBFragment()
            2 -> CreditOnBoardingCFragment()
            else -> CreditOnBoardingAFragment()
        }
    }
}
