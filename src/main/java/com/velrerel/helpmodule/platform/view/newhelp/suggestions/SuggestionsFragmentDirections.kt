/*
 * Describes the navigation action from the suggestions screen to the complaint final page,
 * carrying a ticket id, reason, source and marketplace flag. The public factory returns a private
 * action class. That class packs its fields into a Bundle only when arguments is read, and it
 * compares by value.
 */
package com.velrerel.helpmodule.platform.view.newhelp.suggestions

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import res.R
import java.io.Serializable

class SuggestionsFragmentDirections private constructor() {
  companion object {
    fun toComplaintFinalPage(
      ticketId: String,
      reason: Reason,
      source: String,
      isMarketPlace: Boolean
    ): NavDirections = ToComplaintFinalPageAction(ticketId, reason, source, isMarketPlace)
  }

  private class ToComplaintFinalPageAction(
    private val ticketId: String,
    private val reason: Reason,
    private val source: String,
    private val isMarketPlace: Boolean
  ) : NavDirections {
    /**
     * The action id comes from the shared resource module's R and must match an action in the
     * navigation graph that runs this transition.
     */
    override val actionId: Int = R.id.action_suggestionsFragment_to_complaintFinalPageFragment

    /**
     * This is a getter, so a fresh Bundle is built on every read; a Reason without Parcelable or
     * Serializable fails only here, not when the action is created.
     */
    override val arguments: Bundle
      get() {
        val result = Bundle()
        result.putString("ticketId", this.ticketId)
        // Parcelable is tried first, so a Reason implementing both interfaces is stored with
        // putParcelable.
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putSerializable("reason", this.reason as Serializable)
        } else {
          throw UnsupportedOperationException(Reason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        result.putString("source", this.source)
        result.putBoolean("isMarketPlace", this.isMarketPlace)
        return result
      }

    /**
     * Equality covers all four fields, the same fields that hashCode combines.
     */
    override fun equals(other: Any?): Boolean {
      if (this === other) return true
      if (other !is ToComplaintFinalPageAction) return false
      if (this.ticketId != other.ticketId) return false
      if (this.reason != other.reason) return false
      if (this.source != other.source) return false
      if (this.isMarketPlace != other.isMarketPlace) return false
      return true
    }

    override fun hashCode(): Int {
      // Example: with field hashes 1, 2, 3 and 4 the result is ((1*31+2)*31+3)*31+4 = 31810.
      var result = ticketId.hashCode()
      result = 31 * result + reason.hashCode()
      result = 31 * result + source.hashCode()
      result = 31 * result + isMarketPlace.hashCode()
      return result
    }

    override fun toString(): String {
      return "ActionSuggestionsFragmentToComplaintFinalPageFragment(ticketId=${this.ticketId}, reason=${this.reason}, source=${this.source}, isMarketPlace=${this.isMarketPlace})"
    }
  }
}
