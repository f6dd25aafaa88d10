/*
 * Produces the list of top-bar tabs, each with a type, label and enabled flag. getTopBarTypes
 * reads stored items and falls back to a fixed list of four when storage is empty, while
 * fetchTopBarItems suspends on the repository's fetch. Both paths share one mapper, which drops
 * unknown keys and resolves labels through labelFor.
 */
package app.usecase

import app.content.TextSource
import app.res.ResourceIdTable
import com.velrerel.basemodule.base.core.data.repo.topbar.TopBarSettingsRepo
import com.velrerel.basemodule.composeui.topBar.TopBarItemEntity
import com.velrerel.basemodule.composeui.topBar.TopBarType
import com.velrerel.basemodule.composeui.topBar.TopBarTypeEnum

class TopBarSettingsUseCase(private val settingsRepository: TopBarSettingsRepo) {

    /**
     * The fallback order is SuperApp, Commerce, Payment, MarketPlace; its labels come from
     * ResourceIdTable, not from each enum's defaultLabelRes.
     */
    private fun defaultTopBarTypes(): List<TopBarType> {
        return listOf(
            TopBarType(
                type = TopBarTypeEnum.SuperApp,
                label = TextSource.ResourceText(ResourceIdTable.superAppLabel),
                isEnabled = TopBarTypeEnum.SuperApp.defaultIsEnabled,
            ),
            TopBarType(
                type = TopBarTypeEnum.Commerce,
                label = TextSource.ResourceText(ResourceIdTable.commerceLabel),
                isEnabled = TopBarTypeEnum.Commerce.defaultIsEnabled,
            ),
            TopBarType(
                type = TopBarTypeEnum.Payment,
                label = TextSource.ResourceText(ResourceIdTable.paymentLabel),
                isEnabled = TopBarTypeEnum.Payment.defaultIsEnabled,
            ),
            TopBarType(
                type = TopBarTypeEnum.MarketPlace,
                label = TextSource.ResourceText(ResourceIdTable.marketPlaceLabel),
                isEnabled = TopBarTypeEnum.MarketPlace.defaultIsEnabled,
            )
        )
    }

    private fun mapStoredItems(items: List<TopBarItemEntity>): List<TopBarType> {
        return items.mapNotNull { item ->
            val enumType = TopBarTypeEnum.findByKey(item.key) ?: return@mapNotNull null
            TopBarType(
                type = enumType,
                label = labelFor(item.label, enumType),
                isEnabled = enumType.defaultIsEnabled,
            )
        }
    }

    fun getTopBarTypes(): List<TopBarType> {
        val stored = settingsRepository.getTopBarItemsFromStorage()
        // If stored items exist but none match, the result is empty and the defaults are not used.
        return if (stored.isNotEmpty()) {
            mapStoredItems(stored)
        } else {
            defaultTopBarTypes()
        }
    }

    suspend fun fetchTopBarItems(): List<TopBarType> {
        val fetched = settingsRepository.getTopBarItems()
        return mapStoredItems(fetched)
    }

    fun labelFor(label: String?, topBarTypeEnum: TopBarTypeEnum): TextSource {
        // A null, empty or whitespace-only label such as " " falls back to the enum's resource
        // label.
        return if (label.isNullOrBlank()) {
            TextSource.ResourceText(topBarTypeEnum.defaultLabelRes)
        } else {
            TextSource.LiteralText(label)
        }
    }
}
