package com.velrerel.basemodule.base.platform.view

/** What the e-money screens ask of the activity that hosts them (MainActivity). */
interface EMoneyListener {
    /** Stores whether the e-money home's wallet top-up onboarding was seen. */
    fun setUpgOnboardingSeen(seen: Boolean)
}
