/*
 * Names the two actions the Chaabi cash instructions screen can offer, each carrying a string
 * resource id, and is parcelable so it can travel as a navigation argument.
 */
package com.velrerel.emoneymodule.platform.view.cashin.chaabicash.instructions

import android.os.Parcelable
import androidx.annotation.Keep
import androidx.annotation.StringRes
import com.velrerel.emoneymodule.R
import kotlinx.parcelize.Parcelize

@Keep
@Parcelize
enum class ChaabiCashInstructionsAction(@StringRes val resId: Int) : Parcelable {
    GENERATE_TOKEN(R.string.generate_token),
    BACK_TO_TOKEN(R.string.back_to_token)
}
