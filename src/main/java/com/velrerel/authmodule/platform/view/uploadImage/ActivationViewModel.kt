/*
 * Sends a store picture and optional coordinates through ActivationUseCase and reports the outcome
 * as LiveData. A null image is ignored. Otherwise the loading state is raised, each coordinate is
 * wrapped as a text/plain body, and handleResult gets the callback. handleResult clears loading in
 * both branches. A success goes to user; a failure goes to the error state, plus errorCode when it
 * is an HTTP error.
 */
package com.velrerel.authmodule.platform.view.uploadImage

import androidx.lifecycle.MutableLiveData
import com.velrerel.authmodule.core.domain.uploadimage.ActivationUseCase
import com.velrerel.basemodule.base.platform.view.BaseViewModel
import com.velrerel.basemodule.models.User
import com.velrerel.utility.NotNullObservableField
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import app.result2.CoroutinesHelpers as ApiResult
import app.result2.ErrorResult
import app.result2.Success
import retrofit2.HttpException

class ActivationViewModel(private val useCase: ActivationUseCase) : BaseViewModel() {
    val imageUrl = MutableLiveData<String>()
    val errorCode = MutableLiveData<Int>()
    val user = MutableLiveData<User>()
    private var imageLoading = NotNullObservableField(false)

    private fun updateImage(image: MultipartBody.Part , latitude: Double?, longitude: Double?) {
        getLoadingState().postValue(true)
        // A null coordinate turns into the text "null", because Kotlin's toString on a null
        // receiver returns that string.
        val lat = latitude.toString().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        val lng = longitude.toString().toRequestBody(
            "text/plain".toMediaTypeOrNull()
        )
        useCase.updateImageForLeadRetailer(image, lat, lng) {
            handleResult(it)
        }
    }

    private fun handleResult(result: ApiResult) {
        when (result) {
            is Success -> {
                getLoadingState().postValue(false)
                try {
                    // If data is not a User, the cast throws and is only printed, so user keeps
                    // its old value.
                    val model = result.data as User
                    user.value = model
                    imageLoading.set(true)
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
            is ErrorResult -> {
                getLoadingState().postValue(false)
                getError().setValue(result.exception)
                val exception = result.exception
                if (exception is HttpException) {
                    // Only HttpException sets a code, such as 422 for a rejected location. Other
                    // failures leave errorCode unchanged.
                    errorCode.value = exception.code()
                }
            }
        }
    }

    fun uploadImage(
        image: MultipartBody.Part?,
        latitude: Double?,
        longitude: Double?
    ) {
        // A null part does nothing: no loading state and no request.
        image?.let {
            updateImage(it, latitude, longitude)
        }
    }
}
