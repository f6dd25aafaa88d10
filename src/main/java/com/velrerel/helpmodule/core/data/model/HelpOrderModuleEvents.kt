/*
 * Groups five strings for help order actions: order selection, adding or changing a picture,
 * writing a comment and closing.
 */
package com.velrerel.helpmodule.core.data.model

import androidx.annotation.Keep

@Keep
data class HelpOrderModuleEvents(
    val onSelectOrderEvent: String,
    val onAddPictureEvent: String,
    val onChangePictureEvent: String,
    val onWriteCommentEvent: String,
    val onCloseEvent: String,
)
