package app.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel

/**
 * هذه الفئة تقوم بإرجاع الـ Composable المناسب لعناصر القسائم المسترجعة
 */
class CouponItems(
    private val couponsState: MelmeVelViewModel.CouponsState,
    private val onLoadMore: (Boolean) -> Unit,
    private val source: String
) {

    /**
     * عنصر قسيمة فردي للعرض القابل للتحكم (Infinite Scroll)
     */
    @Composable
    fun RenderItem(scope: LazyItemScope, index: Int) {
        // Throws if index is outside couponsList.
        val coupons = couponsState.couponsList[index]

        // طلب المزيد عند الوصول إلى آخر عنصر
        if (index >= couponsState.couponsList.size - 1 && !couponsState.isEndReached) {
            // This variant always passes false to onLoadMore, unlike CouponPagedItems, which
            // passes true.
            onLoadMore(false)
        }

        // عرض عنصر القسيمة الفردي
        couponItem(coupons, source)
    }
}
