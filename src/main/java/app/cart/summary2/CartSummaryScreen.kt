/*
 * Builds a cart summary screen in Jetpack Compose: a white top app bar with a title and an
 * optional cart-count badge, above either a scrolling list of cart cards or a network error view.
 * CartSummaryContent is the entry point. It passes carts.size to CartSummaryToolbar and hands the
 * same list and callbacks to CartSummaryList, which emits one CartSummaryCard per model. No state
 * is kept here: clicks go straight to the caller's lambdas, and test tags mark each element so UI
 * tests can find it.
 */
package app.cart.summary2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.CenterAlignedTopAppBar
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.pluralStringResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.topbar.NetworkErrorScreen
import app.res.ColorRes
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.res.StringIds
import com.velrerel.cartandcheckout.platform.view.cartsummary.CartSummaryCardUIModel
import java.util.Locale

/**
 * Groups the screen's composables; the internal ones can be composed separately, and the private
 * ones serve only as building blocks.
 */
internal object CartSummaryScreen {

    // === CART LIST ===
    @Composable
    internal fun CartSummaryList(
        carts: List<CartSummaryCardUIModel>,
        onGoToSeller: (CartSummaryCardUIModel) -> Unit,
        onCartClicked: (CartSummaryCardUIModel) -> Unit
    ) {
        // The gap between cards comes from spacedBy, and buildCartItems adds the same gap above
        // the first card and below the last, so the list's outer edges match the spacing between
        // cards.
        LazyColumn(
            modifier = Modifier
                .testTag("cart_summary_list_tag")
                .fillMaxSize()
                .background(Color.White),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.cartListSpacing)),
            content = buildCartItems(carts, onGoToSeller, onCartClicked)
        )
    }

    /**
     * Returns a lambda with a LazyListScope receiver instead of composing directly; the resource
     * lookups run inside each item's composable content. With three carts, index 0 gets top
     * padding, index 2 gets bottom padding and index 1 gets neither. A single cart gets both, and
     * an empty list emits no items.
     */
    private fun buildCartItems(
        carts: List<CartSummaryCardUIModel>,
        onGoToSeller: (CartSummaryCardUIModel) -> Unit,
        onCartClicked: (CartSummaryCardUIModel) -> Unit
    ): LazyListScope.() -> Unit = {
        items(carts.size) { index ->
            val cartModel = carts[index]
            // The model and both callbacks go to the card unchanged, so the card decides which
            // model reaches the callers.
            CartSummaryCard(
                cartSummary = cartModel,
                onGoToSellerClick = onGoToSeller,
                onGoToCartClick = onCartClicked,
                modifier = Modifier
                    .padding(horizontal = dimensionResource(DimenRes.cartItemHorizontalPadding))
                    .padding(
                        top = if (index == 0) dimensionResource(DimenRes.cartListSpacing) else 0.dp,
                        bottom = if (index == carts.size - 1) dimensionResource(DimenRes.cartListSpacing) else 0.dp
                    )
            )
        }
    }

    // === CONTENT WRAPPER ===
    @Composable
    internal fun CartSummaryContent(
        carts: List<CartSummaryCardUIModel>,
        onBackPress: () -> Unit,
        onGoToSeller: (CartSummaryCardUIModel) -> Unit,
        onCartClicked: (CartSummaryCardUIModel) -> Unit,
        showNetworkError: Boolean = false,
        onRetry: () -> Unit = {}
    ) {
        // Stacks the toolbar above the body, with both anchored to the top start corner.
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The count comes from the list size, so the badge appears whenever carts is
            // non-empty, including while the error view is shown.
            CartSummaryToolbar(cartCount = carts.size, onBackPress = onBackPress)
            // When the flag is set, the error view replaces the list completely. The carts still
            // drive the toolbar count.
            if (showNetworkError) {
                // wrapContentHeight(unbounded = true) lets the error content use its own measured
                // height, even if that exceeds the space left below the toolbar. Its button is
                // wired to onRetry, which does nothing by default.
                NetworkErrorScreen(
                    modifier = Modifier
                        .testTag("cart_summary_network_error_tag")
                        .fillMaxSize()
                        .wrapContentHeight(unbounded = true),
                    onNextClicked = onRetry
                )
            } else {
                // Same list and callbacks as given to this function; no filtering or sorting
                // happens on the way.
                CartSummaryList(carts, onGoToSeller, onCartClicked)
            }
        }
    }

    // === TOOLBAR ===
    @Composable
    internal fun CartSummaryToolbar(modifier: Modifier = Modifier, cartCount: Int, onBackPress: () -> Unit) {
        // The caller's modifier is applied first, then a fixed height from resources and the test
        // tag.
        CenterAlignedTopAppBar(
            modifier = modifier
                .height(dimensionResource(DimenRes.toolbarHeight))
                .testTag("cart_summary_toolbar_tag"),
            title = { ToolbarTitle(cartCount) },
            navigationIcon = { ToolbarBackIcon(onBackPress = onBackPress) },
            colors = TopAppBarDefaults.centerAlignedTopAppBarColors(containerColor = Color.White)
        )
    }

    @Composable
    private fun ToolbarTitle(cartCount: Int) {
        // Fills the app bar height so the title and badge are vertically centred together, with a
        // resource-defined gap between them.
        Row(
            modifier = Modifier
                .fillMaxHeight()
                .testTag("cart_summary_title_row_tag"),
            horizontalArrangement = Arrangement.spacedBy(dimensionResource(DimenRes.titleRowSpacing)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // The title is limited to one line and ends in an ellipsis when it is too long.
            Text(
                text = stringResource(ResourceIdTable.cartSummaryTitle),
                modifier = Modifier.testTag("cart_summary_title_text_tag"),
                color = colorResource(ColorRes.titleTextColor),
                fontSize = dimensionResource(DimenRes.titleTextSize).value.sp,
                fontFamily = FontFamily(Font(resId = ItemIds.toolbarFont)),
                textAlign = TextAlign.Start,
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
            )

            // Any count of zero or below hides the badge entirely.
            if (cartCount > 0) {
                // The cart count is used twice: once to pick the plural form and once, as a
                // string, to fill the format argument. In English, 1 selects the "one" form and 3
                // the "other" form. RoundedCornerShape(50) rounds corners by 50 percent, which
                // gives a pill. Because background comes before padding, the padding sits inside
                // the coloured pill. The minimum width and height keep a one-digit badge from
                // shrinking below the pill size.
                Text(
                    text = String.format(
                        Locale.US,
                        pluralStringResource(StringIds.cartCount, cartCount, cartCount.toString())
                    ),
                    modifier = Modifier
                        .testTag("cart_summary_count_text_tag")
                        .widthIn(min = dimensionResource(DimenRes.countMinWidth))
                        .heightIn(min = dimensionResource(DimenRes.countMinHeight))
                        .background(
                            color = colorResource(ColorRes.countBackground),
                            shape = RoundedCornerShape(50)
                        )
                        .padding(
                            horizontal = dimensionResource(DimenRes.countHorizontalPadding),
                            vertical = dimensionResource(DimenRes.countVerticalPadding)
                        ),
                    color = colorResource(ColorRes.countTextColor),
                    fontSize = dimensionResource(DimenRes.countTextSize).value.sp,
                    fontFamily = FontFamily(Font(resId = ItemIds.toolbarFont)),
                    textAlign = TextAlign.Center,
                )
            }
        }
    }

    /**
     * The back arrow. Because clickable comes after padding in the chain, only the icon inside the
     * padding responds to taps.
     */
    @Composable
    private fun ToolbarBackIcon(onBackPress: () -> Unit) {
        // Fills the app bar height and centres the icon vertically within it.
        Box(
            modifier = Modifier.fillMaxHeight(),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(id = DrawableIds.backIcon),
                contentDescription = null,
                modifier = Modifier
                    .testTag("cart_summary_back_icon_tag")
                    .padding(dimensionResource(id = DimenRes.backIconPadding))
                    .clickable { onBackPress() },
                tint = colorResource(ColorRes.backIconTint)
            )
        }
    }
}
