/*
 * Draws a loaded sellers block as a titled BaseComponent. A show-all button sits in its trailing
 * slot, and a horizontally scrolling row holds one SellerItem card per seller. Card taps go to
 * onSelected, while the show-all button reports through onRetry.
 */
package app.sellers.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.dimensionResource
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.homepage.items.ShowAllButton
import app.res.DimenRes
import com.velrerel.talabatbase.core.models.responses.Seller

@Composable
fun SellersSection(
    componentTitle: String,
    componentId: Int?,
    sellers: List<Seller>,
    onSelected: (HomeItem) -> Unit = {},
    onRetry: (HomeItem) -> Unit = {}
) {
    BaseComponent(
        title = componentTitle,
        isFirst = false,
        trailingContent = {
            ShowAllButton {
                // The show-all action sends a MarketPlaceSellersItem that carries only the
                // component id. A null componentId is passed through as null.
                onRetry(
                    HomeItem.MarketPlaceSellersItem(
                        componentId = componentId
                    )
                )
            }
        },
        content = {
            LazyRow(
                modifier = Modifier.testTag("TAG_SUPER_APP_MARKETPLACE_SELLERS_LIST"),
                horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.itemSpacing)),
                contentPadding = PaddingValues(horizontal = dimensionResource(DimenRes.horizontalPadding))
            ) {
                // Cards are built by index from sellers.size, so sellers[it] stays in range. With
                // an empty list the row shows no cards, but the title and show-all button still
                // appear.
                items(sellers.size) {
                    SellerItem(
                        seller = sellers[it],
                        componentId = componentId,
                        onEvent = onSelected
                    )
                }
            }
        }
    )
}
