/*
 * Fetches configuration entries from the repository through the coroutine provider and applies
 * selected keys to app settings and preferences before passing the result on. remoteConfigs starts
 * the request, and handleConfigs receives its result. On success, handleConfigs walks the entry
 * list and then invokes the callback. An error result goes straight to the callback.
 */
package app.config2

import com.velrerel.basemodule.base.core.data.repo.config.ConfigRepository
import com.velrerel.basemodule.base.core.domain.config.ConfigUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.ConfigrationResponse
import app.prefs.AppPreferences
import app.settings3.AppConfig
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import java.util.ArrayList

class ConfigUseCaseImpl(
    private val configRepository: ConfigRepository,
    private val sharedPrefHelper: AppPreferences,
    private val coroutines: CoroutinesProvider
) : ConfigUseCase {

    override fun remoteConfigs(callback: (CoroutinesHelpers) -> Unit) {
        coroutines.request({
            configRepository.remoteConfigs()
        }) { result ->
            handleConfigs(callback, result)
        }
    }

    private fun handleConfigs(callback: (CoroutinesHelpers) -> Unit, result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                (result.data as ArrayList<ConfigrationResponse>).let { configs ->
                    for (config in configs) {
                        // Keys must match exactly, and entries with other keys are ignored; a
                        // repeated key is applied in list order, so its last value wins.
                        if (config.key == "VOUCHER_ENABLED") {
                            AppConfig
                                .setDebugEnabled(config.value.toBoolean())
                        }
                        // A non-numeric value is skipped, so the current setting stays as it is.
                        if (config.key == "VOUCHER_CODE_LENGTH") {
                            config.value.toIntOrNull()?.let { AppConfig.setRetryCount(it) }
                        }
                        if (config.key == "LOYALTY_ENABLED") {
                            // toBoolean yields true only for the text "true" in any letter case;
                            // every other value stores false.
                            sharedPrefHelper.setLoyaltyEnabled(config.value.toBoolean())
                        }
                    }
                }

                // Runs only after every entry has been applied, so the caller sees the updated
                // settings.
                callback(result)
            }
            is ErrorResult -> callback(result)
        }
    }
}
