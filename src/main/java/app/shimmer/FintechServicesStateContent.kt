/*
 * Picks what to show for a services section from its TitledItem state: a title with a loading
 * indicator while loading, or the full services section once data is present.
 */
package app.shimmer

import androidx.compose.runtime.Composable
import app.homepage.items.HomeItem
import home.model.SkeletonItem.TitledItem
import com.velrerel.basemodule.models.emoney.EMoneyService

/**
 * In both branches a null title becomes an empty string, and any service that is not an
 * EMoneyService is dropped. Because the when is an expression with no else, a new TitledItem
 * subtype needs a branch here.
 */
@Composable
internal fun renderServicesState(
    fintechServicesState: TitledItem,
    selected: Boolean = false,
    onSelect: (HomeItem) -> Unit = {},
    onDismiss: (HomeItem) -> Unit = {}
) =
    when (fintechServicesState) {
        is TitledItem.TitledLoading -> renderSectionTitle(
            fintechServicesState.title.orEmpty(),
            selected
        )

        is TitledItem.ServicesData -> renderServicesSection(
            fintechServicesState.title.orEmpty(),
            fintechServicesState.componentId,
            fintechServicesState.services.filterIsInstance<EMoneyService>(),
            selected,
            onSelect,
            onDismiss
        )
    }
