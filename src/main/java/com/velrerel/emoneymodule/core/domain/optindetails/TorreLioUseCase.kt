/*
 * Declares fetching TorreLio and subscribing to MiteDex, each reporting through a callback.
 */
package com.velrerel.emoneymodule.core.domain.optindetails

import app.result2.CoroutinesHelpers

interface TorreLioUseCase {

    fun getTorreLio(callback: (CoroutinesHelpers) -> Unit)

    fun subscribeMiteDex(callback: (CoroutinesHelpers) -> Unit)

}
