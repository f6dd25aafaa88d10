/*
 * Renders a seller's discounted-products section in Compose: a header row with a title, a subtitle
 * and an optional round view-all button, above a product list. The list is a classic RecyclerView,
 * inflated from a layout and hosted through AndroidView. Its ProductsAdapter is built once per
 * composition, using the cart listener and the seller data from the first uiState. After that,
 * each AndroidView update only pushes the current product list into the existing adapter, posting
 * replaceItems to the list view's message queue.
 */
package app.seller.landing

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes2
import app.res.DimenRes
import app.res.Drawables
import app.ui.resources.DrawableIds
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.MaxOpenCartsLimitListener
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import homepage.HomepageLayoutIds
import homepage.HomepageViewIds
import marketplace.MarketplaceKind
import seller.landing.SellerLandingUiState
import typography.AppFonts

/**
 * Lays out a leading icon, a text column and, only when showViewAll is true, a circular button
 * whose click calls onViewAllSellerDiscountedProductsClicked.
 */
@Composable
fun SectionHeader(
    title: String = "",
    subtitle: String = "",
    showViewAll: Boolean,
    onViewAllSellerDiscountedProductsClicked: () -> Unit
) {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                horizontal = dimensionResource(id = DimenRes.sectionSpacing)
            ),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.smallSpacing)),
    ) {
        Image(
            painterResource(DrawableIds.headerIcon),
            contentDescription = null
        )

        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(dimensionResource(id = DimenRes.tinySpacing)),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.sectionTextColor),
                    fontSize = dimensionResource(id = DimenRes.sectionSpacing).value.sp,
                    fontFamily = AppFonts.tertiaryFontFamily
                ),
            )

            Text(
                text = subtitle,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.sectionTextColor),
                    fontSize = dimensionResource(id = DimenRes.subtitleTextSize).value.sp,
                    fontFamily = AppFonts.primaryFontFamily
                ),
            )
        }

        if (showViewAll) {
            // Modifier order sets the layers: shadow, border and background cover the full button
            // size, then padding insets the icon. Because clickable comes after padding, taps only
            // register in the inner, padded area and not on the outer ring.
            Box(
                modifier = Modifier
                    .size(dimensionResource(id = DimenRes.viewAllButtonSize))
                    .shadow(
                        elevation = dimensionResource(id = DimenRes.tinySpacing),
                        shape = CircleShape,
                        spotColor = colorResource(id = ColorRes2.shadowColor),
                    )
                    .border(
                        width = dimensionResource(id = DimenRes.borderWidth),
                        color = colorResource(id = ColorRes2.borderColor),
                        shape = CircleShape
                    )
                    .background(
                        color = colorResource(id = ColorRes2.viewAllBackground),
                        shape = CircleShape
                    )
                    .padding(dimensionResource(id = DimenRes.smallSpacing))
                    .clickable { onViewAllSellerDiscountedProductsClicked() },
                contentAlignment = Alignment.TopStart
            ) {
                Image(
                    painter = painterResource(Drawables.viewAllIcon),
                    contentDescription = null,
                    colorFilter = ColorFilter.tint(colorResource(id = ColorRes2.viewAllIconTint))
                )
            }
        }
    }
}

/**
 * Draws the header and the product list inside a box with a vertical gradient background. Only the
 * left corners of that box are rounded.
 */
@Composable
fun SellerDiscountedProducts(
    uiState: SellerLandingUiState,
    showQuantityControls: Boolean = false,
    listener: ProductCartInteractionListener?,
    maxOpenCartsLimitListener: MaxOpenCartsLimitListener? = null,
    notifyBackInStockListener: (() -> Unit)? = null,
    onViewAllSellerDiscountedProductsClicked: () -> Unit
) {

    // The remember call has no keys, so currency, seller id and name, and the child-packing-unit
    // flag are fixed from the first uiState; later changes to them never reach the adapter. A null
    // listener leaves the adapter null for as long as this composable stays in the composition,
    // even if a listener is passed later.
    val adapter: ProductsAdapter? = remember {
        listener?.let { listener ->
            ProductsAdapter(
                uiState.currency,
                listener,
                "seller_landing_discounted_products",
                maxOpenCartsLimitListener,
                notifyBackInStockListener,
                sellerId = uiState.sellerDiscountProducts.peltaVoModel?.id,
                sellerName = uiState.sellerDiscountProducts.peltaVoModel?.name,
                childPackingUnitPriceEnabled = uiState.isChildPackingUnitEnabled,
                origin = MarketplaceKind.MARKETPLACE
            ).apply {
                // Seeds the new adapter with the initial products, so the list has items before
                // the first update callback runs.
                replaceItems(uiState.sellerDiscountProducts.products)
            }
        }
    }

    Box(
        modifier = Modifier
            .fillMaxWidth()
            .padding(top = dimensionResource(id = DimenRes.sectionSpacing))
            .background(
                brush = Brush.verticalGradient(
                    colors = listOf(
                        colorResource(id = ColorRes2.gradientStart),
                        colorResource(id = ColorRes2.gradientEnd)
                    )
                ),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(id = DimenRes.cornerRadius),
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = dimensionResource(id = DimenRes.cornerRadius),
                )
            )
            .padding(vertical = dimensionResource(id = DimenRes.sectionSpacing), horizontal = 0.dp),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SectionHeader(
                title = uiState.sellerDiscountProducts.title,
                subtitle = uiState.sellerDiscountProducts.subTitle,
                showViewAll = uiState.sellerDiscountProducts.shouldShowViewMoreIcon,
                onViewAllSellerDiscountedProductsClicked = onViewAllSellerDiscountedProductsClicked
            )

            // The gap below the header reuses the cornerRadius dimension rather than a spacing
            // resource.
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.cornerRadius)))

            // The factory runs once to inflate the view. The update runs after it and again on
            // each recomposition that reads a changed uiState, each time handing the products to
            // the remembered adapter.
            AndroidView(
                factory = { context ->
                    createRecyclerView(adapter, context)
                },
                update = { view ->
                    bindRecyclerView(adapter, uiState, view)
                }
            )
        }
    }
}


/**
 * Inflates the list layout without a parent and attaches the adapter, which may be null, to the
 * inner RecyclerView.
 */
private fun createRecyclerView(
    adapter: ProductsAdapter?,
    context: Context
): View {
    val view = LayoutInflater.from(context).inflate(HomepageLayoutIds.productsRecyclerLayout, null, false)
    // Assigning the platform-typed result to a non-null RecyclerView makes Kotlin throw at once if
    // the layout lacks this id.
    val recyclerView: RecyclerView = view.findViewById(HomepageViewIds.productsRecyclerView)
    recyclerView.adapter = adapter
    return view
}

// Refreshes the adapter's products on the list's message queue after each update.
private fun bindRecyclerView(
    adapter: ProductsAdapter?,
    uiState: SellerLandingUiState,
    view: View
) {
    // If the id is not found, the safe call skips the refresh silently. post defers the work to a
    // later main-thread turn, and the lambda keeps the uiState captured at the time of this
    // update.
    view.findViewById<RecyclerView>(HomepageViewIds.productsRecyclerView)?.post {
        updateAdapterProducts(adapter, uiState)
    }
}

private fun updateAdapterProducts(
    adapter: ProductsAdapter?,
    uiState: SellerLandingUiState
) {
    // Replaces the whole product list on every refresh. With a null adapter, nothing happens.
    adapter?.replaceItems(uiState.sellerDiscountProducts.products)
}
