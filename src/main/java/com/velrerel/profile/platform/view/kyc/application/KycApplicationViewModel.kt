/*
 * Drives a KYC application screen by looking up the status for a vertical, fetching the linked
 * application and keeping it in one Compose state that every change replaces with a copy. Images
 * for image and national-ID units load in two passes: placeholders first, then downloaded bitmaps.
 * User answers and uploaded image names are written into each unit's newAnswer. trySubmit copies
 * the valid units into submitBody and sends them. The status or application must be loaded before
 * edits do anything, because every editing method returns early while the application state is
 * null.
 */
package com.velrerel.profile.platform.view.kyc.application

import android.graphics.Bitmap
import android.graphics.Bitmap.CompressFormat
import android.graphics.BitmapFactory
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import app.kyc.image.KycImage
import app.res.ResourceIdTable
import app.result2.CoroutinesHelpers
import app.result2.ErrorResult
import app.result2.Success
import com.google.gson.Gson
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.domin.kycstatus.KycStatusUseCase
import com.velrerel.basemodule.models.BaseModel
import com.velrerel.basemodule.models.MessageResponse
import com.velrerel.basemodule.models.kyc.KycStatus
import com.velrerel.profile.core.domain.kyc.KycUseCase
import com.velrerel.profile.platform.view.kyc.model.KycApplication
import com.velrerel.profile.platform.view.kyc.model.KycRequestUnit
import com.velrerel.profile.platform.view.kyc.model.KycUnit
import com.velrerel.profile.platform.view.kyc.model.SubmitApplicationBody
import com.velrerel.profile.platform.view.kyc.model.UploadImageResponse
import com.velrerel.utility.SingleLiveEvent
import java.io.ByteArrayOutputStream
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.launch
import kyctypes.ApprovalStatus
import kyc.ImageUploadStatus
import kyc.KycUnitType
import kyc.NationalIdImageSide
import kyc.SubmissionType
import network.HttpErrorException
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.ResponseBody

/**
 * kycUseCase serves application reads, image transfer and submission; kycStatusUseCase only looks
 * up which application belongs to a vertical.
 */
