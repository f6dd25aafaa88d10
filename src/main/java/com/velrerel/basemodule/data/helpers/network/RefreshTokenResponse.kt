/*
 * Holds the nullable token parsed from the refresh reply, kept from shrinking.
 */
package com.velrerel.basemodule.data.helpers.network

import androidx.annotation.Keep

@Keep
class RefreshTokenResponse {
    val token: String? = null
}
