package injection

import androidx.fragment.app.Fragment
import app.telvino.TelviNoViewModelProvider
import com.velrerel.productslist.platform.view.telvino.TelviNoViewModel

/** The products-list screens' view models, as the screens ask for them. */
object ProductsListInjector {
    fun provideTelviNoViewModel(fragment: Fragment): TelviNoViewModel =
        TelviNoViewModelProvider.createTelviNoViewModel(fragment)
}
