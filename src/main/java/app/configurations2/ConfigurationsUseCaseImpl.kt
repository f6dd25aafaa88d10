/*
 * Fetches e-money configuration through the repository and, on each full configuration fetch,
 * copies selected fields into app preferences and the shared printer state before the result
 * reaches the caller. Both fetch methods hand a block and the caller's callback to
 * coroutinesProvider.request, which decides how results or errors are delivered. The cache and
 * saved-config methods only delegate to the repository. Null fields fall back to fixed defaults
 * when stored.
 */
package app.configurations2

import app.result2.CoroutinesHelpers

import app.prefs.AppPreferences
import app.printer.state.PrinterState
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.configurations.AggregateReportFiltrationDefaults
import com.velrerel.basemodule.models.emoney.configurations.EMoneyAppConfigs
import com.velrerel.basemodule.models.emoney.configurations.EMoneyConfigurationEntity
import com.velrerel.basemodule.models.emoney.configurations.InstantCashIn
import com.velrerel.emoneymodule.core.data.repo.configurations.ConfigurationsRepo
import com.velrerel.emoneymodule.core.domain.configurations.GetConfigurationsUseCase

class ConfigurationsUseCaseImpl(
    private val configurationsRepo: ConfigurationsRepo,
    private val coroutinesProvider: CoroutinesProvider,
    private val sharedPrefHelper: AppPreferences,
) : GetConfigurationsUseCase {

    /**
     * A null defaults object still calls all three setters, passing null to each.
     */
    private fun saveAggregateDefaults(defaults: AggregateReportFiltrationDefaults?) {
        sharedPrefHelper.setEmoneyAggregateDefaultDateId(defaults?.defaultReportFilterId)
        sharedPrefHelper.setEmoneyAggregateDefaultDateName(defaults?.defaultReportFilterName)
        sharedPrefHelper.setEmoneyRetailerActivationDate(defaults?.retailerActivationAt)
    }

    private fun saveInstantCashIn(instantCashIn: InstantCashIn?) {
        // Amount and currency fall back independently, so value 500 with a null currency stores
        // "500" followed by the fixed currency word.
        val value = instantCashIn?.value ?: 1000
        val currency = instantCashIn?.currency ?: "جنيه"
        sharedPrefHelper.setCashinInstantMinCollectionAmount("$value $currency")
    }

    private fun saveHasMeezaDigitalId(hasMeezaDigitalId: Boolean?) {
        // A missing flag is stored as true.
        sharedPrefHelper.setHasMeezaDigitalId(hasMeezaDigitalId ?: true)
    }

    override fun clearCache() {
        configurationsRepo.clearConfigurationCache()
    }

    override fun getAppConfigurations(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request(
            {
                configurationsRepo.getAppConfigurations()
            },
            callback
        )
    }

    override fun getConfigurations(callback: (CoroutinesHelpers) -> Unit) {
        coroutinesProvider.request({
            val config = configurationsRepo.getConfiguration()
            // Written to a global before the preference writes, so it is updated even if a later
            // step throws.
            PrinterState.printer = config.printer
            saveAggregateDefaults(config.aggregateFiltrationDefaults)
            saveInstantCashIn(config.cashInMinCollectionAmount)
            saveHasMeezaDigitalId(config.hasMeezaDigitalId)
            // Returning config makes it the block's result handed to the callback.
            config
        }, callback)
    }

    override fun getSavedAppConfigurations(): EMoneyAppConfigs? {
        return configurationsRepo.getSavedAppConfigurations()
    }
}
