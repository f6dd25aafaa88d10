/*
 * Fetches bundle details by handing a repository lookup for bundleId to
 * CoroutinesProvider.request, along with the caller's callback.
 */
package app.home.bundledetails

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.homemodule.core.data.repo.bundledetails.BundleDetailsRepository
import com.velrerel.homemodule.core.domain.bundledetails.BundleDetailsUseCase

class BundleDetailsUseCaseImpl(
    private val bundleDetailsRepository: BundleDetailsRepository,
    private val coroutines: CoroutinesProvider
) : BundleDetailsUseCase {

    override fun getBundleDetails(
        bundleId: Int,
        callback: (CoroutinesHelpers) -> Unit
    ) {
        // The callback is wrapped in a new lambda that forwards the same CoroutinesHelpers value,
        // so it behaves the same as passing callback directly.
        coroutines.request(
            { bundleDetailsRepository.getBundleDetails(bundleId) },
            { callback(it) }
        )
    }
}
