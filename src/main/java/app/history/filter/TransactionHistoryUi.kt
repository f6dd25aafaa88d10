package app.history.filter

import android.view.View
import androidx.core.content.ContextCompat
import app.res.ColorRes
import app.res.DrawableIds
import app.util.setGone
import app.util.setVisible
import com.facebook.shimmer.ShimmerFrameLayout
import com.velrerel.emoneymodule.databinding.FragmentTransactionHistoryBinding

/**
 * UI state helpers for the transaction history screen.
 */

/**
 * Applies the active background styling to the filter button.
 * Sets a colored tint and the active background drawable.
 */
internal fun applyActiveBackground(viewBinding: FragmentTransactionHistoryBinding) {
    // The tint is applied before the drawable is swapped; resetBackground undoes both, so the two
    // helpers must change the same pair of properties.
    viewBinding.tvFilterButton.backgroundTintList = ContextCompat.getColorStateList(viewBinding.root.context, ColorRes.activeFilterTint)
    viewBinding.tvFilterButton.setBackgroundResource(DrawableIds.activeFilterBackground)
}

/**
 * Shows the transaction history list and hides both the empty search container
 * and empty transactions container.
 */
internal fun showTransactionList(viewBinding: FragmentTransactionHistoryBinding) {
    // Both empty-state containers are hidden so only the list shows, whichever empty state was on
    // screen before.
    viewBinding.emptySearchContainer.setGone()
    viewBinding.clEmptyTransactions.setGone()
    viewBinding.rvTransactionHistory.setVisible()
}

/**
 * Resets the filter button background to its default state.
 * Removes any background tint and sets the default filter button drawable.
 */
internal fun resetBackground(viewBinding: FragmentTransactionHistoryBinding) {
    // Clearing the tint to null is needed because a tint set by applyActiveBackground would
    // otherwise still colour the default drawable.
    viewBinding.tvFilterButton.backgroundTintList = null
    viewBinding.tvFilterButton.setBackgroundResource(DrawableIds.defaultFilterBackground)
}

/**
 * Sets the visibility of shimmer loading effect.
 * Starts or stops the shimmer animation and controls its visibility.
 *
 * @param visible Whether to show the shimmer effect
 */
internal fun setShimmerVisible(shimmerLayout: ShimmerFrameLayout, visible: Boolean) {
    // The animation is stopped, not only hidden, so a GONE shimmer does not keep animating;
    // starting it before making it visible means it is already running when shown.
    if (visible) shimmerLayout.startShimmer() else shimmerLayout.stopShimmer()
    shimmerLayout.setVisibility(if (visible) View.VISIBLE else View.GONE)
}
