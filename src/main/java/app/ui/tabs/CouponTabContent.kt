package app.ui.tabs

import androidx.compose.runtime.Composable

import app.settings3.CouponTab

import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel

/**
 * هذه الفئة تقوم بإرجاع الـ Composable المناسب لمحتوى علامة تبويب القسائم الأخيرة، والسجل
 */
class CouponTabContent(
    private val screenState: MelmeVelViewModel.ScreenState,
    private val source: String,
    private val onLoadMore: (Boolean) -> Unit,
    private val onCouponClick: (MelmeVel) -> Unit
) {
    
    /**
     * محتوى علامة التبويب بناءً على النوع
     * 
     * @param tab النوع: AVAILABLE للقسائم الأخيرة، HISTORY للسجل
     */
    @Composable
    fun Content(tab: Int) {
        // Any tab value that matches neither label shows nothing.
        when (tab) {
            // Compared against each label, so tab must hold the label values of CouponTab. Only
            // this branch gets onLoadMore, so only the available list can page.
            CouponTab.AVAILABLE.label -> {
                // محتوى علامة التبويب القسائم الأخيرة
                recentCouponsList(
                    coupons = screenState.currentCoupons,
                    source = source,
                    onLoadMore = onLoadMore,
                    onCouponClick = onCouponClick
                )
            }
            // History coupons get no onLoadMore, so the history list never asks for more items.
            CouponTab.HISTORY.label -> {
                // محتوى علامة التبويب سجل القسائم
                couponsList(
                    coupons = screenState.historyCoupons,
                    source = source,
                    onCouponClick = onCouponClick
                )
            }
        }
    }
}
