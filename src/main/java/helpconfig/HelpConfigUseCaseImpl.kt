/*
 * Fetches the help configs through the coroutines provider and reduces whatever comes back to a
 * nullable model for the callback.
 */
package helpconfig

import app.result2.Success
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.talabatbase.core.models.HelpConfigsModel
import com.velrerel.talabatbase.core.repo.firebase.FirebaseRepository
import com.velrerel.talabatbase.domain.firebase.helpconfigs.GetHelpConfigUseCase

/** The help settings stored in the remote configs; null when they can't be read. */
class HelpConfigUseCaseImpl(
    private val firebaseRepository: FirebaseRepository,
    private val coroutinesProvider: CoroutinesProvider
) : GetHelpConfigUseCase {

    /**
     * The callback is called with the result that the provider delivers for the request.
     */
    override fun getHelpConfigs(callback: (HelpConfigsModel?) -> Unit) {
        // Both casts are safe casts. A result that is not a Success, or a Success whose data is
        // not a HelpConfigsModel, becomes null, so callers cannot tell a failure from bad data.
        coroutinesProvider.request(request = { firebaseRepository.getHelpConfigs() }) { result ->
            callback((result as? Success)?.data as? HelpConfigsModel)
        }
    }
}
