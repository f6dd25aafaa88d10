package com.velrerel.basemodule.models.emoney.response

import androidx.annotation.Keep

/** One screen of the bank transfer onboarding; no screen reads its fields yet. */
@Keep
class OnboardingScreen
