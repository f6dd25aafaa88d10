/*
 * Hosts a bare Fragment in a Robolectric activity, builds the landing view model from it and
 * records each state it posts; load() starts a load and idles the main looper until a Data state
 * is recorded, then returns its countries.
 */
package start

import android.os.Looper
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import app.settings3.OnboardingUtils
import backend.BackendStandIn
import com.velrerel.authmodule.platform.view.landing.LandingUiState
import com.velrerel.authmodule.platform.view.landing.LandingViewModel
import com.velrerel.authmodule.platform.view.landing.models.CountryUiModel
import landing.LandingModule
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * Choose country: the landing screen's view model, built as the screen builds it (LandingModule),
 * lists the countries the backend stand-in serves, saving one ends the onboarding, and the saved
 * country comes back preselected.
 */
@RunWith(RobolectricTestRunner::class)
class ChooseCountryTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun startBackend() {
        backend = BackendStandIn.start()
    }

    @After
    fun stopBackend() = backend.stop()

    @Test
    fun theBackendsCountriesAreListedAndSavingOneEndsTheOnboarding() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val fragment = Fragment()
        // commitNow adds the fragment at once, so it is attached before the view model is built
        // from it.
        activity.supportFragmentManager.beginTransaction().add(fragment, "landing").commitNow()
        val viewModel = LandingModule.createViewModel(fragment)

        val states = mutableListOf<LandingUiState>()
        // observeForever keeps the LiveData active with no lifecycle owner, and every posted state
        // is kept, not only the last.
        viewModel.state.observeForever { states += it }
        val countries = load(viewModel, states)
        assertEquals(listOf("EG", "MA"), countries.map { it.identifier })

        OnboardingUtils.enabled = true
        viewModel.saveCountry(countries.first())
        // The country was listed as "EG" and its id reads back as "eg".
        assertEquals("eg", viewModel.getCurrentCountryId())
        assertTrue(OnboardingUtils.isOnboardingDone())

        // Coming back, the saved country is the one preselected.
        states.clear()
        // Without the clear, the first load's Data state would still be recorded and single() in
        // load would throw.
        assertEquals(listOf(true, false), load(viewModel, states).map { it.selected })
    }

    private fun load(viewModel: LandingViewModel, states: List<LandingUiState>): List<CountryUiModel> {
        viewModel.loadCountries()
        repeat(100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (states.any { it is LandingUiState.Data }) return@repeat
            Thread.sleep(50)
        }
        // single() throws when no Data state arrived, or when more than one is recorded.
        return states.filterIsInstance<LandingUiState.Data>().single().countriesList
    }
}
