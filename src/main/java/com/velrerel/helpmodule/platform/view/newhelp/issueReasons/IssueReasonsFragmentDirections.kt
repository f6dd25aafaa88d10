/*
 * Builds the navigation directions that lead from the issue-reasons screen to four destinations.
 * Each private data class pairs one fixed action id with an arguments getter that builds a new
 * Bundle from the class's fields on every read. The companion factories are the only way to create
 * these classes, and they return them typed as NavDirections. Configurations and Reason values go
 * into the bundle as Parcelable or Serializable, depending on their declared class. If neither
 * type applies, the failure comes when the arguments are read, not when the direction is created.
 */
package com.velrerel.helpmodule.platform.view.newhelp.issueReasons

import android.os.Bundle
import android.os.Parcelable
import androidx.annotation.CheckResult
import androidx.navigation.NavDirections
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

/**
 * The constructor is private, so this class is never instantiated and serves only as a holder for
 * its companion factories.
 */
public class IssueReasonsFragmentDirections private constructor() {
  private data class ActionIssueReasonsFragmentToRunningRequestDialog(
    public val configurations: Configurations
  ) : NavDirections {
    public override val actionId: Int = com.velrerel.helpmodule.R.id.to_runningRequestDialog

    public override val arguments: Bundle
      @CheckResult get() {
        val result = Bundle()
        // The check uses the declared class Configurations and not the runtime object, so the
        // branch is the same for every call. Parcelable wins when the class implements both
        // interfaces. If it implements neither, reading arguments throws
        // UnsupportedOperationException.
        if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(Configurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        return result
      }
  }

  private data class ActionIssueReasonsFragmentToRunningConversationDialog(
    public val configurations: Configurations,
    public val reason: Reason,
    public val orderId: String?
  ) : NavDirections {
    public override val actionId: Int = com.velrerel.helpmodule.R.id.to_runningConversationDialog

    public override val arguments: Bundle
      @CheckResult get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
          result.putParcelable("configurations", this.configurations as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
          result.putSerializable("configurations", this.configurations as Serializable)
        } else {
          throw UnsupportedOperationException(Configurations::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // Reason is checked the same way as Configurations. If this throws, the partly filled
        // bundle is discarded.
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putSerializable("reason", this.reason as Serializable)
        } else {
          throw UnsupportedOperationException(Reason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // A null orderId is still stored under the key, so the destination sees the key present
        // with a null value.
        result.putString("orderId", this.orderId)
        return result
      }
  }

  /**
   * The isMarketPlace default of false matches the default in the toNewHelp factory.
   */
  private data class ActionIssueReasonsFragmentToNewHelpFragment(
    public val source: String,
    public val isMarketPlace: Boolean = false
  ) : NavDirections {
    public override val actionId: Int = com.velrerel.helpmodule.R.id.to_newHelp

    public override val arguments: Bundle
      @CheckResult get() {
        val result = Bundle()
        // These keys match the ones NewHelpFragmentArgs.fromBundle reads: "isMarketPlace" is
        // optional and "source" is required.
        result.putBoolean("isMarketPlace", this.isMarketPlace)
        result.putString("source", this.source)
        return result
      }
  }

  private data class ActionIssueReasonsFragmentToComplaintAddCommentFragment(
    public val reason: Reason,
    public val commentLength: Int,
    public val source: String,
    public val orderId: String?,
    public val isMarketPlace: Boolean
  ) : NavDirections {
    public override val actionId: Int = com.velrerel.helpmodule.R.id.to_complaintAddComment

    public override val arguments: Bundle
      @CheckResult get() {
        val result = Bundle()
        if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putParcelable("reason", this.reason as Parcelable)
        } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
          result.putSerializable("reason", this.reason as Serializable)
        } else {
          throw UnsupportedOperationException(Reason::class.java.name +
              " must implement Parcelable or Serializable or must be an Enum.")
        }
        // commentLength is passed through as given, with no range check.
        result.putInt("commentLength", this.commentLength)
        result.putString("orderId", this.orderId)
        result.putString("source", this.source)
        result.putBoolean("isMarketPlace", this.isMarketPlace)
        return result
      }
  }

  public companion object {
    public fun toRunningRequestDialog(configurations: Configurations): NavDirections =
        ActionIssueReasonsFragmentToRunningRequestDialog(configurations)

    public fun toRunningConversationDialog(
      configurations: Configurations,
      reason: Reason,
      orderId: String?
    ): NavDirections = ActionIssueReasonsFragmentToRunningConversationDialog(configurations, reason, orderId)

    public fun toNewHelp(source: String, isMarketPlace: Boolean = false): NavDirections =
        ActionIssueReasonsFragmentToNewHelpFragment(source, isMarketPlace)

    /**
     * All five values are required here, including isMarketPlace, which has no default in this
     * factory.
     */
    public fun toComplaintAddComment(
      reason: Reason,
      commentLength: Int,
      source: String,
      orderId: String?,
      isMarketPlace: Boolean
    ): NavDirections = ActionIssueReasonsFragmentToComplaintAddCommentFragment(reason, commentLength, source, orderId,
        isMarketPlace)
  }
}
