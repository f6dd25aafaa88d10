/*
 * Implements AddPrinterRepo by handing each call unchanged to the injected AddPrinterRemoteDataSrc
 * and returning whatever its addPrinter returns.
 */
package addprinter

import com.velrerel.basemodule.models.emoney.addprinter.AddPrinterRequest
import com.velrerel.emoneymodule.core.data.remote.addprinter.AddPrinterRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.addprinter.AddPrinterRepo

class AddPrinterRepoImpl(private val addPrinter: AddPrinterRemoteDataSrc) : AddPrinterRepo {
    override suspend fun addPrinter(request: AddPrinterRequest) = addPrinter.addPrinter(request)

    /**
     * The serial number reaches the data source as an Int, with no checks here.
     */
    override suspend fun setPrinterStatusFailure(serialNumber: Int) {
        addPrinter.setPrinterStatusFailure(serialNumber)
    }
}
