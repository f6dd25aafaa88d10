/*
 * Drives the running app under Robolectric from the main activity, through its navigation host, to
 * the section categories page, and reads what that page's lists have actually bound. Each test
 * starts a new app process and a BackendStandIn in signIn and ends both in stop. The screens are
 * reached through lambdas that look up the host's last child fragment again on every call, because
 * navigation replaces fragments and a reference kept from earlier would point at a screen no
 * longer shown. waitUntil polls these lambdas until the asynchronous loads have bound their rows,
 * and only then does a test click or assert.
 */
package home

import android.content.Intent
import android.widget.TextView
import androidx.core.net.toUri
import androidx.fragment.app.FragmentActivity
import app.prefs.AppPreferences
import auth.AuthScreens.host
import backend.BackendStandIn
import com.velrerel.homemodule.databinding.FragmentHomeCategoriesBinding
import com.velrerel.homemodule.databinding.FragmentHomeSectionsBinding
import com.velrerel.homemodule.databinding.LayoutBraleBexDialogBinding
import com.velrerel.homemodule.platform.view.categorydetails.CategoryDetailsFragment
import com.velrerel.homemodule.platform.view.homecategories.BraleBexDialog
import com.velrerel.homemodule.platform.view.homecategories.HomeCategoriesFragment
import com.velrerel.homemodule.platform.view.homesections.HomeSectionsFragment
import com.velrerel.velrerel.platform.view.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import shell.isBelow
import shell.waitForStart
import shell.waitUntil
import start.StartApp

/**
 * Job 18: with summarised categories off, a section of the catalogue's sections grid opens its
 * categories page (HomeCategoriesFragment), which lists the section's categories from the backend
 * stand-in; a category opens its products. A section's push link opens the same page.
 */
@RunWith(RobolectricTestRunner::class)
class SectionCategoriesScreenTest {
    private lateinit var backend: BackendStandIn

    @Before
    fun signIn() {
        // The process comes first and the backend second. Sign-in comes last because
        // StartApp.signIn takes the started backend.
        StartApp.newProcess()
        backend = BackendStandIn.start()
        StartApp.signIn(backend, "01012345678")
    }

    @After
    fun stop() {
        StartApp.endProcess()
        backend.stop()
    }

    @Test
    fun aSectionOpensItsCategories() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // Switched off after start and before navigating, so the section tap below opens the
        // categories page; with it on, the same grid tap opens the section's details instead, as
        // SectionDetailsScreenTest shows.
        AppPreferences(activity).setSummarizeCategoriesEnabled(false)
        val host = host(activity)
        host.navController.navigate("myApp://homeSectionsFragment".toUri())
        // A fragment whose view is null counts as no screen, so the waits never act on a fragment
        // that is still being created.
        val top = { host.childFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null } }
        val grid = { (top() as? HomeSectionsFragment)?.getBinding<FragmentHomeSectionsBinding>()?.sectionsGrid }
        // Row 0 has a view holder only once the sections are loaded and laid out, and clicking
        // before that would find none.
        waitUntil(activity) { grid()?.findViewHolderForAdapterPosition(0) != null }
        grid()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()

        val list = { (top() as? HomeCategoriesFragment)?.getBinding<FragmentHomeCategoriesBinding>()?.sectionCategories?.categoriesRecyclerView }
        // The test waits for position 1 because the names are read from rows 0 and 1, so both rows
        // must be bound.
        waitUntil(activity) { list()?.findViewHolderForAdapterPosition(1) != null }
        val names = (0..1).map {
            list()!!.findViewHolderForAdapterPosition(it)!!.itemView.findViewById<TextView>(com.velrerel.velrerel.R.id.label).text.toString()
        }
        assertEquals(listOf("Soft drinks", "Water"), names)
        val page = (top() as HomeCategoriesFragment).getBinding<FragmentHomeCategoriesBinding>()
        // isBelow compares the list with the root of the page's toolbar binding.
        assertTrue(isBelow(list()!!, page.toolbar.root))

        list()!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The tap passes once a CategoryDetailsFragment is on top of the host.
        waitUntil(activity) { top() is CategoryDetailsFragment }
    }

    /** A section's push (type "section", its id and name), as MainActivity turns it into a link, opens its categories. */
    @Test
    fun aSectionsPushOpensItsCategories() {
        val activity = StartApp.launchMainActivity()
        waitForStart(activity)
        // The extras mirror a section push. The !! below requires MainActivity.linkOf to turn this
        // type into a link.
        val push = Intent().putExtra("type", "section").putExtra("id", "3").putExtra("sectionName", "Personal care")
        host(activity).navController.navigate(MainActivity.linkOf(push)!!)
        val top = { host(activity).childFragmentManager.fragments.lastOrNull()?.takeIf { it.view != null } }
        val list = { (top() as? HomeCategoriesFragment)?.getBinding<FragmentHomeCategoriesBinding>()?.sectionCategories?.categoriesRecyclerView }
        waitUntil(activity) { list()?.findViewHolderForAdapterPosition(0) != null }
        val name = list()!!.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(com.velrerel.velrerel.R.id.label).text.toString()
        assertEquals("Hair care", name)
        // Together with the name check, this asserts that section 3 has exactly one category.
        assertEquals(1, list()!!.adapter!!.itemCount)
    }

    /**
     * With the settings' recommended SKU on, a section's page opens by itself the dialog of the
     * section's recommended product (the stand-in's best seller in stock), which its close icon closes.
     */
    @Test
    fun aSectionShowsItsRecommendedProduct() {
        // The cast gives access to supportFragmentManager, where the dialog is looked for, rather
        // than in the nav host's children.
        val activity = StartApp.launchMainActivity() as FragmentActivity
        waitForStart(activity)
        // Switched on before the push opens the page, because the page opens the dialog by itself
        // as it loads.
        AppPreferences(activity).setShowBraleBexEnabled(true)
        val push = Intent().putExtra("type", "section").putExtra("id", "3").putExtra("sectionName", "Personal care")
        host(activity).navController.navigate(MainActivity.linkOf(push)!!)
        // A dialog without a view counts as absent, so the later wait for null also passes once
        // the close has removed its view.
        val dialog = { activity.supportFragmentManager.fragments.filterIsInstance<BraleBexDialog>().firstOrNull { it.view != null } }
        waitUntil(activity) { dialog() != null }
        val binding = dialog()!!.getBinding<LayoutBraleBexDialogBinding>()
        assertEquals("Shampoo 400ml", binding.productNameTextView.text.toString())
        binding.closeButton.performClick()
        waitUntil(activity) { dialog() == null }
        assertNull(dialog())
    }
}
