package app.ui.tabs

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

import com.velrerel.basemodule.models.coupon.MelmeVel
import com.velrerel.homemodule.platform.view.melmevel.MelmeVelViewModel

/**
 * هذه الفئة تقوم بإرجاع الـ Composable المناسب لعناصر القسائم المسترجعة
 */
class CouponPagedItems(
    private val couponsState: MelmeVelViewModel.CouponsState,
    private val onLoadMore: (Boolean) -> Unit,
    private val source: String,
    private val onCouponClick: (MelmeVel) -> Unit
) {
    
    /**
     * عنصر قسيمة فردي للعرض القابل للتحكم (Infinite Scroll)
     */
    @Composable
    fun RenderItem(scope: LazyItemScope, index: Int) {
        // Throws if index is outside couponsList, so callers must pass a valid index.
        val coupons = couponsState.couponsList[index]
        
        // طلب المزيد عند الوصول إلى آخر عنصر
        if (index >= couponsState.couponsList.size - 1 && !couponsState.isEndReached) {
            // Runs on every composition of the last item while isEndReached is false, so the load
            // can be asked for more than once. It passes true, while CouponItems passes false.
            onLoadMore(true)
        }
        
        // عرض عنصر القسيمة الفردي
        couponItem(coupons, source, true, onCouponClick)
    }
}
