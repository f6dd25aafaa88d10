/*
 * Wraps the repository's FAQ fetch in a callback-style use case.
 */
package app.faqs

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.helpmodule.core.data.repo.faqs.FaqsRepository
import com.velrerel.helpmodule.core.domain.faqs.FaqsUseCase

class FaqsUseCaseImpl(
    private val faqsRepository: FaqsRepository,
    private val coroutines: CoroutinesProvider
) : FaqsUseCase {

    override fun getFaqs(callback: (CoroutinesHelpers) -> Unit) {
        // The repository call is passed as a lambda rather than run here, so the fetch happens
        // only when the provider invokes it; its result reaches the callback unchanged.
        coroutines.request(
            request = { faqsRepository.getFaqs() },
            onResult = { result -> callback(result) }
        )
    }
}
