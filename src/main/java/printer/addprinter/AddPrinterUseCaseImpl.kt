/*
 * Implements AddPrinterUseCase by handing each repository call, with the caller's callback, to
 * CoroutinesProvider.request, so results come back through the callback rather than as return
 * values.
 */
package printer.addprinter

import app.result2.CoroutinesHelpers
import com.velrerel.basemodule.data.remote.coroutines.CoroutinesProvider
import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.emoneymodule.core.data.repo.addprinter.AddPrinterRepo
import com.velrerel.emoneymodule.core.domain.addprinter.AddPrinterUseCase

class AddPrinterUseCaseImpl(
    private val addPrinterRepo: AddPrinterRepo,
    private val coroutinesProvider: CoroutinesProvider
) : AddPrinterUseCase {

    override fun addPrinter(request: AddPrinterRequest, callback: Function1<CoroutinesHelpers, Unit>) {
        // The repository call is wrapped in a lambda so it runs inside request instead of right
        // away.
        coroutinesProvider.request({ addPrinterRepo.addPrinter(request) }, callback)
    }

    override fun setPrinterStatusFailure(status: Int, callback: Function1<CoroutinesHelpers, Unit>) {
        coroutinesProvider.request({ addPrinterRepo.setPrinterStatusFailure(status) }, callback)
    }
}
