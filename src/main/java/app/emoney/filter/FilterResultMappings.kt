/*
 * Converts filter screen models into result models: one turns every selected item across all
 * groups into a flat list tagged with its group index, the other turns a single item.
 */
package app.emoney.filter

import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiDataModel
import com.velrerel.emoneymodule.platform.view.servicesfilter.data.FilterUiItemDataModel

fun Array<FilterUiDataModel>.toFilterResults() =
    ArrayList(this.flatMap { filterDataModel ->
        filterDataModel.items.filter { it.selected }.map {
            // The group index comes from indexOf, an equality search over the receiver array.
            FilterUiResultDataModel(
                groupPosition = indexOf(filterDataModel),
                itemId = it.itemId,
                itemTitle = it.itemTitle,
                filterType = it.filterType,
                dateDuration = it.dateDuration,
            )
        }
    })

/**
 * groupPosition is left at its default of 0.
 */
fun FilterUiItemDataModel.toFilterResult() =
    FilterUiResultDataModel(
        itemId = itemId,
        filterType = filterType,
        itemTitle = itemTitle,
        dateDuration = dateDuration
    )
