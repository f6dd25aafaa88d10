package home

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.coroutines2.ResponseMapper
import app.home.categories.HomeCategoriesDetailsRepositoryImpl
import app.network.ApiClient
import app.prefs.AppPreferences
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.Success
import backend.BackendStandIn
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsRemoteDataSourceImpl
import com.velrerel.homemodule.platform.view.homecategories.HomeCategoriesViewModel
import com.velrerel.homemodule.platform.view.homesections.HomeSectionsViewModel
import com.velrerel.homemodule.platform.view.homesections.HomeSectionsViewModelFactory
import com.velrerel.homemodule.platform.view.homecategories.HomeCategoriesViewModelFactory
import data.home.HomeLocalDataSourceImpl
import home.categorydetails.HomeCategoriesDetailsUseCaseImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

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
        val categories = settle { viewModel.categories.value }
        assertEquals(listOf("Soft drinks", "Water"), categories.map { it.name })

        viewModel.loadMostPopular(1, 1)
        val popular = settle { viewModel.productsResponse.value }.data.products
        assertEquals(listOf("Mineral water 1.5L", "Cola 330ml can"), popular.map { it.name })

        val details = HomeCategoriesDetailsUseCaseImpl(
            HomeCategoriesDetailsRepositoryImpl(
                HomeCategoriesDetailsRemoteDataSourceImpl(
                    ApiClient.getApiServices(AppPreferences(context), context, HomeCategoriesDetailsApiInterface::class.java)
                ),
                HomeLocalDataSourceImpl(AppPreferences(context))
            ),
            CoroutinesProviderImpl(ResponseMapper())
        )
        val softDrinks = categories.first { it.name == "Soft drinks" }
        @Suppress("UNCHECKED_CAST")
        val category = ((await { details.getCategoryById(softDrinks.id!!, it) } as Success).data
            as ApiResponse<CategoryResponse>).data
        assertEquals(listOf("Cola 330ml can"), category.allProducts.map { it.name })
        assertTrue(category.allProducts.single().packingUnits!!.isNotEmpty())
    }

    @Test
    fun theSectionsAreListedAndRankedAmongTheNaturalOnes() {
        val viewModel = HomeSectionsViewModelFactory(context).create(HomeSectionsViewModel::class.java)
        viewModel.loadSections()
        val sections = settle { viewModel.sectionsLiveData.value }
        assertEquals(listOf("Beverages", "Dairy", "Personal care", "Snacks"), sections.map { it.name })
        // Snacks is a dynamic section: it has no natural rank.
        assertEquals(listOf(1, 2, 3, 0), sections.map { viewModel.getSectionRank(it) })
    }

    @Test
    fun anUnknownSectionIsNotFound() {
        val viewModel = sectionViewModel()
        viewModel.loadCategories(99)
        assertEquals(true, settle { viewModel.notFound.value })
        assertEquals(emptyList<Any>(), viewModel.categories.value)
    }

    private fun <T> settle(value: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }

    private fun await(call: ((CoroutinesHelpers) -> Unit) -> Unit): CoroutinesHelpers {
        var result: CoroutinesHelpers? = null
        call { result = it }
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            result?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("no answer")
    }
}
