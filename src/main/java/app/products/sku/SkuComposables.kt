package app.products.sku

import androidx.compose.runtime.Composable
import app.homepage.items.HomeItem
import com.velrerel.talabatbase.platform.view.ProductCartInteractionListener
import home.model.SkeletonItem

@Composable
fun renderSkus(
    skusState: SkeletonItem.ProductListItem,
    shouldShowTopLine: Boolean = false,
    onClick: (HomeItem) -> Unit = { },
    listener: ProductCartInteractionListener
) {
    // The when covers only loading and data states; loading shows just the title while data
    // renders the full list.
    when (skusState) {
        is SkeletonItem.ProductListItem.ProductListLoading -> {
            // A null title becomes an empty string so the header still renders.
            ComponentWithTitle(
                shouldShowTopLine,
                skusState.title.orEmpty()
            )
        }

        is SkeletonItem.ProductListItem.ProductListData -> {
            val productListData = skusState
            // componentId is passed on with the data so the list component can tell which home
            // component a click or cart action came from.
            SkuListComponent(
                componentTitle = productListData.title.orEmpty(),
                maxCart = null,
                compact = shouldShowTopLine,
                skusState = productListData,
                onClick = onClick,
                cartInteractionListener = listener
            )
        }
    }
}
