package com.velrerel.basemodule.drataza

/**
 * onWritingStarted comes first, then exactly one of onWritingSuccess or onWritingError per write.
 */
interface CardWritingListener {
    /** Called before start writing on the card. */
    fun onWritingStarted()

    /** Called when the card writing is finished successfully */
    fun onWritingSuccess()

    /**
     * Called when there is an error during the card writing operation
     * @param errorCode error code indicating the reason for the error
     * @param errorLog details of the error, if any
     * @param canRetry whether the writing operation can be retried
     */
    fun onWritingError(errorCode: Int, errorLog: String? = null, canRetry: Boolean = false)
}
