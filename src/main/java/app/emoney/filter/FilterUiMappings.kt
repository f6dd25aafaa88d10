/*
 * Builds filter screen items from service, category and date-filter responses, marking each as
 * selected when it matches earlier chosen results. Categories wrap their services' items, and date
 * entries restore a chosen entry's title and duration.
 */
package app.emoney.filter

import com.velrerel.basemodule.models.emoney.EMoneyService
import com.velrerel.basemodule.models.emoney.ServiceCategory
import com.velrerel.basemodule.models.emoney.response.AggregateDateFilterResponse
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

/**
 * Services are matched to selections by id alone, so a service stays selected in every category
 * that lists it.
 */
fun ArrayList<EMoneyService>.toServiceFilterItems(selectedList: List<FilterUiResultDataModel>): List<FilterUiItemDataModel> =
    map { service ->
        FilterUiItemDataModel(
            filterType = FilterType.SERVICES,
            itemTitle = service.name,
            itemIcon = service.logoUrl ?: "",
            itemId = service.id,
            selected = selectedList.any { it.itemId == service.id }
        )
    }

fun List<AggregateDateFilterResponse>.toDateFilterItems(selectedItem: FilterUiResultDataModel?): Array<FilterUiItemDataModel> =
    map {
        // At most one date entry is compared against the single chosen result.
        val isSelected = it.id == selectedItem?.itemId
        // A selected specific-day or date-range entry keeps the title chosen for it
        val title = (if (isSelected && selectedItem != null && (selectedItem.filterType == FilterType.SPECIFIC_DAY || selectedItem.filterType == FilterType.DATE_RANGE)) selectedItem.itemTitle else it.displayName) ?: ""
        FilterUiItemDataModel(
            filterType = FilterType.fromLabel(it.type) ?: FilterType.REGULAR,
            itemTitle = title,
            itemId = it.id ?: -1,
            selected = isSelected,
            dateDuration = if (isSelected) selectedItem?.dateDuration else null
        )
    }.toTypedArray()


fun ArrayList<ServiceCategory>.toCategoryFilterModels(
    selectedList: List<FilterUiResultDataModel>
): Array<FilterUiDataModel> =
    map { category ->
        FilterUiDataModel(category.name, category.services.toServiceFilterItems(selectedList))
    }.toTypedArray()
