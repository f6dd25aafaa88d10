/*
 * Callback contract for the outcome of a location permission request.
 */
package com.velrerel.basemodule.utility.locationlog

interface LocationPermissionListener {
    fun onGrantAccess()
    fun onDenyAccess()
}
