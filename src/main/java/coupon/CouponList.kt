/*
 * Keeps the current choice as local state seeded from the coupons' isSelected flags and reports
 * each change upward through the two callbacks. The coupons list itself is left untouched.
 */
package coupon

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.velrerel.basemodule.models.ui.CouponUiModel

/**
 * The coupons of the more-coupons sheet, one selectable row each: tapping a coupon selects it (and
 * drops the one selected before), tapping the selected one deselects it.
 */
@Composable
fun couponList(
    coupons: List<CouponUiModel>,
    isMarketPlace: Boolean,
    onCouponSelected: (CouponUiModel) -> Unit,
    onCouponDeselected: () -> Unit
) {
    // Keyed on coupons, so a new list resets the choice to the first coupon flagged selected, or
    // to none. If the second and third are both flagged, the second wins.
    var selected by remember(coupons) { mutableStateOf(coupons.firstOrNull { it.isSelected }) }
    Column(Modifier.fillMaxWidth().padding(16.dp)) {
        coupons.forEach { coupon ->
            Row(Modifier.fillMaxWidth().padding(vertical = 4.dp).clickable {
                // Uses ==, so the coupon's equals decides which row counts as selected.
                if (selected == coupon) {
                    selected = null
                    onCouponDeselected()
                } else {
                    selected = coupon
                    onCouponSelected(coupon)
                }
            }) {
                // With onClick set to null, the radio button takes no clicks of its own; the row's
                // clickable handles them and the button only shows the state.
                RadioButton(selected = selected == coupon, onClick = null)
                Text(coupon.title)
            }
        }
    }
}
