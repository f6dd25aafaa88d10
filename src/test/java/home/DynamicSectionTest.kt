package home

import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.productslist.platform.view.dynamicsectionskus.DynamicSectionViewModel
import com.velrerel.productslist.platform.view.dynamicsectionskus.DynamicSectionViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import start.await

/** Job 23, a dynamic section's SKUs: the section's products with the server's total; a section that is not dynamic is an error. */
@RunWith(RobolectricTestRunner::class)
class DynamicSectionTest {
    private val backend = BackendStandIn.start()
    private val context = RuntimeEnvironment.getApplication()

    @After
    fun stop() = backend.stop()

    private fun viewModel(sectionId: Int): DynamicSectionViewModel {
        AppPreferences(context).apply {
            jwtToken = backend.issueToken("01012345678")
            setUserType("retailers")
        }
        return DynamicSectionViewModelFactory(context).create(DynamicSectionViewModel::class.java)
            .apply { setFilterId(sectionId) }
    }

    @Test
    fun aDynamicSectionListsItsSkus() {
        val viewModel = viewModel(4)
        viewModel.loadFirstPage()
        val section = await { viewModel.sectionLiveData.value }
        assertEquals("Snacks", section.name)
        assertEquals(listOf("Potato chips 40g"), section.products!!.map { it.name })
        assertEquals(1, viewModel.totalCount)
    }

    @Test
    fun aSectionThatIsNotDynamicIsAnError() {
        val viewModel = viewModel(1)
        viewModel.loadFirstPage()
        await { viewModel.errorLiveData.value }
    }
}
