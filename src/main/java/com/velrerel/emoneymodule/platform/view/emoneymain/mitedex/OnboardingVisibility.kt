package com.velrerel.emoneymodule.platform.view.emoneymain.mitedex

import androidx.compose.runtime.MutableState

/** Whether the card's first onboarding step (the balloon over the balance) shows. */
fun readFirstOnboardingVisibility(state: MutableState<Boolean>): Boolean = state.value

fun writeFirstOnboardingVisibility(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}

/** Whether the card's second onboarding step (the highlighted details) shows. */
fun readSecondOnboardingVisibility(state: MutableState<Boolean>): Boolean = state.value

fun writeSecondOnboardingVisibility(state: MutableState<Boolean>, visible: Boolean) {
    state.value = visible
}
