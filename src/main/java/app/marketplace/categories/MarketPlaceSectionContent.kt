/*
 * Draws a marketplace section screen: a top bar, an optional upselling coupon strip, then a
 * three-column grid of category cards. RenderSection turns the section details held in the UI
 * state into ListItem values through toCategoryItems. ItemList then draws each item with
 * RenderCategoryItem through the shared lambda. A category tap returns the item's id and title to
 * the caller, while coupon and end-icon taps go to their own callbacks.
 */
package app.marketplace.categories

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.velrerel.basemodule.models.coupon.CouponMarketType
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceCategory
import com.velrerel.marketplace.platform.view.core.data.models.marketPlaceCategories.MarketPlaceSectionDetails
import app.selector.ItemList
import app.selector.ListItem
import app.selector.mapToListItems
import app.res.AmountFields
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.topbar.TopAppBar
import upsell.coupon.UpsellingCoupon

/**
 * Holds no state: everything shown comes from uiState and sectionName, and every tap is passed out
 * through the callbacks.
 */
@Composable
internal fun RenderSection(
    uiState: MarketPlaceCategoriesUiState, sectionName: String,
    onBackPress: () -> Unit,
    onItemClicked: (id: Int, title: String) -> Unit,
    onEndIconClick: () -> Unit,
    onCouponClicked: () -> Unit
) {
    // While the section details are null, an empty MarketPlaceSectionDetails is used instead, so
    // the mapping yields an empty list and the grid draws no items.
    val categories = toCategoryItems(uiState.marketPlaceSectionDetails ?: MarketPlaceSectionDetails())
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
        modifier = Modifier
            .fillMaxSize()
            .background(colorResource(AmountFields.screenBackground))
    ) {

        // The end icon fills the bar's search slot, so its tap arrives through onSearch and is
        // forwarded to onEndIconClick.
        val endIconPainter = painterResource(id = DrawableIds.topBarEndIcon)
        TopAppBar(
            title = sectionName,
            containerColor = Color.White,
            onNavigationClick = onBackPress,
            searchIcon = endIconPainter,
            onSearch = onEndIconClick
        )

        // When coupons exist, the strip is drawn on white with a standard spacer under it. When
        // upsellingCoupons is null, the let is skipped and the elvis branch adds only a
        // section-height spacer.
        uiState.upsellingCoupons?.let {
            UpsellingCoupon(
                modifier = Modifier
                    .background(Color.White)
                    .padding(
                        horizontal = dimensionResource(id = DimenRes.couponHorizontalPadding),
                        vertical = dimensionResource(id = DimenRes.couponVerticalPadding)
                    ),
                it,
                marketType = CouponMarketType.MARKETPLACE.value,
            ) {
                onCouponClicked()
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.standardSpacing)))
        } ?: Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.sectionSpacing)))

        // The clicked ListItem is reduced to its id and title before reaching onItemClicked.
        ItemList(
            items = categories,
            true,
            columns = 3,
            onItemClick = { onItemClicked(it.id, it.title) },
            itemContent = MarketPlaceComposables.itemLambda,
            modifier = Modifier.padding(dimensionResource(id = DimenRes.itemSpacing)),
        )

    }
}

/**
 * Returns an empty list when the section has no categories list. Otherwise each
 * MarketPlaceCategory becomes a ListItem through toCategoryItem.
 */
fun toCategoryItems(categories: MarketPlaceSectionDetails): List<ListItem> =
    categories.categories?.mapToListItems(transform = { toCategoryItem(it) }) ?: emptyList()

/**
 * A null category name becomes an empty title, so the card's Text always receives a string.
 */
private fun toCategoryItem(category: MarketPlaceCategory) = ListItem(
    id = category.id,
    title = category.name ?: "",
    imgUrl = category.image
)

@Composable
fun RenderCategoryItem(item: ListItem) {
    Card(
        colors = CardDefaults.cardColors(containerColor = Color.White),
        modifier = Modifier
            .padding(dimensionResource(id = DimenRes.itemSpacing)),
        shape = RoundedCornerShape(dimensionResource(id = DimenRes.standardSpacing))
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
            modifier = Modifier
                .fillMaxSize()
                .padding(dimensionResource(id = DimenRes.standardSpacing))
                .background(Color.White)
        ) {  val context = LocalContext.current
            // Coil loads item.imgUrl in the background. It shows the placeholder drawable while
            // loading and the error drawable if the request fails. The null contentDescription
            // marks the image as decorative for accessibility services.
            AsyncImage(

                model = ImageRequest.Builder(context)
                    .data(item.imgUrl)
                    .placeholder(DrawableIds.imagePlaceholder)
                    .error(DrawableIds.imageError)
                    .build(),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(id = DimenRes.categoryImageSize))
            )
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.standardSpacing)))
            // With minLines and maxLines both 2, every title takes two lines of height, so cards
            // line up whether a name is short or long. Longer names end in an ellipsis. The font
            // size is the dimension resource's dp number reused as sp.
            Text(
                text = item.title,
                color = colorResource(id = AmountFields.categoryText),
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Ellipsis,
                softWrap = true,
                maxLines = 2,
                minLines = 2,
                fontSize = dimensionResource(id = DimenRes.categoryTextSize).value.sp,
                fontFamily = FontFamily(Font(ItemIds.categoryFont))
            )
        }
    }
}
