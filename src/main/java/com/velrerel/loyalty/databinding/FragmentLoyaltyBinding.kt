/*
 * Holds the loyalty screen's views, each fetched by id once when the binding is created, so the
 * screen code can fill them and wire them up. Nothing is bound from variables.
 */
package com.velrerel.loyalty.databinding

import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.databinding.DataBindingComponent
import androidx.viewpager2.widget.ViewPager2
import com.velrerel.loyalty.R

/** Binding of fragment_loyalty: points, new-points banner, voice guide, the two tabs and their pager. */
class FragmentLoyaltyBinding(component: DataBindingComponent?, root: View) : LoyaltyViewsBinding(component, root) {
    val toolbarLayout: View = root.findViewById(R.id.toolbarLayout)
    val pointsValueLayout: View = root.findViewById(R.id.pointsValueLayout)
    val labelPoints: TextView = root.findViewById(R.id.labelPoints)
    val guidesLayout: View = root.findViewById(R.id.guidesLayout)
    val guidesText: TextView = root.findViewById(R.id.guidesText)
    val soundIcon: ImageView = root.findViewById(R.id.soundIcon)
    val animationAudio: ImageView = root.findViewById(R.id.animationAudio)
    val winningLayout: View = root.findViewById(R.id.winningLayout)
    val labelWinningPoints: TextView = root.findViewById(R.id.labelWinningPoints)
    /**
     * These are typed as Button, so the views at these ids must be Button or a subclass, or
     * construction fails with a ClassCastException.
     */
    val challengesButton: Button = root.findViewById(R.id.challengesButton)
    val redeemButton: Button = root.findViewById(R.id.redeemButton)
    val labelCurrentTab: TextView = root.findViewById(R.id.labelCurrentTab)
    /**
     * This is typed as ViewPager2, so the view with id vpLoyaltyFragments must be a ViewPager2 or
     * construction fails.
     */
    val vpLoyaltyFragments: ViewPager2 = root.findViewById(R.id.vpLoyaltyFragments)
}
