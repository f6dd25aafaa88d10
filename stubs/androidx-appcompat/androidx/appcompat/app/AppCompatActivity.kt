// Stand-in for androidx.appcompat:appcompat (Google-only AAR): AppCompatActivity with a support action bar
// that a Toolbar in the content view plays.
package androidx.appcompat.app

import android.content.Context
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.FragmentActivity

open class AppCompatActivity : FragmentActivity() {
    private var actionBar: ActionBar? = null

    open val supportActionBar: ActionBar? get() = actionBar

    open fun setSupportActionBar(toolbar: Toolbar?) {
        actionBar = toolbar?.let { ToolbarActionBar(it, this) }
        if (toolbar != null && title != null) toolbar.title = title
    }

    /**
     * Always goes back and returns true here; AppCompat's navigates to the parent activity,
     * returning false when none is declared.
     */
    open fun onSupportNavigateUp(): Boolean {
        @Suppress("DEPRECATION") onBackPressed()
        return true
    }

    override fun onTitleChanged(title: CharSequence?, color: Int) {
        super.onTitleChanged(title, color)
        actionBar?.title = title
    }

}

/** The action bar seen through a Toolbar: title and the up button (which goes back). */
abstract class ActionBar {
    abstract var title: CharSequence?
    abstract fun setDisplayHomeAsUpEnabled(showHomeAsUp: Boolean)
    abstract fun setDisplayShowTitleEnabled(showTitle: Boolean)
    abstract fun setHomeAsUpIndicator(resId: Int)
    abstract fun show()
    abstract fun hide()
    abstract val isShowing: Boolean
    fun setTitle(resId: Int) { title = themedContext.getString(resId) }
    abstract val themedContext: Context
}

internal class ToolbarActionBar(private val toolbar: Toolbar, private val activity: AppCompatActivity) : ActionBar() {
    private var showTitle = true
    private var storedTitle: CharSequence? = toolbar.title

    override var title: CharSequence?
        get() = storedTitle
        set(value) { storedTitle = value; if (showTitle) toolbar.title = value }

    override fun setDisplayHomeAsUpEnabled(showHomeAsUp: Boolean) {
        if (showHomeAsUp) {
            toolbar.setNavigationOnClickListener { activity.onSupportNavigateUp() }
            // Uses a platform menu icon here; AppCompat shows the theme's up arrow.
            if (toolbar.navigationIcon == null) toolbar.setNavigationIcon(android.R.drawable.ic_menu_revert)
        } else {
            toolbar.navigationIcon = null
        }
    }

    override fun setDisplayShowTitleEnabled(showTitle: Boolean) {
        this.showTitle = showTitle
        toolbar.title = if (showTitle) storedTitle else null
    }

    override fun setHomeAsUpIndicator(resId: Int) = toolbar.setNavigationIcon(resId)

    override fun show() { toolbar.visibility = android.view.View.VISIBLE }

    override fun hide() { toolbar.visibility = android.view.View.GONE }

    override val isShowing: Boolean get() = toolbar.visibility == android.view.View.VISIBLE

    override val themedContext: Context get() = toolbar.context
}

/** Night mode and the vector switch; the stand-in keeps the requested mode. */
object AppCompatDelegate {
    const val MODE_NIGHT_NO = 1
    const val MODE_NIGHT_YES = 2
    const val MODE_NIGHT_FOLLOW_SYSTEM = -1

    /**
     * Only stored here; AppCompat also applies the mode to running activities.
     */
    @JvmStatic
    var defaultNightMode: Int = MODE_NIGHT_FOLLOW_SYSTEM

    @JvmStatic
    fun setCompatVectorFromResourcesEnabled(enabled: Boolean) {}
}
