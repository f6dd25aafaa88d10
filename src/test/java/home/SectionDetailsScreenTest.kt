package home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import auth.AuthScreens.host
import com.velrerel.homemodule.platform.view.home.sections.sections.newdesign.HomeSectionsAdapter
import app.util.normalizeDigits
import backend.BackendStandIn
import app.prefs.AppPreferences
import com.velrerel.homemodule.databinding.FragmentHomeSectionsBinding
import com.velrerel.homemodule.databinding.FragmentSectionDetailsBinding
import com.velrerel.homemodule.platform.view.homesections.HomeSectionsFragment
import com.velrerel.homemodule.platform.view.sectiondetails.SectionDetailsFragment
import com.velrerel.homemodule.platform.view.sectiondetails.SectionDetailsViewModel
import com.velrerel.homemodule.platform.view.sectiondetails.SectionDetailsViewModelFactory
import com.velrerel.homemodule.platform.view.sectiondetails.ResourceState
import com.velrerel.homemodule.core.data.models.Category
import start.await
import com.velrerel.productslist.platform.view.dynamicsectionskus.DynamicSectionSkusFragment
import com.velrerel.productslist.platform.view.dynamicsectionskus.DynamicSectionViewModel
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import kotlinx.coroutines.runBlocking
import app.repo.firebase.FirebaseRepositoryImpl
import seller.SellerMapper
import app.local.settings.LocalDataSourceImpl
import org.robolectric.RuntimeEnvironment
import com.velrerel.talabatbase.core.models.Product
import com.velrerel.talabatbase.core.models.PackingUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 18 on screen: a tap on a catalogue section of the commerce home opens its details, which
 * show the section's name, its product count and its products (each at its price, the error panel
 * hidden) from the backend stand-in; a section the server does not know shows the error screen; the
 * catalogue's sections grid opens a section's details too. Job 23: a dynamic section opens its SKUs;
 * a section that is not dynamic lists none.
 */
@RunWith(RobolectricTestRunner::class)
class SectionDetailsScreenTest {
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

    private fun screen(activity: Activity) =
        (host(activity).childFragmentManager.fragments.lastOrNull() as? SectionDetailsFragment)?.takeIf { it.view != null }
            ?.getBinding<FragmentSectionDetailsBinding>()

    private fun start(link: String): Activity {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        host(activity).navController.navigate(link.toUri())
        return activity
    }

