/*
 * Runs the repository's contact-us lookup through the coroutines provider's request helper and
 * hands the resulting RequestResult to the caller's callback.
 */
package app.contactus2

import app.result2.RequestResult
import com.velrerel.basemodule.base.core.data.repo.contactus.ContactUsRepository
import com.velrerel.basemodule.base.core.domain.contactus.ContactUsUseCase
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider

class ContactUsUseCaseImpl(private val repository: ContactUsRepository,
                                      private val coroutines: CoroutinesProvider)
    : ContactUsUseCase {

    override fun getContactUsInfo(
        source: String,
        callback: (RequestResult) -> Unit
    ) {
        // The source string reaches the repository unchanged, and the wrapper lambda passes every
        // result to the callback.
        coroutines.request({
            repository.getContactUsInfo(source)
        }, { callback(it) })
    }
}
