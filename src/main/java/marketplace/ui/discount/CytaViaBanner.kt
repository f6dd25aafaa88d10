package marketplace.ui.discount

import androidx.compose.runtime.Composable
import app.homepage.items.HomeItem
import home.model.SkeletonItem

/**
 * Renders a CytaViaItem by its state, a titled loading placeholder or the full section. The
 * click callback defaults to doing nothing, so callers may omit it.
 */
@Composable
fun CytaViaBanner(
    cytaViaBannerState: SkeletonItem.CytaViaItem,
    enableShimmer: Boolean = false,
    onItemClick: (HomeItem) -> Unit = { /* noOp */ },
) {
    // A null title becomes an empty string in both branches, so the composables below always get a
    // non-null title.
    when (cytaViaBannerState) {
        is SkeletonItem.CytaViaItem.CytaViaLoading -> {
            TitledComponent(
                componentTitle = cytaViaBannerState.title.orEmpty(),
                enableShimmer = enableShimmer
            )
        }

        is SkeletonItem.CytaViaItem.CytaViaData -> {
            CytaViaSection(
                componentTitle = cytaViaBannerState.title.orEmpty(),
                marketPlaceCytaViaBannerViewState = cytaViaBannerState,
                isEnabled = enableShimmer,
                onClick = onItemClick,
            )
        }
    }
}
