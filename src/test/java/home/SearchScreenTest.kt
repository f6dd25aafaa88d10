package home

import android.app.Activity
import android.view.View
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.prefs.shared.PreferencesImpl
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.basemodule.data.local.user.UserLocalDataSourceImpl
import com.velrerel.homemodule.R
import com.velrerel.homemodule.databinding.FragmentCategoryDetailsBinding
import com.velrerel.homemodule.databinding.FragmentSearchBinding
import com.velrerel.homemodule.databinding.LayoutSearchCategoryItemBinding
import com.velrerel.homemodule.platform.view.categorydetails.CategoryDetailsFragment
import com.velrerel.homemodule.platform.view.categorydetails.guide.CbsGuideTourFragment
import com.velrerel.homemodule.platform.view.search.SearchFragment
import com.velrerel.talabatbase.platform.baseproduct.ProductsAdapter
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.isBelow
import shell.touch
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 19 on screen: the commerce home's search icon opens the search screen; a keyword lists the
 * backend stand-in's matching products with their count, and a result's step puts it in the cart and
 * keeps the keyword in the retailer's search history (pre-search and its history switched on).
 * A keyword under three letters searches nothing.
 * Job 18: a category hit opens the category's details with its products from the backend stand-in; with two
 * brands the brands guide shows over it once, telling where the brands are, and its Close closes it.
 */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    private lateinit var backend: BackendStandIn
    private val mobile = "01012345678"

    @Before
    fun signIn() {
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, mobile)
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    private fun top(activity: Activity) =
        host(activity)
            .childFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null }

    private fun screen(activity: Activity) = (top(activity) as? SearchFragment)?.getBinding<FragmentSearchBinding>()

    /** Opens the commerce home and taps its toolbar's search icon. */
    private fun openSearch(): Activity {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The remote settings of pre-search and its keyword history, as the splash stores them.
        UserLocalDataSourceImpl(PreferencesImpl.getInstance(activity)).apply {
            saveIsPreSearchEnabledConfig(true)
            saveIsSaveSearchHistoryEnabledConfig(true)
        }
        host(activity)
            .navController.navigate("myApp://homeFragment".toUri())
        waitUntil(activity) { activity.findViewById<View>(com.velrerel.velrerel.R.id.end_icon) != null }
        activity.findViewById<View>(com.velrerel.velrerel.R.id.end_icon).performClick()
        waitUntil(activity) { screen(activity) != null }
        return activity
    }

    @Test
    fun aKeywordListsItsProductsAndAResultInTheCartKeepsTheKeyword() {
        val activity = openSearch()
        val binding = screen(activity)!!
        binding.searchToolbar.searchEditTxt.setText("shampoo")
        val results = { binding.rvSearchProducts.adapter as ProductsAdapter }
        waitUntil(activity) { results().data.isNotEmpty() }
        assertEquals(listOf("Shampoo 400ml", "Shampoo 200ml"), results().data.map { it.name })
        assertEquals("2 search results", binding.productsCountTextView.text.toString())

        // A result's step puts a unit of it in the cart.
        binding.rvSearchProducts.findViewHolderForAdapterPosition(0)!!.itemView
            .findViewById<View>(com.velrerel.velrerel.R.id.productsAdapterAdd).performClick()
        assertEquals(1, results().data[0].quantity)
        // ... and keeps the keyword in the retailer's search history.
        val retailer = backend.state.retailerByMobile(mobile)!!
        waitUntil(activity) { retailer.searchHistory.isNotEmpty() }
        assertEquals(listOf("shampoo"), retailer.searchHistory)
    }

    @Test
    fun aKeywordUnderThreeLettersClearsTheResults() {
        val activity = openSearch()
        val binding = screen(activity)!!
        binding.searchToolbar.searchEditTxt.setText("shampoo")
        waitUntil(activity) { (binding.rvSearchProducts.adapter as ProductsAdapter).data.isNotEmpty() }
        binding.searchToolbar.searchEditTxt.setText("sh")
        StartApp.settle(activity)
        assertEquals(0, (binding.rvSearchProducts.adapter as ProductsAdapter).data.size)
        assertEquals(View.GONE, binding.ProductsLayout.visibility)
        assertEquals(View.GONE, binding.categoriesContainer.visibility)
    }

    /** A category of two brands opens its products under the one-time brands guide, which reads and closes on Close. */
    @Test
    fun aCategoryHitOpensItsProducts() {
        val activity = openSearch()
        val binding = screen(activity)!!
        binding.searchToolbar.searchEditTxt.setText("chips")
        val row = { binding.rvSearchCategories.findViewHolderForAdapterPosition(0)?.itemView }
        waitUntil(activity) { row() != null }
        val category = LayoutSearchCategoryItemBinding.bind(row()!!)
        assertEquals("Chips", category.title.text.toString())
        category.container.performClick()

        val details = { (top(activity) as? CategoryDetailsFragment)?.getBinding<FragmentCategoryDetailsBinding>() }
        val products = { details()?.productsRecyclerView?.adapter as? ProductsAdapter }
        waitUntil(activity) { products()?.data?.isNotEmpty() == true }
        assertEquals("Chips", details()!!.layoutToolbar.tvTitle.text.toString())
        assertEquals(listOf("Potato chips 40g", "Party bundle: cola + chips"), products()!!.data.map { it.name })

        val guide = { (activity as FragmentActivity).supportFragmentManager.fragments.firstOrNull { it is CbsGuideTourFragment }?.view }
        waitUntil(activity) { guide()?.isLaidOut == true }
        assertEquals(products()!!.data.map { it.name },
            (guide()!!.findViewById<RecyclerView>(R.id.itemsList).adapter as ProductsAdapter).data.map { it.name })
        assertEquals("The brands of this category are in the row above: tap a brand to see its products.",
            guide()!!.findViewById<TextView>(R.id.guideMessage).text.toString())
        assertTrue(isBelow(guide()!!.findViewById(R.id.guideCard), guide()!!.findViewById(R.id.headerList)))
        touch(guide()!!.findViewById(R.id.cancelButton))
        waitUntil(activity) { guide() == null }
        assertNull(guide())
    }
}
