/*
 * Lists the stages of a card reading with checks on the current stage; isReading treats STARTED
 * and DETECTED as in progress, and @Keep keeps the enum from being removed by shrinking.
 */
package com.velrerel.emoneymodule.platform.view.electricity.reading

import androidx.annotation.Keep

@Keep
enum class ReadingStatus {

    STARTED,
    DETECTED,
    COMPLETED,
    READING_FAILED,
    ERROR_OCCURRED;

    fun isStarted(): Boolean {
        return this == STARTED
    }

    fun isCompleted(): Boolean {
        return this == COMPLETED
    }

    fun isFailed(): Boolean {
        return this == READING_FAILED
    }

    fun isReading(): Boolean {
        return this == STARTED || this == DETECTED
    }

}
