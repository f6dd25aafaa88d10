package com.velrerel.authmodule

import app.prefs.AppPreferences
import com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModel
import com.velrerel.authmodule.platform.view.uploadImage.ActivationViewModelFactory
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/** Job 7: a lead retailer sends the photo of the store front to have the account activated. */
@RunWith(RobolectricTestRunner::class)
class StorePhotoTest : AuthTestSupport() {

    private fun signedInActivation(mobile: String): ActivationViewModel {
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken(mobile))
            setUserType("retailers")
        }
        return ActivationViewModelFactory(context).create(ActivationViewModel::class.java)
    }

    @Test
    fun thePhotoReachesTheServerAndTheAccountWaitsForReview() {
        val lead = backend.state.register("01077777777") { name = "Lead"; statusId = 5; active = false }
        val model = signedInActivation(lead.mobile)
        val photo = MultipartBody.Part.createFormData(
            "image", "store.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())
        )

        model.uploadImage(photo, 30.05, 31.24)

        val user = await { model.user.value }
        assertEquals("https://cdn.retail.example/store-images/${lead.id}.jpg", user.storeImage)
        assertEquals(6, lead.statusId)
    }

    @Test
    fun noPhotoSendsNothingAndAStrangerIsRefused() {
        val model = signedInActivation("01066666666")
        model.uploadImage(null, 30.05, 31.24)
        assertNull(model.getLoadingState().value)

        val photo = MultipartBody.Part.createFormData("image", "a.jpg", byteArrayOf(1).toRequestBody())
        model.uploadImage(photo, null, null)
        assertEquals(404, await { model.errorCode.value })
    }
}
