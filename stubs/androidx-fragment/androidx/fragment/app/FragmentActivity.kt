// Stand-in for androidx.fragment:fragment (Google-only AAR): FragmentActivity, which hosts a FragmentManager
// and moves its fragments along with the activity's lifecycle; back presses pop its back stack first.
package androidx.fragment.app

import android.content.Intent
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.OnBackPressedCallback

open class FragmentActivity : ComponentActivity() {
    private var fragmentManager: FragmentManager? = null
    private val fragmentRequests = HashMap<Int, Fragment>()

    val supportFragmentManager: FragmentManager
        get() = fragmentManager ?: FragmentManager(this, null).also { fragmentManager = it }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        onBackPressedDispatcher.addCallback(object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                if (!popDeepest(supportFragmentManager)) {
                    isEnabled = false
                    onBackPressedDispatcher.onBackPressed()
                    isEnabled = true
                }
            }
        })
        supportFragmentManager.dispatchState(Fragment.CREATED)
    }

    private fun popDeepest(fm: FragmentManager): Boolean {
        val primary = fm.primaryNavigationFragment
        if (primary != null && primary.isAdded && primary.childManager?.let { popDeepest(it) } == true) return true
        return fm.popBackStackImmediate()
    }

    override fun onContentChanged() {
        super.onContentChanged()
        // Containers are filled only here, after the content view changes, searching the decor
        // view and adding every fragment to the activity's manager. The library instead adds a
        // container's fragment while its layout inflates, into the manager of the activity or
        // fragment that inflates it.
        FragmentContainerView.populate(window.decorView, supportFragmentManager)
    }

    override fun onStart() {
        supportFragmentManager.dispatchState(Fragment.VIEW_CREATED)
        super.onStart()
        supportFragmentManager.dispatchState(Fragment.STARTED)
    }

    override fun onPostResume() {
        super.onPostResume()
        supportFragmentManager.dispatchState(Fragment.RESUMED)
    }

    override fun onPause() {
        supportFragmentManager.dispatchState(Fragment.STARTED)
        super.onPause()
    }

    override fun onStop() {
        supportFragmentManager.dispatchState(Fragment.VIEW_CREATED)
        super.onStop()
    }

    override fun onDestroy() {
        supportFragmentManager.dispatchState(Fragment.INITIALIZING)
        super.onDestroy()
    }

    fun startActivityFromFragment(fragment: Fragment, intent: Intent, requestCode: Int) {
        if (requestCode >= 0) fragmentRequests[requestCode] = fragment
        @Suppress("DEPRECATION") startActivityForResult(intent, requestCode)
    }

    fun requestPermissionsFromFragment(fragment: Fragment, permissions: Array<String>, requestCode: Int) {
        fragmentRequests[requestCode] = fragment
        requestPermissions(permissions, requestCode)
    }

    @Deprecated("Use registerForActivityResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        val fragment = fragmentRequests.remove(requestCode)
        @Suppress("DEPRECATION")
        if (fragment != null) fragment.onActivityResult(requestCode, resultCode, data)
        else super.onActivityResult(requestCode, resultCode, data)
    }

    @Deprecated("Use registerForActivityResult")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        val fragment = fragmentRequests.remove(requestCode)
        @Suppress("DEPRECATION", "UNCHECKED_CAST")
        if (fragment != null) fragment.onRequestPermissionsResult(requestCode, permissions as Array<String>, grantResults)
        else super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }
}
