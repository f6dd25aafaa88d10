package common

import androidx.fragment.app.Fragment
import helper.PermissionManager

/** A screen's photo request: the camera permission asked for on behalf of [Fragment]. */
object ImageRequest {
    fun attachImageRequest(fragment: Fragment): PermissionManager = PermissionManager(fragment)
}
