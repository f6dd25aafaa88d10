/*
 * Checks the store photo upload for activation in two ways. One goes through ActivationViewModel
 * with a hand-built multipart part. The other goes through the upload screen, with a camera result
 * fed back to it. Both paths store a backend token and user type "retailers" first. A successful
 * upload moves the lead from status 4 to 6 and sets its store image on the backend. The last test
 * covers a missing photo and an unregistered mobile.
 */
package com.velrerel.authmodule

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.net.Uri
import android.provider.MediaStore
import app.prefs.AppPreferences
import auth.AuthScreens
import com.velrerel.authmodule.databinding.FragmentUploadImageBinding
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
import org.robolectric.Shadows.shadowOf
import start.StartApp
import start.await

/** Job 7: a lead retailer sends the photo of the store front to have the account activated. */
@RunWith(RobolectricTestRunner::class)
class StorePhotoTest : AuthTestSupport() {

    /**
     * The session and user type are stored before the view model is built, so its requests carry
     * the token.
     */
    private fun signedInActivation(mobile: String): ActivationViewModel {
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken(mobile))
            setUserType("retailers")
        }
        return ActivationViewModelFactory(context).create(ActivationViewModel::class.java)
    }

    @Test
    fun thePhotoReachesTheServerAndTheAccountWaitsForReview() {
        // A lead with status 4 and not yet active, the state before any photo.
        val lead = backend.state.register("01077777777") { name = "Lead"; statusId = 4; active = false }
        val model = signedInActivation(lead.mobile)
        val photo = MultipartBody.Part.createFormData(
            "file", "store.jpg", byteArrayOf(1, 2, 3).toRequestBody("image/jpeg".toMediaType())
        )

        // 30.05 and 31.24 are the latitude and longitude sent with the photo.
        model.uploadImage(photo, 30.05, 31.24)

        val user = await { model.user.value }
        assertEquals("https://cdn.retail.example/store-images/${lead.id}.jpg", user.storeImage)
        // The backend moves the lead to status 6, where it waits for review.
        assertEquals(6, lead.statusId)
    }

    @Test
    fun theLeadTakesThePhotoOnTheScreenAndSendsIt() {
        val lead = backend.state.register("01077777777") { name = "Lead"; statusId = 4; active = false }
        StartApp.signIn(backend, lead.mobile, id = lead.id)
        AppPreferences(context).setUserType("retailers")
        shadowOf(context).grantPermissions(Manifest.permission.CAMERA)
        // The device's camera app, which answers the capture request with a picture.
        val camera = ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "camera"; name = "Camera" } }
        // Gives the capture intent an activity to resolve to, so the screen has a camera to start.
        shadowOf(context.packageManager).addResolveInfoForIntent(Intent(MediaStore.ACTION_IMAGE_CAPTURE), camera)
        val activity = StartApp.launchMainActivity()
        StartApp.settle(activity)
        AuthScreens.host(activity).navController.navigate(Uri.parse("myApp://uploadImageFragment/signup"))
        AuthScreens.reach(activity, "upload image")

        AuthScreens.binding<FragmentUploadImageBinding>(activity).leftPanel.performClick()
        StartApp.settle(activity)
        val capture = shadowOf(activity).nextStartedActivityForResult
        val picture = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)
        // Answers the way a camera app does without an output URI: a small Bitmap under "data".
        // 4×4 keeps it tiny.
        shadowOf(activity).receiveResult(capture.intent, Activity.RESULT_OK, Intent().putExtra("data", picture))
        AuthScreens.binding<FragmentUploadImageBinding>(activity).uploadButton.performClick()
        // Settles until the backend shows status 6.
        StartApp.settle(activity) { lead.statusId == 6 }

        assertEquals("https://cdn.retail.example/store-images/${lead.id}.jpg", lead.storeImage)
    }

    @Test
    fun noPhotoSendsNothingAndAStrangerIsRefused() {
        val model = signedInActivation("01066666666")
        model.uploadImage(null, 30.05, 31.24)
        // A null photo sets no loading state, so nothing is sent.
        assertNull(model.getLoadingState().value)

        val photo = MultipartBody.Part.createFormData("file", "a.jpg", byteArrayOf(1).toRequestBody())
        model.uploadImage(photo, null, null)
        // An unregistered number with null coordinates gets the server's 404 in errorCode.
        assertEquals(404, await { model.errorCode.value })
    }
}
