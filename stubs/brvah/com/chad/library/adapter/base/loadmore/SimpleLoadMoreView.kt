// Stand-in for com.github.CymChad:BaseRecyclerViewAdapterHelper (JitPack-only AAR): the default
// footer: a spinner while loading, and a line of text for complete, end and failed.
package com.chad.library.adapter.base.loadmore

import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * Unlike the library, which inflates its own layout resource, this stub builds the footer in code:
 * a spinner and three labels with fixed English text, stacked in the centre and found again by
 * generated ids.
 */
class SimpleLoadMoreView : app.loadmoreview.LoadMoreView() {
    private val loadingId = View.generateViewId()
    private val completeId = View.generateViewId()
    private val endId = View.generateViewId()
    private val failId = View.generateViewId()

    override fun getRootView(parent: ViewGroup): View {
        val context = parent.context
        return FrameLayout(context).apply {
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            val center = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.CENTER
            )
            addView(ProgressBar(context).apply { id = loadingId }, center)
            addView(TextView(context).apply { id = completeId; text = "Load more" }, FrameLayout.LayoutParams(center))
            addView(TextView(context).apply { id = endId; text = "No more data" }, FrameLayout.LayoutParams(center))
            addView(TextView(context).apply { id = failId; text = "Failed to load, tap to retry" }, FrameLayout.LayoutParams(center))
        }
    }

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(loadingId)
    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(completeId)
    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(endId)
    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(failId)
}
