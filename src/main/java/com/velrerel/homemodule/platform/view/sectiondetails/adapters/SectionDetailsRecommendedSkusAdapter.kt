/*
 * Reuses the Home recommended SKUs adapter and changes only its background colour, the recommend
 * logic string and a bottom margin on the main frame.
 */
package com.velrerel.homemodule.platform.view.sectiondetails.adapters

import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import app.res.ColorRes2
import app.res.DimenRes
import com.velrerel.homemodule.platform.view.home.sections.recommendedskus.HomeRecommendedSkusAdapter

/**
 * Section Details uses the same recommended SKUs flow as Home.
 */
class SectionDetailsRecommendedSkusAdapter : HomeRecommendedSkusAdapter() {

    override fun getBackgroundColorRes(): Int = ColorRes2.sectionDetailsRecommendedSkus

    override fun getRecommendLogic(): String = "popular_sku_section"

    override fun adjustLayout(mainFrame: ConstraintLayout) {
        val params = mainFrame.layoutParams as? ViewGroup.MarginLayoutParams
        val bottomMargin = mainFrame.context.resources.getDimensionPixelSize(
            DimenRes.recommendedSkusBottomMargin
        )
        params?.bottomMargin = bottomMargin
        // Assigning the params back makes the view apply the changed margin on its next layout.
        mainFrame.layoutParams = params
    }
}
