package sellerclosed

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.ui.cashin.SellerCartStatusSheet
import com.velrerel.cartandcheckout.R
import com.velrerel.cartandcheckout.core.data.models.SellerCartStatusUIModel
import com.velrerel.cartandcheckout.core.data.models.SellerClosedUIModel
import com.velrerel.talabatbase.core.models.responses.SellerStatusType

/** The closed seller's sheet: the seller status sheet drawn for a closed seller. */
@Composable
fun SellerClosedSheet(
    sellerClosed: SellerClosedUIModel,
    onDismiss: () -> Unit,
    onNavigateToCartSummary: () -> Unit,
    onNotifyMe: () -> Unit
) = SellerCartStatusSheet(
    sellerCartStatusUIModel = SellerCartStatusUIModel(
        sellerClosed.sellerId, sellerClosed.sellerName, sellerClosed.closedText,
        stringResource(R.string.cart_notify_me), sellerClosed.isNotified, SellerStatusType.SELLER_CLOSED.statusType
    ),
    dismissSheet = onDismiss,
    moveToAllCarts = onNavigateToCartSummary,
    onNotifyMeClicked = onNotifyMe
)
