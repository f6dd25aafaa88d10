/*
 * Renders a section with a header row above a RecyclerView of alternative products, hosting a
 * classic View layout inside Compose. ProductCartContent builds a ProductsAdapter from the UI
 * state inside remember and then shows an inflated layout through AndroidView. inflateProductsView
 * attaches the adapter when the view is first created, and the update block attaches any newer
 * adapter on later recompositions. FooterRow supplies the text-and-icon row placed above the list.
 * When no listener is given, the adapter is null and the list is shown without one.
 */
package app.cart.sellers

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.recyclerview.widget.RecyclerView
import app.res.ColorRes2
import app.res.DimenRes
import app.res.DrawableIds
import app.res.ItemIds
import app.res.ResourceIdTable
import app.sellers.AlternativeSellersUiState
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import productlist.HomepageLayoutIds
import productlist.HomepageViewIds

@Composable
fun ProductCartContent(
    uiState: AlternativeSellersUiState,
    productListener: ProductCartInteractionListener?
) {
    // The adapter is rebuilt whenever the products, currency, packing unit setting or
    // productListener change.
    val adapter = remember(
        uiState.alternativeProducts,
        uiState.currency,
        uiState.isChildPackingUnitEnabled,
        productListener
    ) {
        // A null listener gives a null adapter rather than an adapter built without a listener, so
        // the RecyclerView receives null in both the factory and the update block.
        if (productListener == null) null
        else {
            // addedAt is a fixed string passed to the adapter. Child packing unit pricing follows
            // the flag in the UI state.
            ProductsAdapter(
                uiState.currency,
                productListener,
                addedAt = "out_of_stock_alternatives_skus_cart",
                childPackingUnitPriceEnabled = uiState.isChildPackingUnitEnabled
            ).apply {
                // Items are loaded once for each remembered adapter. A changed product list makes
                // remember build a fresh adapter instead of calling replaceItems on the old one.
                replaceItems(uiState.alternativeProducts)
            }
        }
    }

    // Padding is applied both before and after the background, so the top gap sits outside the
    // coloured area while the vertical padding sits inside it.
    Box(
        Modifier
            .padding(top = dimensionResource(DimenRes.y))
            .background(color = colorResource(ColorRes2.j0))
            .padding(vertical = dimensionResource(DimenRes.y)),
        contentAlignment = Alignment.TopStart
    ) {
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // The header row comes first, and the spacer separates it from the product list below.
            FooterRow()
            Spacer(modifier = Modifier.height(dimensionResource(id = DimenRes.j)))
            // The factory runs only when the view is first created. The update block hands the
            // RecyclerView the current adapter whenever it changes.
            AndroidView(
                factory = { context ->
                    inflateProductsView(adapter, context)
                },
                update = { view ->
                    val recyclerView = view.findViewById<RecyclerView>(HomepageViewIds.e)
                    if (recyclerView.adapter !== adapter) recyclerView.adapter = adapter
                }
            )
        }
    }
}

/**
 * Inflates the list layout with no parent and without attaching it, so AndroidView controls where
 * it is placed. The adapter given here is the one current at first composition; later adapters
 * arrive through the update block.
 */
private fun inflateProductsView(
    adapter: ProductsAdapter?,
    context: Context,
): View {
    val view = LayoutInflater.from(context)
        .inflate(HomepageLayoutIds.c, null, false)
    view.findViewById<RecyclerView>(HomepageViewIds.e).apply {
        this.adapter = adapter
    }
    return view
}

/**
 * The label takes weight(1f), so it fills all the width the trailing image leaves free, and its
 * end padding keeps the text off the image.
 */
@Composable
fun FooterRow() {
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .padding(horizontal = dimensionResource(DimenRes.y)),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // The font size reads a dimension resource and reuses its numeric value as sp, so the
        // number is kept while the unit becomes sp.
        Text(
            text = stringResource(id = ResourceIdTable.v),
            Modifier
                .weight(1f)
                .padding(end = dimensionResource(DimenRes.j)),

            style = TextStyle(
                color = colorResource(ColorRes2.c),
                fontSize = dimensionResource(DimenRes.D).value.sp,
                fontFamily = FontFamily(
                    Font(
                        ItemIds.i
                    )
                )
            )
        )
        // With a null contentDescription, the image is treated as decorative and accessibility
        // services skip it.
        Image(
            painter = painterResource(DrawableIds.a),
            contentDescription = null
        )
    }
}
