/*
 * Maps a string key to message text and returns a non-null String.
 */
package com.velrerel.cartandcheckout.core.data.messages

interface MessageProvider {
    fun getMessage(key: String): String
}
