/*
 * Renders a titled product list on the homepage by hosting a view-based RecyclerView inside
 * Compose. A remembered ProductsAdapter is built from the list data and the cart listener. It is
 * handed to the inflated layout when the view is created, and swapped in by the update block after
 * it is rebuilt. The compact flag zeroes the paddings and picks a fixed background colour.
 */
package app.products.sku

import android.view.LayoutInflater
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import homepage.HomepageLayoutIds
import homepage.HomepageViewIds
import app.homepage.items.BaseComponent
import app.homepage.items.HomeItem
import app.res.ColorRes2
import app.res.DimenRes
import home.model.SkeletonItem.ProductListItem.ProductListData
import com.velrerel.talabatbase.core.models.Product

@Composable
fun SkuListComponent(
    componentTitle: String,
    maxCart: Int?,
    onClick: (HomeItem) -> Unit = {},
    compact: Boolean,
    skusState: ProductListData,
    cartInteractionListener: ProductCartInteractionListener?
) {
    // Rebuilt whenever skusState, maxCart or the listener changes, so the adapter always holds the
    // current products and listener.
    val productsAdapter =
        remember(skusState, maxCart, cartInteractionListener) {
            // Without a cart listener no adapter is built, and the RecyclerView gets a null
            // adapter.
            cartInteractionListener?.let {
                val adapter = ProductsAdapter(
                    skusState.currency,
                    it,
                    "super",
                    childPackingUnitPriceEnabled = skusState.isChildPackingUnitPriceEnabled
                )
                // Only entries that are Product instances are kept, and any other item types in
                // the list are dropped.
                adapter.replaceItems(skusState.products.filterIsInstance<Product>())
                adapter
            }
        }

    val paddingVertical = if (compact) 0.dp else dimensionResource(DimenRes.item_spacing)

    val backgroundColor = skuBackgroundColor(compact, skusState.backgroundColor)

    val paddingBottom = if (compact) 0.dp else dimensionResource(DimenRes.component_padding)

    // Modifier order matters here. The first padding sits outside the coloured area and the second
    // inside it, so in non-compact mode the item spacing stays uncoloured while the component
    // padding takes the background.
    Box(
        Modifier
            .padding(vertical = paddingVertical)
            .background(backgroundColor)
            .padding(vertical = paddingBottom)
    ) {
        BaseComponent(
            title = componentTitle,
            isFirst = compact
        ) {
            // The factory runs once per view, so it binds whichever adapter exists at that moment.
            // Later rebuilds reach the view only through update, which compares by reference so
            // that an adapter already attached is not reset.
            AndroidView(
                factory = { context ->
                    val inflatedView =
                        LayoutInflater.from(context)
                            .inflate(HomepageLayoutIds.sku_list, null, false)

                    val recyclerView = inflatedView.findViewById<RecyclerView>(HomepageViewIds.recycler_view)
                    recyclerView.adapter = productsAdapter

                    inflatedView
                },
                modifier =
                Modifier
                    .fillMaxWidth(), // Fill the available width
                update = { view ->
                    // Attach the current adapter when it has been rebuilt for new data
                    val recyclerView = view.findViewById<RecyclerView>(HomepageViewIds.recycler_view)
                    if (recyclerView.adapter !== productsAdapter) recyclerView.adapter = productsAdapter
                }
            )
        }
    }
}

/**
 * Compact mode always uses the compact resource colour. Otherwise a non-empty colour string is
 * parsed, and null or empty strings fall back to white.
 */
@Composable
private fun skuBackgroundColor(compact: Boolean, backgroundColor: String?): Color =
    when {
        compact -> colorResource(ColorRes2.compact_background)
        backgroundColor.isNullOrEmpty().not() -> {
            try {
                // parseColor accepts forms such as "#RRGGBB" or "#AARRGGBB", so "#FF0000" gives
                // opaque red.
                Color(android.graphics.Color.parseColor(backgroundColor))
            } catch (ex: IllegalArgumentException) {
                // A string it cannot parse, such as "red1", throws IllegalArgumentException and
                // yields white instead of failing composition.
                Color.White
            }
        }

        else -> Color.White
    }
