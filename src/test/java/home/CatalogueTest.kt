package home

import android.content.Context
import android.os.Looper
import org.robolectric.RuntimeEnvironment
import app.coroutines2.ResponseMapper
import app.home.categories.HomeCategoriesDetailsRepositoryImpl
import app.homecategories2.HomeCategoriesUseCaseImpl
import app.network.ApiClient
import app.prefs.AppPreferences
import app.result2.CoroutinesHelpers
import app.result2.CoroutinesProviderImpl
import app.result2.ErrorResult
import app.result2.Success
import backend.BackendStandIn
import com.velrerel.basemodule.models.ApiResponse
import com.velrerel.homemodule.core.data.models.CategoryResponse
import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesApiInterface
import com.velrerel.homemodule.core.data.remote.homecategories.HomeCategoriesRemoteDataSourceImpl
import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsApiInterface
import com.velrerel.homemodule.core.data.remote.homecategoriesdetails.HomeCategoriesDetailsRemoteDataSourceImpl
import data.home.HomeLocalDataSourceImpl
import home.categorydetails.HomeCategoriesDetailsUseCaseImpl
import home.repository.HomeCategoriesRepositoryImpl
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import retrofit2.HttpException

/**
 * Job 18, browse the catalogue: a section's categories, then a category's products, through the
 * use cases, repositories and remote data sources wired as the catalogue's view model factories
 * wire them, against the backend stand-in; an unknown section is the 404 the screen reports.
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

    private fun categoriesUseCase() = HomeCategoriesUseCaseImpl(
        HomeCategoriesRepositoryImpl(
            HomeCategoriesRemoteDataSourceImpl(
                ApiClient.getApiServices(AppPreferences(context), context, HomeCategoriesApiInterface::class.java)
            ),
            HomeLocalDataSourceImpl(AppPreferences(context))
        ),
        CoroutinesProviderImpl(ResponseMapper())
    )

    @Test
    fun aSectionListsItsCategoriesAndACategoryItsProducts() {
        val section = await { categoriesUseCase().getCategories(1, it) } as Success
        val categories = section.data as CategoryResponse
        assertEquals("Beverages", categories.title)
        assertEquals(listOf("Soft drinks", "Water"), categories.categories.map { it.name })

        val details = HomeCategoriesDetailsUseCaseImpl(
            HomeCategoriesDetailsRepositoryImpl(
                HomeCategoriesDetailsRemoteDataSourceImpl(
                    ApiClient.getApiServices(AppPreferences(context), context, HomeCategoriesDetailsApiInterface::class.java)
                ),
                HomeLocalDataSourceImpl(AppPreferences(context))
            ),
            CoroutinesProviderImpl(ResponseMapper())
        )
        val softDrinks = categories.categories.first { it.name == "Soft drinks" }
        @Suppress("UNCHECKED_CAST")
        val category = ((await { details.getCategoryById(softDrinks.id!!, it) } as Success).data
            as ApiResponse<CategoryResponse>).data
        assertEquals(listOf("Cola 330ml can"), category.allProducts.map { it.name })
        assertTrue(category.allProducts.single().packingUnits!!.isNotEmpty())
    }

    @Test
    fun anUnknownSectionIsNotFound() {
        val result = await { categoriesUseCase().getCategories(99, it) }
        val error = (result as ErrorResult).error
        assertTrue(error is HttpException && error.code() == 404)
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
