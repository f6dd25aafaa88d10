/*
 * Looks up retailers by distance in km and name. The repository call runs through the coroutine
 * provider on its IO dispatcher, and the result reaches the caller's callback on the main
 * dispatcher.
 */
package retailers.usecase

import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.usecase.BaseUseCase2
import com.velrerel.authmodule.core.data.repo.availableretailers.AvailableRetailersRepository
import com.velrerel.authmodule.core.domain.availableretailers.AvailableRetailersUseCase

class AvailableRetailersUseCaseImpl(private val repository: AvailableRetailersRepository,
                                    private val coroutines: CoroutinesProviderImpl) :
    BaseUseCase2(repository, coroutines),
    AvailableRetailersUseCase
{
    override fun getRetailers(
        km: Int, name: String,
        callback: (result: CoroutinesHelpers) -> Unit
    )
    {
        val work: suspend () -> Any? = {
            repository.getRetailers(km, name)
        }
        // deliverResult passes the Success or ErrorResult on to the caller unchanged.
        val onResult: (result: CoroutinesHelpers) -> Unit = {
            deliverResult(callback, it)
        }
        coroutines.request(work, onResult)
    }

    private fun deliverResult(callback: (result: CoroutinesHelpers) -> Unit, result: CoroutinesHelpers)
    {
        callback(result)
    }
}