    /** Opens the commerce home and taps the section at [position] of its sections grid. */
    private fun tapHomeSection(position: Int): Activity {
        val activity = start("myApp://homeFragment")
        // The page scrolls to its sections grid (a row of the home's page list).
        val page = { activity.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.recycler_view)?.adapter as? ConcatAdapter }
        waitUntil(activity) { page()?.adapters?.any { it is HomeSectionsAdapter } == true }
        activity.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.recycler_view)
            .scrollToPosition(page()!!.adapters.takeWhile { it !is HomeSectionsAdapter }.sumOf { it.itemCount })
        val grid = { activity.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.sectionsGrid)?.takeIf { (it.adapter?.itemCount ?: 0) > 0 } }
        waitUntil(activity) { grid()?.findViewHolderForAdapterPosition(position) != null }
        grid()!!.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        return activity
    }

    @Test
    fun aHomeSectionOpensItsProducts() {
        val activity = tapHomeSection(0)
        waitUntil(activity) { (screen(activity)?.rvPrimarySkus?.adapter as? ProductsAdapter)?.data?.isNotEmpty() == true }
        val binding = screen(activity)!!
        assertEquals("Beverages", binding.sectionHeaderLayout.tvTitle.text.toString())
        // The count is in the app language's digits.
        assertEquals("2 products", normalizeDigits(binding.tvProductsCount.text.toString()))
        assertEquals(listOf("Cola 330ml can", "Mineral water 1.5L"), (binding.rvPrimarySkus.adapter as ProductsAdapter).data.map { it.name })
        // The products are drawn, each at its price, and the error panel stays hidden.
        waitUntil(activity) { binding.rvPrimarySkus.findViewHolderForAdapterPosition(1) != null }
        val price = binding.rvPrimarySkus.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(com.velrerel.talabatbase.R.id.productsAdapterPrice)
        assertEquals("39.0", price.text.toString().substringBefore(' '))
        assertEquals(View.GONE, binding.errorScreenComposeView.visibility)
    }

    /** The sections grid (myApp://homeSectionsFragment) opens a section's details, summarised categories being on. */
    @Test
    fun theSectionsGridOpensASectionsDetails() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        AppPreferences(activity).setSummarizeCategoriesEnabled(true)
        host(activity).navController.navigate("myApp://homeSectionsFragment".toUri())
        val grid = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? HomeSectionsFragment)?.takeIf { it.view != null }
                ?.getBinding<FragmentHomeSectionsBinding>()?.sectionsGrid
        }
        waitUntil(activity) { grid()?.findViewHolderForAdapterPosition(0) != null }
        grid()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        waitUntil(activity) { (screen(activity)?.rvPrimarySkus?.adapter as? ProductsAdapter)?.data?.isNotEmpty() == true }
        assertEquals("Beverages", screen(activity)!!.sectionHeaderLayout.tvTitle.text.toString())
    }

    /** Job 23: a dynamic section of the home opens its SKUs' screen, each at its quantity in the cart. */
    @Test
    fun aDynamicHomeSectionOpensItsSkus() {
        runBlocking {
            FirebaseRepositoryImpl(SellerMapper(), LocalDataSourceImpl(AppPreferences(RuntimeEnvironment.getApplication()))).changeProductQuantity(
                Product().apply { id = 106; quantity = 3; selectedPackingUnitPosition = 0; packingUnits = arrayListOf(PackingUnit(id = 1061, itemPrice = 100.0)) }, null, null
            )
        }
        val activity = tapHomeSection(3)
        val skus = {
            (host(activity).childFragmentManager.fragments.lastOrNull() as? DynamicSectionSkusFragment)?.view
                ?.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.dynamic_section_rv)?.adapter as? ProductsAdapter
        }
        waitUntil(activity) { skus()?.data?.isNotEmpty() == true }
        assertEquals("Snacks", activity.findViewById<TextView>(com.velrerel.velrerel.R.id.section_name_tv).text.toString())
        assertEquals(listOf("Potato chips 40g" to 3), skus()!!.data.map { it.name to it.quantity })
        val screen = host(activity).childFragmentManager.fragments.last() as DynamicSectionSkusFragment
        assertEquals(1, screen.getViewModel<DynamicSectionViewModel>().totalCount)
    }

    /** A section that is not dynamic has no SKUs to list: the screen's load ends in its error. */
    @Test
    fun aSectionThatIsNotDynamicListsNoSkus() {
        val activity = start("myApp://dynamicSectionSkusFragment/1")
        val screen = { (host(activity).childFragmentManager.fragments.lastOrNull() as? DynamicSectionSkusFragment)?.takeIf { it.view != null } }
        waitUntil(activity) { screen()?.getViewModel<DynamicSectionViewModel>()?.errorLiveData?.value != null }
        val skus = screen()!!.view!!.findViewById<RecyclerView>(com.velrerel.velrerel.R.id.dynamic_section_rv).adapter as? ProductsAdapter
        assertEquals(0, skus?.data?.size ?: 0)
    }

    /** With paging on, "All" whose products request fails (the network gone) ends in the list's error. */
    @Test
    fun allProductsThatFailToLoadEndInTheListsError() {
        val viewModel = SectionDetailsViewModelFactory(RuntimeEnvironment.getApplication(), false, false)
            .create(SectionDetailsViewModel::class.java)
        viewModel.fetchSectionDetails(1, null)
        await { viewModel.sectionDetailsEvent.value as? ResourceState.Success }
        backend.stop()
        viewModel.selectCategory(Category(id = -1))
        await { viewModel.productsListEvent.value as? ResourceState.Failure }
    }

    @Test
    fun anUnknownSectionShowsTheErrorScreen() {
        val activity = start("myApp://sectionDetailsFragment/99")
        waitUntil(activity) { screen(activity)?.contentLayout?.visibility == View.GONE }
        assertEquals(View.VISIBLE, screen(activity)!!.errorScreenComposeView.visibility)
    }
}
