/*
 * Callbacks that the challenge details sheet fires before dismissing itself.
 */
package com.velrerel.loyalty.platform.view.challenges.details

interface ChallengeActionsListener {
    fun onClose()
    fun onConfirm()
}
