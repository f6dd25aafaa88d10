package listeners

import android.view.View
import com.velrerel.talabatbase.core.models.CallCenterData

/** A tapped row of the call-centre list: its view, its number and its position. */
typealias ItemClickListener = (view: View, item: CallCenterData, position: Int) -> Unit
