/*
 * Draws a product carousel section for the homepage in Compose, embedding a classic RecyclerView.
 * `productsSection` builds one `ProductsAdapter` and remembers it. It draws `sectionHeader` above
 * an `AndroidView` that inflates the list layout and attaches that adapter. After that, each
 * recomposition only swaps the adapter's items when a different product list arrives. The header's
 * optional round button calls back into `onShowAllClicked` with an item built from `componentId`.
 */
package app.products.ui

import android.view.LayoutInflater
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import app.homepage.items.HomeItem
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ResourceIdTable
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import homepage.HomepageLayoutIds
import homepage.HomepageViewIds
import marketplace.MarketplaceKind
import typography.AppFonts

/**
 * Renders an icon, a one-line title with a one-line subtitle beneath it, and, when
 * `showBackButton` is true, a trailing round button that invokes `onComponentShowAllClicked`.
 */
@Composable
fun sectionHeader(
    title: String?,
    showBackButton: Boolean,
    onComponentShowAllClicked: () -> Unit = {}
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {

        // A null content description marks the icon as decorative, so accessibility services skip
        // it.
        Image(
            painter = painterResource(id = DrawableIds.recommendedSkusIcon),
            contentDescription = null,

            modifier = Modifier.padding(
                start = dimensionResource(id = DimenRes.y),
                top = dimensionResource(id = DimenRes.y),
                end = dimensionResource(id = DimenRes.H0),
                bottom = dimensionResource(DimenRes.y)
            ),
        )
        // Weight 1 with `fill = false` lets the text column use the remaining row width without
        // being forced to fill it. The trailing button keeps its space, and long titles ellipsize
        // instead of pushing the button out.
        Column(
            modifier = Modifier
                .padding(
                    top = dimensionResource(id = DimenRes.y),
                    bottom = dimensionResource(id = DimenRes.y)
                )
                .weight(weight = 1f, fill = false),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {


            // A null title renders as an empty line. The font size reuses the dimension's numeric
            // value as sp, so a 16dp resource gives 16sp text.
            Text(
                text = title ?: "",
                modifier = Modifier.padding(bottom = dimensionResource(DimenRes.V)),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.v1),
                    fontSize = dimensionResource(id = DimenRes.y).value.sp,

                    fontFamily = AppFonts.tertiaryFontFamily,

                    ),

                )


            Text(
                text = stringResource(id = ResourceIdTable.recommendedSkusSubtitle),
                overflow = TextOverflow.Ellipsis,
                maxLines = 1,
                style = TextStyle(
                    color = colorResource(id = ColorRes2.w),
                    fontSize = dimensionResource(id = DimenRes.q).value.sp,

                    fontFamily = AppFonts.primaryFontFamily

                )

            )
        }

        // Without this flag the row has only the icon and texts, and the show-all callback is
        // never reachable from the header.
        if (showBackButton) {
            backButton(onComponentShowAllClicked)


        }
    }

}

/**
 * Draws a fixed-size circular, bordered, clickable box with a centered arrow icon that runs the
 * given callback on tap.
 */
@Composable
fun backButton(onComponentShowAllClicked: () -> Unit) {
    // `clip` comes before `background`, `border` and `clickable`, so the fill, the border and the
    // touch ripple are all confined to the circle.
    Box(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = DimenRes.y),
                top = dimensionResource(id = DimenRes.K),
                end = dimensionResource(id = DimenRes.y),
                bottom = dimensionResource(id = DimenRes.y)
            )
            .size(dimensionResource(DimenRes.b0))
            .clip(shape = CircleShape)
            .background(colorResource(id = ColorRes2.v1))
            .border(
                width = 1.dp,
                colorResource(id = ColorRes2.z)
            )
            .clickable(
                onClick = {
                    onComponentShowAllClicked()
                }
            ),
        contentAlignment = Alignment.Center
    ) {
        Icon(
            painter = painterResource(id = DrawableIds.viewMoreArrow),
            contentDescription = "Back",
            modifier = Modifier
                .size(dimensionResource(DimenRes.H)),
            tint = colorResource(id = ColorRes2.E),

            )
    }
}

/**
 * Returns early and draws nothing when `listener` is null, because the adapter needs a non-null
 * listener.
 */
@Composable
fun productsSection(
    onShowAllClicked: (HomeItem) -> Unit = {},
    onComponentItemClicked: (HomeItem.RecommendedMarketPlaceSkusItem) -> Unit,
    products: List<Product> , title: String?, currency: String,
    listener: ProductCartInteractionListener?, showBackInStock: Boolean = false,
    componentId: Int?, sourceName: String, showBackButton: Boolean
) {
    // The elvis return exits the composable before any adapter or layout is created.
    listener?: return

    // Create the adapter once
    val gridAdapter = remember {
        ProductsAdapter(
            currency = currency,
            productCartInteractionListener = listener,
            addedAt = sourceName,
            origin = MarketplaceKind.MARKETPLACE_CBS
        ).apply {
            // Seeds the adapter with the first product list, so the first frame shows items
            // without waiting for `update`.
            replaceItems(products)
        }

    }

    Column(
        modifier = Modifier
            .padding(top = dimensionResource(DimenRes.y))
            .background(
                color = colorResource(ColorRes2.p),
                shape = RoundedCornerShape(
                    topStart = dimensionResource(DimenRes.y),
                    topEnd = 0.dp,
                    bottomEnd = 0.dp,
                    bottomStart = dimensionResource(DimenRes.y)
                )
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The trailing lambda is the show-all handler. It wraps `componentId`, which may be null,
        // into a `RecommendedMarketPlaceSkusItem` before passing it up.
        sectionHeader(title, showBackButton ) {
            onShowAllClicked(HomeItem.RecommendedMarketPlaceSkusItem(componentId))
        }

        // `factory` runs once per view instance. It inflates the layout with no parent and binds
        // the remembered adapter. `update` runs on recomposition and reads the current `products`.
        AndroidView(
            factory = { context ->
                val view = LayoutInflater.from(context)
                    .inflate(HomepageLayoutIds.productsRecyclerLayout, null, false)

                val homeDealsRecyclerView = view.findViewById<RecyclerView>(HomepageViewIds.productsRecyclerView)
                homeDealsRecyclerView.adapter = gridAdapter
                view
            },
            modifier = Modifier
                .padding(bottom = dimensionResource(DimenRes.y))
                .fillMaxWidth(),
            update = { view ->
                try {
                    // Uses list equality against the adapter's current data, so an equal list
                    // skips the replacement and avoids a redundant refresh.
                    if (products != gridAdapter.data) {
                        val homeDealsRecyclerView =
                            view.findViewById<RecyclerView>(HomepageViewIds.productsRecyclerView)

                        // The safe call does nothing if the inflated layout has no view with this
                        // id. `post` queues the replacement on the view's UI thread rather than
                        // running it inside the update callback.
                        homeDealsRecyclerView?.post {
                            // Update when new list is passed
                            gridAdapter.replaceItems(products)
                        }

                    }
                } catch (e: Throwable) {
                    // Errors are logged and recorded with Crashlytics, then swallowed, so a failed
                    // update leaves the previous items shown instead of crashing composition.
                    e.printStackTrace()
                    FirebaseCrashlytics.getInstance().recordException(e)
                }
            }

        )


    }
}
