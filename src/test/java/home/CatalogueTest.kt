package home

import android.content.Context
import org.robolectric.RuntimeEnvironment
import app.prefs.AppPreferences
import backend.BackendStandIn
import com.velrerel.homemodule.platform.view.categorydetails.CategoriesDetailsViewModel
import com.velrerel.homemodule.platform.view.categorydetails.CategoryDetailsViewModelFactory
import com.velrerel.homemodule.platform.view.homecategories.HomeCategoriesViewModel
import com.velrerel.homemodule.platform.view.homesections.HomeSectionsViewModel
import com.velrerel.homemodule.platform.view.homesections.HomeSectionsViewModelFactory
import com.velrerel.homemodule.platform.view.homecategories.HomeCategoriesViewModelFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import start.await

/**
 * Job 18, browse the catalogue against the backend stand-in: the sections grid's and the section
 * screen's view models (built by their factories, as the screens build them) list the sections, a
 * section's categories and its most sold products; a category's details list its products; an
 * unknown section is reported as not found; a section's rank counts the natural sections only.
 */
@RunWith(RobolectricTestRunner::class)
class CatalogueTest {
    private lateinit var backend: BackendStandIn
    private val context: Context = RuntimeEnvironment.getApplication()

    @Before
    fun signIn() {
        backend = BackendStandIn.start()
        AppPreferences(context).apply {
            setJwtToken(backend.issueToken("01012345678"))
            setUserType("retailers")
        }
    }

    @After
    fun stopBackend() = backend.stop()

    private fun sectionViewModel() =
        HomeCategoriesViewModelFactory(context).create(HomeCategoriesViewModel::class.java)

    @Test
    fun aSectionListsItsCategoriesAndACategoryItsProducts() {
        val viewModel = sectionViewModel()
        viewModel.loadCategories(1)
        val categories = await { viewModel.categories.value }
        assertEquals(listOf("Soft drinks", "Water"), categories.map { it.name })

        viewModel.loadMostPopular(1, 1)
        val popular = await { viewModel.productsResponse.value }.data.products
        assertEquals(listOf("Mineral water 1.5L", "Cola 330ml can"), popular.map { it.name })

        val details = CategoryDetailsViewModelFactory(context).create(CategoriesDetailsViewModel::class.java)
        details.loadCategory(categories.first { it.name == "Soft drinks" }.id!!)
        // The first entry stands for all the category's products.
        val products = await { details.brandsLiveData.value }.first().products!!
        assertEquals("Soft drinks", details.titleLiveData.value)
        assertEquals(listOf("Cola 330ml can"), products.map { it.name })
        assertTrue(products.single().packingUnits!!.isNotEmpty())
    }

    @Test
    fun theSectionsAreListedAndRankedAmongTheNaturalOnes() {
        val viewModel = HomeSectionsViewModelFactory(context).create(HomeSectionsViewModel::class.java)
        viewModel.loadSections()
        val sections = await { viewModel.sectionsLiveData.value }
        assertEquals(listOf("Beverages", "Dairy", "Personal care", "Snacks"), sections.map { it.name })
        // Snacks is a dynamic section: it has no natural rank.
        assertEquals(listOf(1, 2, 3, 0), sections.map { viewModel.getSectionRank(it) })
    }

    @Test
    fun anUnknownSectionIsNotFound() {
        val viewModel = sectionViewModel()
        viewModel.loadCategories(99)
        assertEquals(true, await { viewModel.notFound.value })
        assertEquals(emptyList<Any>(), viewModel.categories.value)
    }
}
