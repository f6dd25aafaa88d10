/*
 * Walks a KYC application opened by deep link with applicationId 501 through photo capture, the
 * terms and sending. It checks both the view model and the application the backend recorded.
 * Private fragment handlers are called by reflection instead of taps. Each camera request is
 * answered by writing a JPEG to the EXTRA_OUTPUT file and returning RESULT_OK. Camera permission
 * and an activity for the capture intent are set up before navigating, and each step waits on
 * applicationState before the next.
 */
package profile

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.ResolveInfo
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.provider.MediaStore
import androidx.fragment.app.Fragment
import app.kyc.image.KycImage
import auth.AuthScreens.host
import backend.BackendStandIn
import backend.kycApplications
import backend.kycImageNames
import com.velrerel.basemodule.base.platform.view.BaseFragment
import com.velrerel.basemodule.models.emoney.TermsAndConditions
import com.velrerel.profile.platform.view.kyc.application.KycApplicationFragment
import com.velrerel.profile.platform.view.kyc.application.KycApplicationViewModel
import com.velrerel.profile.platform.view.kyc.successDialog.KycSubmitSuccessDialog
import com.velrerel.profile.platform.view.termsAndConditions.TermsAndConditionsFragment
import kyc.NationalIdImageSide
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shell.waitForStart
import shell.waitUntil
import start.StartApp
import java.io.File

/**
 * Job 92: the KYC application a push or an error action opens (myApp://kycApplicationFragment)
 * shows the national ID's two picture slots the backend stand-in asks for; each is taken with the
 * camera and uploaded, the terms are read and accepted, and sending puts the application under review and
 * shows the sent dialog.
 */
@RunWith(RobolectricTestRunner::class)
class KycApplicationTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    /**
     * The nav host's last child is the top destination, which includes dialog destinations such as
     * the success dialog.
     */
    private fun screen(activity: Activity): Fragment? = host(activity).childFragmentManager.fragments.lastOrNull()

    /**
     * The cast throws for any screen that is not a BaseFragment.
     */
    private fun model(fragment: Fragment) = (fragment as BaseFragment<*, *>).getViewModel<KycApplicationViewModel>()

    /**
     * single() fails unless the application has exactly one unit, and the test treats that unit as
     * the national ID.
     */
    private fun idUnit(fragment: Fragment) = model(fragment).applicationState.value!!.units!!.single()

    /**
     * Looks up a method declared on the fragment's own class by name, forces access and invokes
     * it. single() throws if the name is missing or overloaded, and the arguments must match the
     * declared parameters.
     */
    private fun call(fragment: Fragment, name: String, vararg args: Any) =
        fragment.javaClass.declaredMethods.single { it.name == name }.apply { isAccessible = true }.invoke(fragment, *args)

    /** Taps a picture slot, and the camera writes a photo where the screen asked and answers OK. */
    private fun takePhoto(activity: Activity, fragment: Fragment, side: NationalIdImageSide, colour: Int) {
        // Exactly one image slot per side is expected, and single throws otherwise.
        val slot: KycImage = idUnit(fragment).kycImages.single { it.nationalIdImageSide == side }
        call(fragment, "onUploadImageClicked", slot)
        // Takes the next activity started for a result, so the upload click must have launched the
        // camera intent.
        val camera = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.action)
        val output = camera.intent.getParcelableExtra<Uri>(MediaStore.EXTRA_OUTPUT)!!
        // Fills a 40 by 30 bitmap with one colour and writes it as JPEG to the path the screen
        // supplied, so the file exists before the result is delivered.
        File(output.path!!).outputStream().use { Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(colour) }.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        // Delivering RESULT_OK for the same intent runs the screen's result handling, which leads
        // to the upload the next wait observes.
        shadowOf(activity).receiveResult(camera.intent, Activity.RESULT_OK, null)
    }

    @Test
    fun theIdPhotosAndTermsAreSentForReview() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The phone has a camera app and the user allowed the camera.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA)
        // Registers an activity for the capture intent, so the intent resolves on the test's
        // package manager.
        shadowOf(activity.packageManager).addResolveInfoForIntent(
            Intent(MediaStore.ACTION_IMAGE_CAPTURE),
            ResolveInfo().apply { activityInfo = ActivityInfo().apply { packageName = "com.android.camera"; name = "Camera" } },
        )
        host(activity).navController.navigate(Uri.parse("myApp://kycApplicationFragment?applicationId=501"))
        // Waits until the loaded state has a single unit with two image slots that carry a side.
        waitUntil(activity) {
            (screen(activity) as? KycApplicationFragment)?.let { fragment ->
                model(fragment).applicationState.value?.units?.singleOrNull()?.kycImages?.mapNotNull { it.nationalIdImageSide }?.size == 2
            } == true
        }
        val fragment = screen(activity) as KycApplicationFragment
        assertEquals("National ID", idUnit(fragment).title)
        // Sending is not yet possible with no photos uploaded and the terms unchecked.
        assertTrue(!model(fragment).applicationState.value!!.canSubmitApplication())

        takePhoto(activity, fragment, NationalIdImageSide.FRONT, Color.RED)
        // newAnswer grows by one per finished upload, so this wait ensures the front is done
        // before the back photo is taken.
        waitUntil(activity) { idUnit(fragment).newAnswer.size == 1 }
        takePhoto(activity, fragment, NationalIdImageSide.BACK, Color.BLUE)
        waitUntil(activity) { idUnit(fragment).newAnswer.size == 2 }
        val sent = idUnit(fragment).newAnswer.toList()
        // Every answer entry must be an image name the backend has stored.
        assertTrue(kycImageNames(backend.state).containsAll(sent))

        // The terms link opens the terms the application carries; back comes to the application.
        call(fragment, "onTermsClicked")
        waitUntil(activity) { screen(activity) is TermsAndConditionsFragment }
        // The terms screen receives the application's terms as the termsAndConditions argument.
        assertEquals("Wallet terms", (screen(activity)!!.requireArguments().get("termsAndConditions") as TermsAndConditions).title)
        host(activity).navController.popBackStack()
        // The identity check requires the same fragment instance to return with a recreated view
        // before its handlers are called again.
        waitUntil(activity) { screen(activity) === fragment && fragment.view != null }

        call(fragment, "onTermsChecked", true)
        // With both photos uploaded, checking the terms is what makes the application submittable.
        assertTrue(model(fragment).applicationState.value!!.canSubmitApplication())
        call(fragment, "onSendClicked")
        waitUntil(activity) { screen(activity) is KycSubmitSuccessDialog }
        assertTrue(screen(activity) is KycSubmitSuccessDialog)

        // Looks up application 501 under the signed-in retailer's id; getValue throws if it was
        // never recorded.
        val application = kycApplications(backend.state, backend.state.retailerByMobile("01012345678")!!.id).getValue(501)
        assertEquals("awaiting_review", application.get("status").asString)
        // The first unit's stored answer must equal the uploaded names in the same order.
        assertEquals(sent, application.getAsJsonArray("units")[0].asJsonObject.getAsJsonArray("answer").map { it.asString })
    }
}
