/*
 * Contract for supplying a non-null authentication token string.
 */
package com.velrerel.basemodule.data.helpers.network.authentication

interface HeaderAuthenticationToken {
    fun getAuthenticationToken(): String
}
