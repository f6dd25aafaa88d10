/*
 * Inflates the grid card layout and looks up its four views once, keeping them as read-only
 * properties. The constructor is private, so inflate is the only way to get an instance.
 */
package com.velrerel.homemodule.databinding

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import com.airbnb.lottie.LottieAnimationView
import com.velrerel.homemodule.R

/** View binding of item_easy_acess_home_grid_card.xml (a plain layout, not a data-binding one). */
class ItemEasyAcessHomeGridCardBinding private constructor(val root: View) {
    val rootLayout: ConstraintLayout = root.findViewById(R.id.rootLayout)
    val title: AppCompatTextView = root.findViewById(R.id.title)
    val easyAccessGridIcon: AppCompatImageView = root.findViewById(R.id.easyAccessGridIcon)
    val animationIcon: LottieAnimationView = root.findViewById(R.id.animationIcon)

    companion object {
        @JvmStatic
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean) =
            ItemEasyAcessHomeGridCardBinding(inflater.inflate(R.layout.item_easy_acess_home_grid_card, parent, false).also {
                // The layout is always inflated with attach false, so parent only supplies layout
                // params. The view is added only when attachToParent is true and parent is not
                // null.
                if (attachToParent) parent?.addView(it)
            })
    }
}
