/*
 * Holds the result of a ticket submission; each field is nullable and defaults to null.
 */
package com.velrerel.helpmodule.core.data.model.submitTicket

import androidx.annotation.Keep

@Keep
data class SubmitTicketResponse(
    val message: String? = null,
    val ticketId: String? = null,
    val redirectType: String? = null,
)
