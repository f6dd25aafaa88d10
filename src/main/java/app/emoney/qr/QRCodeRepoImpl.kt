/*
 * Adapts GenerateQRRemoteDataSrc to GenerateQRRepo by forwarding both suspend calls unchanged, so
 * results and any exceptions come straight from the remote data source, with no caching or
 * mapping.
 */
package app.emoney.qr

import com.velrerel.basemodule.models.emoney.devices.GenerateQRCodeResponse
import com.velrerel.basemodule.models.emoney.devices.QRCodePollingResponse
import com.velrerel.emoneymodule.core.data.remote.devices.generateqr.GenerateQRRemoteDataSrc
import com.velrerel.emoneymodule.core.data.repo.devices.generateqr.GenerateQRRepo

class QRCodeRepoImpl(private val remoteDataSource: GenerateQRRemoteDataSrc) : GenerateQRRepo {

    override suspend fun generateQRCode(qrData: String): GenerateQRCodeResponse = remoteDataSource.generateQRCode(qrData)

    override suspend fun pollQRCodeStatus(qrId: Int): QRCodePollingResponse = remoteDataSource.pollQRCodeStatus(qrId)

}
