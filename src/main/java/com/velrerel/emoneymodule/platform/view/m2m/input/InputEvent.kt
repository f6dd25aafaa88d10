/*
 * Lists the user actions on the phone-and-amount input screen as a sealed hierarchy, so the view
 * model's when over these events must cover every case without an else branch.
 */
package com.velrerel.emoneymodule.platform.view.m2m.input

import androidx.compose.ui.text.input.TextFieldValue
import app.contacts.ContactInfo

sealed class InputEvent {
    class PhoneChanged(val value: TextFieldValue) : InputEvent()
    class AmountChanged(val value: TextFieldValue) : InputEvent()
    data object OnNextClicked : InputEvent()
    data object OnPickContactClicked : InputEvent()
    class ContactSelected(val contactInfo: ContactInfo) : InputEvent()

    data object OnCancelContactClicked : InputEvent()
    data object OnAmountSuggestClicked : InputEvent()
}
