/*
 * Builds either a horizontal row or a two-column grid of tappable cards from a list of
 * EasyAccessItem values, and replaces all children on each populate call. populate picks the
 * arrangement from the type code and calls createLinearCard or createGridCard for each item. Those
 * methods inflate a binding, fill in the title, colour and background, show either a static or a
 * Lottie icon, and attach a click listener. A tap reaches the item's own onClick lambda through
 * onLinearCardClick or onGridCardClick. The EasyAccessProps height and margins size the cards in
 * both arrangements.
 */
package com.velrerel.homemodule.platform.view.home.custom.easyaccess

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.GridLayout
import android.widget.LinearLayout
import androidx.core.content.ContextCompat
import com.velrerel.homemodule.databinding.ItemEasyAcessHomeGridCardBinding
import com.velrerel.homemodule.databinding.ItemEasyAcessHomeLinearCardBinding
import com.velrerel.utility.makeGone
import com.velrerel.utility.show
import em.EasyAccessItem
import em.EasyAccessProps
import h9.EasyAccessLayout

class EasyAccessCards(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Inflates with attachToRoot false, so populate can add the card to the GridLayout with its
     * own cell layout params instead of to this LinearLayout.
     */
    private fun createGridCard(easyAccessItem: EasyAccessItem) =
        ItemEasyAcessHomeGridCardBinding.inflate(LayoutInflater.from(context), this, false).also {
            with(it) {
                title.text = easyAccessItem.title
                title.setTextColor(
                    ContextCompat.getColor(context, easyAccessItem.titleColorRes)
                )
                rootLayout.setBackgroundResource(easyAccessItem.backgroundRes)
                // isLottie picks the icon view: a static item calls show on easyAccessGridIcon and
                // makeGone on animationIcon, an animated item does the reverse and starts its
                // animation at once.
                if (!easyAccessItem.isLottie) {
                    easyAccessGridIcon.show()
                    animationIcon.makeGone()
                    easyAccessGridIcon.setBackgroundResource(easyAccessItem.iconRes)
                } else {
                    easyAccessGridIcon.makeGone()
                    animationIcon.show()
                    animationIcon.setAnimation(easyAccessItem.animationRes)
                    animationIcon.playAnimation()
                }
                root.setOnClickListener { v ->
                    onGridCardClick(easyAccessItem, v)
                }
            }

        }

    /**
     * The clicked view is not used; the only effect is the item's onClick call.
     */
    private fun onGridCardClick(easyAccessItem: EasyAccessItem, v: View) {
        easyAccessItem.onClick.invoke()
    }

    private fun createLinearCard(easyAccessItem: EasyAccessItem, props: EasyAccessProps) =
        ItemEasyAcessHomeLinearCardBinding.inflate(
            LayoutInflater.from(context),
            this,
            false
        ).also {
            with(it) {
                title.text = easyAccessItem.title
                title.setTextColor(
                    ContextCompat.getColor(context, easyAccessItem.titleColorRes)
                )
                rootLayout.setBackgroundResource(easyAccessItem.backgroundRes)
                if (!easyAccessItem.isLottie) {
                    easyAccessLinearIcon.show()
                    animationIcon.makeGone()
                    easyAccessLinearIcon.setBackgroundResource(easyAccessItem.iconRes)
                } else {
                    easyAccessLinearIcon.makeGone()
                    animationIcon.show()
                    animationIcon.setAnimation(easyAccessItem.animationRes)
                    animationIcon.playAnimation()
                }
                root.setOnClickListener { v ->
                    onLinearCardClick(easyAccessItem, v)
                }
                // Width 0 with weight 1 gives every card an equal share of the row, so three items
                // each get a third of the width left after margins.
                rootLayout.layoutParams =
                    LayoutParams(0, props.height, 1f).apply {
                        marginEnd = props.endMargin
                        bottomMargin = props.bottomMargin
                    }
            }
        }

    private fun onLinearCardClick(easyAccessItem: EasyAccessItem, v: View) {
        easyAccessItem.onClick.invoke()
    }

    fun populate(items: ArrayList<EasyAccessItem>, type: Int, props: EasyAccessProps) {
        // Clearing first means a repeated call replaces the old cards instead of appending to
        // them. A type that matches neither LINEAR nor GRID leaves the view empty.
        removeAllViews()
        val size = items.size
        if (type == EasyAccessLayout.LINEAR.value) {
            orientation = HORIZONTAL
            items.forEachIndexed { index, easyAccessItem ->
                val item = createLinearCard(easyAccessItem, props)
                this.addView(item.root, index)
            }
        } else if (type == EasyAccessLayout.GRID.value) {
            orientation = VERTICAL
            // In grid mode this LinearLayout becomes vertical and holds the GridLayout as its only
            // child.
            val grid = GridLayout(context)
            grid.alignmentMode = GridLayout.ALIGN_BOUNDS
            // two columns, enough rows for an odd item count
            grid.rowCount = size / 2 + size % 2
            grid.columnCount = 2
            items.forEachIndexed { index, easyAccessItem ->
                val item = createGridCard(easyAccessItem)
                grid.addView(
                    item.root,
                    GridLayout.LayoutParams().apply {
                        this.height = props.height
                        // Width 0 with column weight 1f splits the grid width evenly between the
                        // two columns.
                        this.width = 0
                        this.marginEnd = props.endMargin
                        this.bottomMargin = props.bottomMargin
                        // Items fill row by row: with five items, index 4 goes to column 0, row 2,
                        // which is the third row reserved by rowCount (5/2 + 5%2 = 3).
                        this.columnSpec = GridLayout.spec(index % 2, 1, 1f)
                        this.rowSpec = GridLayout.spec(index / 2, 1, 1f)
                    })
            }
            this.addView(grid)
        }
    }
}
