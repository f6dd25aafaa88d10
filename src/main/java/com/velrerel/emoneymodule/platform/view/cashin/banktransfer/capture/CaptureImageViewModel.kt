/*
 * Holds the state of an image capture or pick step before a cash-in submission: the chosen image
 * URI as Compose state, any captured file, and a random session id. uploadAndSubmit turns loading
 * on and uploads the image. On success it chains into submitCashIn, which deletes the captured
 * file and publishes the result through resultEvent. If either step fails, loading is turned off
 * and the error is posted to errorState. A failed submission also draws a new session id. The
 * captured file is also removed when a gallery pick replaces it or when the image is cleared.
 */
package com.velrerel.emoneymodule.platform.view.cashin.banktransfer.capture

import android.net.Uri
import androidx.compose.runtime.mutableStateOf
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.velrerel.basemodule.base.core.domain.uploadmedia.UploadMediaUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.emoney.request.CashInOperationInitiateRequest
import com.velrerel.emoneymodule.core.domain.cashrequest.model.PaymentMethod
import com.velrerel.emoneymodule.core.domain.dwcashin.DWCashInOperationUseCase
import com.velrerel.emoneymodule.platform.view.cashin.finalpage.NormeTecPageData
import com.velrerel.utility.SingleLiveEvent
import java.io.File
import java.util.UUID
import okhttp3.RequestBody

class CaptureImageViewModel(
    private val uploadMediaUseCase: UploadMediaUseCase,
    private val cashInOperationUseCase: DWCashInOperationUseCase
) : BaseViewModel() {

    var imageFile: File? = null
        private set

    /**
     * Set to a fresh UUID at construction. It is replaced only after a failed submission, so a
     * retry after an error reads a different id from getSessionId.
     */
    private var sessionId: String = ""

    /**
     * Compose state, so composables that call getImageUri recompose when the URI changes.
     */
    private val imageUri = mutableStateOf<Uri?>(null)

    /**
     * Receives a value only after a successful submission, once the captured file has been
     * deleted.
     */
    val resultEvent = SingleLiveEvent<NormeTecPageData>()

    init {
        regenerateSessionId()
    }

    fun getSessionId(): String = sessionId

    fun getImageUri(): Uri? = imageUri.value

    private fun updateImageUri(uri: Uri?) {
        imageUri.value = uri
    }

    fun onImageCaptured(uri: Uri, file: File) {
        updateImageUri(uri)
        imageFile = file
    }

    fun onImageSelected(uri: Uri) {
        updateImageUri(uri)
        // A gallery pick has no file of its own, so the earlier captured file is deleted and its
        // reference cleared.
        deleteCapturedFile()
    }

    fun clearImage() {
        deleteCapturedFile()
        updateImageUri(null)
    }

    fun uploadAndSubmit(
        url: String,
        requestBody: RequestBody,
        initRequest: CashInOperationInitiateRequest,
        serialNumber: String?,
        attemptId: String?,
        paymentMethod: PaymentMethod
    ) {
        // Loading stays true across both asynchronous steps. It is turned off only in the upload
        // error branch or in the submission callback.
        loading.setValue(true)
        uploadMediaUseCase.uploadImage(url, requestBody) { result ->
            handleUploadResult(initRequest, serialNumber, attemptId, paymentMethod, result)
        }
    }

    private fun handleUploadResult(
        initRequest: CashInOperationInitiateRequest,
        serialNumber: String?,
        attemptId: String?,
        paymentMethod: PaymentMethod,
        result: CoroutinesHelpers
    ) {
        when (result) {
            is Success -> submitCashIn(initRequest, serialNumber, attemptId, paymentMethod)

            is ErrorResult -> {
                loading.setValue(false)
                errorState().setValue(result.error)
            }
        }
    }

    fun submitCashIn(
        initRequest: CashInOperationInitiateRequest,
        serialNumber: String?,
        attemptId: String?,
        paymentMethod: PaymentMethod
    ) {
        cashInOperationUseCase.submitCashInOperation(
            initRequest,
            serialNumber.orEmpty(),
            attemptId.orEmpty(),
            paymentMethod.identifier
        ) { result: CoroutinesHelpers ->
            loading.setValue(false)
            when (result) {
                is Success -> {
                    // The success payload is cast unchecked. A payload of any other type throws
                    // ClassCastException here, before the file is deleted or the event is emitted.
                    val data = result.data as NormeTecPageData
                    deleteCapturedFile()
                    resultEvent.setValue(data)
                }

                is ErrorResult -> {
                    // The session id is regenerated before the error is handled and posted to
                    // errorState.
                    regenerateSessionId()
                    handleError(result.error)
                    errorState().setValue(result.error)
                }
            }
        }
    }

    /** Deletes the captured file if it still exists. */
    private fun deleteCapturedFile() {
        // takeIf skips files that no longer exist, and delete's boolean result is ignored. The
        // reference is cleared even if deletion fails.
        imageFile?.takeIf { it.exists() }?.delete()
        imageFile = null
    }

    private fun regenerateSessionId() {
        sessionId = UUID.randomUUID().toString()
    }
}
