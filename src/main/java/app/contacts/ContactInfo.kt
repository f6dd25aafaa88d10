/*
 * Holds the name and phone number of one contact chosen through ContactPicker.
 */
package app.contacts

data class ContactInfo(val name: String, val number: String)
