package com.velrerel.homemodule.platform.view.home.sections.recommendedskus

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ColorRes2
import app.res.DimenRes

/**
 * Recommended SKUs section variant that shows dynamic recommendations
 */
class HomeDynamicRecommendedSkusAdapter : HomeRecommendedSkusAdapter() {

    /**
     * Background color resource of the dynamic section
     * @return ColorRes2.dynamicBackground for dynamic section
     */
    override fun getBackgroundColorRes(): Int = ColorRes2.dynamicBackground

    /**
     * Recommendation logic of the dynamic section
     */
    override fun getRecommendLogic(): String = "recommend_logic_dyn"

    /**
     * Sets the top and bottom margins of the section
     * @param mainFrame main layout
     */
    override fun adjustLayout(mainFrame: ConstraintLayout) {
        // A layout params type without margins makes this null, and no margin is set.
        val layoutParams = mainFrame.layoutParams as? ViewGroup.MarginLayoutParams
        val margin = mainFrame.context.resources.getDimensionPixelSize(DimenRes.recommendedSkusMargin)
        layoutParams?.apply {
            topMargin = margin
            bottomMargin = margin
        }
        // Reassigning the params requests a new layout, so both margins take effect.
        mainFrame.layoutParams = layoutParams

    }

}