class KycApplicationViewModel(
    private val kycUseCase: KycUseCase,
    private val kycStatusUseCase: KycStatusUseCase,
) : BaseViewModel() {

    /**
     * Set only after a successful submission; it is not a single event, so it is redelivered to
     * new observers.
     */
    private val submittedSource = MutableLiveData<Unit>()
    val submitted: LiveData<Unit> get() = submittedSource
    /**
     * Fired when there is nothing to load (no vertical, or no application id) or nothing to
     * submit.
     */
    private val completedSource = SingleLiveEvent<Unit>()
    val completed: LiveData<Unit> get() = completedSource
    /**
     * Carries the message parsed from an HTTP error body, or null when that body cannot be parsed.
     */
    private val errorSource = SingleLiveEvent<BaseModel?>()
    val errors: LiveData<BaseModel?> get() = errorSource

    /**
     * Lives across calls: the terms flag is kept from acceptTerms, while units are rebuilt on
     * every trySubmit.
     */
    var submitBody = SubmitApplicationBody()
        private set

    /**
     * Null until the first application arrives; methods that edit units do nothing while it is
     * null.
     */
    val applicationState = mutableStateOf<KycApplication?>(null)

    fun fetchApplication(applicationId: Int) {
        // Once an application is held, later calls skip the request and only clear the loading
        // flag, so a second status lookup never reloads edited state.
        if (applicationState.value != null) {
            loading.postValue(false)
            return
        }

        loading.postValue(true)
        kycUseCase.getKycApplication(applicationId, ::handleApplicationResult)
    }

    fun fetchKycStatus(vertical: String?) {
        // A null or empty vertical counts as nothing to check and completes without a request.
        if (vertical.isNullOrEmpty()) {
            completedSource.call()
            return
        }

        loading.setValue(true)
        kycStatusUseCase.getKycStatus(vertical, ::handleKycStatusResult)
    }

    private fun handleKycStatusResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                // The Success payload is cast to KycStatus. With no application id the flow ends
                // here; otherwise loading stays on until fetchApplication's result clears it.
                val status = result.data as KycStatus
                val id: Int? = status.application?.id

                if (id == null) {
                    loading.setValue(false)
                    completedSource.call()
                } else {
                    fetchApplication(id)
                }
            }

            is ErrorResult -> {
                loading.setValue(false)
                emitError(result.error)
            }
        }
    }

    private fun handleApplicationResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> scope.launch {
                applicationState.value = result.data as KycApplication
                loading.postValue(false)
                refreshPlaceholderImages()
                refreshLoadedImages()
            }

            is ErrorResult -> {
                loading.postValue(false)
                emitError(result.error)
            }
        }
    }

    /**
     * Gives every image slot a placeholder, so the UI has the right number of slots per unit
     * before any download finishes.
     */
    private suspend fun refreshPlaceholderImages() {
        applicationState.value = applicationState.value?.copy(
            units = applicationState.value?.units?.map { unit ->
                unit.copy(kycImages = loadUnitImages(unit, isLoading = true))
            }
        )
    }

    private suspend fun refreshLoadedImages() {
        val before = applicationState.value?.units ?: return
        // Downloads run one after another, for every image slot of every unit, before the state is
        // touched again; with duplicate unit ids the last unit's images win.
        val loaded = before.associate { unit -> unit.id to loadUnitImages(unit, isLoading = false) }
        // Only slots left untouched while downloading take the loaded image, so edits made meanwhile are kept.
        applicationState.value = applicationState.value?.copy(
            units = applicationState.value?.units?.map { unit ->
                val old = before.find { it.id == unit.id }?.kycImages ?: return@map unit
                val images = loaded[unit.id] ?: return@map unit
                // Slots are compared by equality with the snapshot. For example, if the front of a
                // national ID is re-uploaded during the download, that slot keeps the user's image
                // and only the unchanged back slot takes the downloaded bitmap.
                unit.copy(kycImages = unit.kycImages.mapIndexed { index, image ->
                    if (image == old.getOrNull(index)) images.getOrNull(index) ?: image else image
                })
            }
        )
    }

    // A national ID unit holds two images: the front from the first answer, the back from the last one.
    private suspend fun loadUnitImages(unit: KycUnit, isLoading: Boolean): List<KycImage> = when (unit.type) {
        // With a single answer, first and last are the same name, so both slots show the same
        // downloaded image.
        KycUnitType.NATIONAL_ID.value -> listOf(
            if (isLoading) placeholderImage(unit)
            else buildUnitImage(unit, unit.answer?.firstOrNull()),
            if (isLoading) placeholderImage(unit)
            else buildUnitImage(unit, unit.answer?.lastOrNull()),
        )

        KycUnitType.IMAGE.value -> listOf(
            if (isLoading) placeholderImage(unit)
            else buildUnitImage(unit, unit.answer?.firstOrNull()),
        )

        else -> emptyList()
    }

    private suspend fun buildUnitImage(unit: KycUnit, answer: String?): KycImage {
        // A null or empty answer sends no request and leaves the bitmap null, as do a failed
        // download and bytes that BitmapFactory cannot decode.
        val bitmap = answer
            ?.takeIf { it.isNotEmpty() }
            ?.let { name ->
                retrieveImage(name).getOrNull()
                    ?.byteStream()
                    ?.use { BitmapFactory.decodeStream(it) }
            }

        return KycImage(
            unitId = unit.id,
            title = unit.title,
            imageUploadStatus = unit.imageUploadStatus,
            bitmap = bitmap,
            kycUnitType = unit.type,
        )
    }

    /**
     * MISSING or EXPIRED units get NEW so the slot asks for an upload instead of a spinner; every
     * other status shows LOADING. Placeholders carry no bitmap.
     */
    private fun placeholderImage(unit: KycUnit): KycImage = KycImage(
        unitId = unit.id,
        title = unit.title,
        imageUploadStatus = if (unit.status in listOf(ApprovalStatus.MISSING.value, ApprovalStatus.EXPIRED.value)) {
            ImageUploadStatus.NEW
        } else {
            ImageUploadStatus.LOADING
        },
        kycUnitType = unit.type,
    )

    /**
     * Turns the callback into a suspend call. Success data that is not a ResponseBody becomes
     * success(null), and a null error becomes a bare Throwable. The callback must run exactly
     * once, since resuming twice throws.
     */
    private suspend fun retrieveImage(imageName: String): Result<ResponseBody?> = suspendCoroutine { cont ->
        kycUseCase.retrieveImage(imageName) { result ->
            when (result) {
                is Success -> {
                    cont.resume(Result.success(result.data as? ResponseBody))
                }

                is ErrorResult -> {
                    cont.resume(Result.failure(result.error ?: Throwable()))
                }
            }
        }
    }

    /**
     * newAnswer is replaced by a one-element list of the input. The unit becomes EDITING only when
     * that list differs from the saved answer. For example, saved ["a"] and input "a" leave the
     * status unchanged, so reverting does not undo an earlier EDITING.
     */
    fun updateUnitAnswer(input: String, kycUnit: KycUnit) {
        val units = applicationState.value?.units ?: return
        applicationState.value = applicationState.value?.copy(
            units = units.map inner@{ unit ->
                if (unit.id == kycUnit.id) {
                    val answer = mutableListOf(input)
                    return@inner unit.copy(
                        newAnswer = answer,
                        status = if (answer != unit.answer) {
                            ApprovalStatus.EDITING.value
                        } else {
                            unit.status
                        }
                    )
                }

                unit
            }
        )
    }

    /**
     * The flag is kept in both the UI state and submitBody; submitBody is updated even when the
     * application has no terms section.
     */
    fun acceptTerms(isAccepted: Boolean) {
        applicationState.value = applicationState.value?.copy(
            termsAndConditions = applicationState.value?.termsAndConditions?.copy(
                isChecked = isAccepted
            )
        )

        submitBody.isTermsAccepted = isAccepted
    }

    fun trySubmit() {
        // Must run first so hasPendingChanges sees the current units.
        fillSubmitBody(submitBody)

        // all is true for an empty unit list, so an application with no units counts as ready when
        // the submission type is SUBMIT; a null list counts as not ready.
        val isSubmitting = applicationState.value?.units?.all {
            it.status == ApprovalStatus.AWAITING_REVIEW.value ||
                    it.status == ApprovalStatus.APPROVED.value
        } == true && submitBody.submissionType == SubmissionType.SUBMIT.value

        if (isSubmitting || submitBody.hasPendingChanges()) {
            submit()
        } else {
            // Nothing to send, so the screen is completed without a request.
            completedSource.postValue(Unit)
        }
    }

    private fun submit() {
        loading.postValue(true)
        kycUseCase.submitApplication(submitBody, ::handleSubmitResult)
    }

    private fun fillSubmitBody(body: SubmitApplicationBody) {
        // Cleared first so units from an earlier attempt are not sent twice. Only units with a
        // valid answer are sent, and it is newAnswer that is sent, not the saved answer.
        body.units.clear()
        body.units.addAll(
            applicationState.value?.units?.filter { unit ->
                unit.hasValidAnswer()
            }?.map { unit ->
                return@map KycRequestUnit(unit.id, unit.newAnswer)
            } ?: listOf()
        )
    }

    private fun handleSubmitResult(result: CoroutinesHelpers) {
        when (result) {
            is Success -> {
                loading.postValue(false)
                // setValue must run on the main thread. Errors here go straight to failure,
                // without the message parsing that emitError does.
                submittedSource.value = Unit
            }

            is ErrorResult -> {
                loading.postValue(false)
                failure().value = result.error
            }
        }
    }

    fun uploadUnitImage(image: KycImage?) {
        scope.launch {
            updateImageStatus(image, ImageUploadStatus.LOADING)

            // Status is set to LOADING before the null checks, so a missing image or bitmap
            // leaves the slot showing LOADING rather than UPLOADED.
            val kycImage = image ?: return@launch
            val bitmap = kycImage.bitmap ?: return@launch
            // The slot's own quality is used for JPEG compression.
            val imagePart = toImagePart(bitmap, kycImage.quality)
            // A failed upload is reported, the slot goes back to NEW and no name is attached; a
            // success with no name from the server yields an empty string, which is still attached.
            val imageName = uploadImage(imagePart, kycImage.unitKey).getOrElse {
                updateImageStatus(kycImage, ImageUploadStatus.NEW)
                failure().value = it
                return@launch
            }

            // The name is attached before the UPLOADED status is set. updateImageStatus then
            // copies the units, and each copy keeps the same newAnswer list.
            attachImageName(kycImage, imageName)
            updateImageStatus(kycImage, ImageUploadStatus.UPLOADED)
        }
    }

    private suspend fun uploadImage(image: MultipartBody.Part, imageName: String): Result<String> = suspendCoroutine { cont ->
        kycUseCase.uploadImage(image, imageName) { result ->
            when (result) {
                is Success -> {
                    // The Success payload is cast to UploadImageResponse; a missing name becomes
                    // an empty string.
                    val name = (result.data as UploadImageResponse).imageName ?: ""
                    cont.resume(Result.success(name))
                }

                is ErrorResult -> {
                    cont.resume(Result.failure(result.error ?: Throwable()))
                }
            }
        }
    }

    /**
     * Only slots for which matchesSlot returns true get the new status and bitmap. The whole unit
     * becomes EDITING for any status, including the NEW set after a failed upload. A null
     * application stays null.
     */
    private fun updateImageStatus(kycImage: KycImage?, status: ImageUploadStatus) {
        applicationState.value = applicationState.value?.let { application ->
            val units = application.units?.map { unit ->
                if (unit.id == kycImage?.unitId) {
                    unit.copy(
                        status = ApprovalStatus.EDITING.value,
                        kycImages = unit.kycImages.map { image ->
                            if (kycImage?.matchesSlot(image) == true) {
                                image.copy(
                                    bitmap = kycImage.bitmap,
                                    imageUploadStatus = status,
                                )
                            } else {
                                image
                            }
                        }
                    )
                } else {
                    unit
                }
            }

            application.copy(units = units)
        }
    }

    private fun attachImageName(kycImage: KycImage?, imageName: String) {
        if (kycImage == null) return
        val unit = applicationState.value?.units?.find { it.id == kycImage.unitId }
            ?: return

        // A national ID keeps the front at index 0 and the back at index 1. For example, [] with
        // BACK "b" gives ["", "b"], and then FRONT "f" gives ["f", "b"]. Other sides change
        // nothing.
        if (kycImage.kycUnitType == KycUnitType.NATIONAL_ID.value) {
            when (kycImage.nationalIdImageSide) {
                NationalIdImageSide.FRONT -> {
                    // The unit found in state is changed in place, without a new copy; set and add
                    // need newAnswer to be a mutable list.
                    if (unit.newAnswer.isEmpty()) {
                        unit.newAnswer = mutableListOf(imageName)
                    } else {
                        unit.newAnswer.set(0, imageName)
                    }
                }

                NationalIdImageSide.BACK -> {
                    when (unit.newAnswer.size) {
                        0 -> unit.newAnswer = mutableListOf("", imageName)
                        1 -> unit.newAnswer.add(imageName)
                        else -> unit.newAnswer.set(1, imageName)
                    }
                }

                else -> {

                }
            }
        } else {
            // Any other unit type holds just the latest uploaded name.
            unit.newAnswer = mutableListOf(imageName)
        }
    }

    private fun toImagePart(bitmap: Bitmap, quality: Int): MultipartBody.Part {
        val stream = ByteArrayOutputStream()
        // Quality follows Bitmap.compress, where 0 to 100 runs from smallest to best. The whole
        // image is held in memory and sent as the "file" form field.
        bitmap.compress(CompressFormat.JPEG, quality, stream)
        val streamByteArray = stream.toByteArray()
        return MultipartBody.Part.createFormData(
            "file", "image.jpg", streamByteArray.toRequestBody("image/jpg".toMediaTypeOrNull(), 0, streamByteArray.size)
        )
    }

    private fun emitError(error: Any?) {
        // Every error is reported; for HTTP errors the error body is also parsed into a message,
        // with null when it cannot be parsed.
        if (error is HttpErrorException) {
            val body = error.response()?.errorBody()?.string()
            errorSource.value = try {
                // Gson returns null for a null body, and any parse failure is also mapped to null.
                Gson().fromJson(body, MessageResponse::class.java)
            } catch (e: Throwable) {
                null
            }
        }
        failure().value = error
    }

    val progressMessageId: Int
        get() {
            val units = applicationState.value?.units
            // A missing or empty unit list counts as all filled; a single unfilled unit switches
            // to the incomplete message.
            return when {
                units.isNullOrEmpty() -> ResourceIdTable.all_units_filled
                units.all { it.isFilled() } -> ResourceIdTable.all_units_filled
                else -> ResourceIdTable.units_incomplete
            }
        }
}
