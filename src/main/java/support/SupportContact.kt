package support

import android.content.Context
import app.settings3.StatusTextResolver

/** The support phone number the e-money popups show and call. */
fun supportContact(context: Context): String = StatusTextResolver.getSupportPhoneNumber(context)
