package com.velrerel.utility.custom_views

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.view.animation.GridLayoutAnimationController
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * RecyclerView that gives its children grid layout-animation parameters, so a
 * GridLayoutAnimationController can stagger items by row and column.
 */
class GridRecyclerView(context: Context, attrs: AttributeSet): RecyclerView(context, attrs) {

    override fun attachLayoutAnimationParameters(
        child: View,
        params: ViewGroup.LayoutParams,
        index: Int,
        count: Int
    ) {
        val adapter: Adapter<*>? = getAdapter()
        val layoutManager: LayoutManager? = getLayoutManager()

        // Any other layout manager, or no adapter, falls back to the default per-index parameters.
        if (adapter != null && layoutManager is GridLayoutManager) {
            var animationParams: GridLayoutAnimationController.AnimationParameters? =
                params.layoutAnimationParameters as? GridLayoutAnimationController.AnimationParameters

            // Parameters are reused when a previous layout pass already attached them; otherwise
            // they are created once and stored on the child's params.
            if (animationParams == null)  {
                animationParams = GridLayoutAnimationController.AnimationParameters()
                params.layoutAnimationParameters = animationParams
            }

            val columns = layoutManager.spanCount
            animationParams.count = count
            animationParams.index = index
            animationParams.columnsCount = columns
            // Rounded up, so a partial row is counted: 10 items in 3 columns gives
            // 4 rows.
            animationParams.rowsCount = (count + columns - 1) / columns

            // Positions are counted from the end so the last item lands in the last column
            val invertedIndex = count - 1 - index
            // Example with 10 items and 3 columns: index 9 has inverted index 0, so column 2 and
            // row 3; index 0 has inverted index 9, so column 2 and row 0.
            animationParams.column = columns - 1 - (invertedIndex % columns)
            animationParams.row = animationParams.rowsCount - 1 - invertedIndex / columns
        } else {
            super.attachLayoutAnimationParameters(child, params, index, count)
        }
    }

}
