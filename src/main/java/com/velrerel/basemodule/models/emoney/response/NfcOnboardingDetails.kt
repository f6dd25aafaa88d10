package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

/** The NFC onboarding part of the general onboarding status; no screen reads its fields yet. */
@Keep
class NfcOnboardingDetails
