package offers

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.offermodule.platform.view.offers.terms.ZalteRexAndConditionViewModel
import com.velrerel.offermodule.platform.view.offers.terms.ZalteRexAndConditionViewModelFactory
import com.velrerel.offermodule.platform.view.targetoffers.terms.TargetTermsConditionsViewModel
import com.velrerel.offermodule.platform.view.targetoffers.terms.TargetTermsConditionsViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/** The terms pages of flash offers (job 48) and targets (job 49), as the backend stand-in serves them. */
@RunWith(RobolectricTestRunner::class)
class OfferTermsTest {
    private val backend = BackendStandIn.start()
    private val context get() = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        AppPreferences(context).jwtToken = backend.issueToken("01012345678")
    }

    @After
    fun stop() = backend.stop()


    @Test
    fun offerTermsListWhatOffersExclude() {
        val viewModel = ZalteRexAndConditionViewModelFactory(context).create(ZalteRexAndConditionViewModel::class.java)
        viewModel.loadTerms()
        val terms = await { viewModel.terms.value }
        // Names are compared as ordered lists, so an extra or reordered brand or product fails the
        // test.
        assertEquals(listOf("Nile Cola"), terms.brands.map { it.name })
        assertEquals(listOf("Nile Detergent 1kg"), terms.products.map { it.name })
    }

    @Test
    fun targetTermsShowTheirConditions() {
        val viewModel = TargetTermsConditionsViewModelFactory(context).create(TargetTermsConditionsViewModel::class.java)
        viewModel.loadTerms()
        val terms = await { viewModel.termsLiveData.value }
        assertEquals("Target terms and conditions", terms.title)
        // conditions is nullable, and !! makes a missing list fail the test here.
        assertEquals(3, terms.conditions!!.size)
    }
}
