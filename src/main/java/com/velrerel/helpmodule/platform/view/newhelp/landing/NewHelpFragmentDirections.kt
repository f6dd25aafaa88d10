/*
 * Builds the navigation actions that leave the new-help landing screen. Each companion factory
 * wraps its arguments in a file-private NavDirections holder, which pairs one action id from
 * NavActionIds with a Bundle of arguments. The Bundle is rebuilt on every read of arguments. Each
 * model goes under a fixed string key, as Parcelable when its class implements that interface,
 * otherwise as Serializable. The equals, hashCode and toString of each holder cover every
 * constructor field. Seven of the eight holders throw UnsupportedOperationException when a model
 * class fits neither interface; the issue-reasons holder leaves that key out instead.
 */
package com.velrerel.helpmodule.platform.view.newhelp.landing

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavDirections
import navigation.NavActionIds
import com.velrerel.basemodule.models.contactus.ContactUsResponse
import com.velrerel.helpmodule.core.data.model.newhelp.Configurations
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

/**
 * Only the companion carries members, and the class is abstract, so it is never instantiated;
 * callers reach the factories through the class name and see only the NavDirections type.
 */
abstract class NewHelpFragmentDirections {
    companion object {
        /**
         * Only source is required. The other arguments default to null or false, and those
         * defaults pass unchanged into the bundle, so a caller that omits orderId still produces
         * an "orderId" key holding null.
         */
        fun actionToIssueReasonsFragment(
            source: String, reason: Reason? = null, orderId: String? = null,
            isMarketPlace: Boolean = false, configurations: Configurations? = null, sellerName: String? = null
        ): NavDirections = ActionNewHelpFragmentToIssueReasonsFragment(
            source,
            reason,
            orderId,
            isMarketPlace,
            configurations,
            sellerName
        )

        /**
         * Both arguments are non-null types, which matches the plain non-null casts the holder
         * performs when it builds its bundle.
         */
        fun actionToOrderIssueFragment(reason: Reason, configurations: Configurations): NavDirections =
            ActionNewHelpFragmentToOrderIssueFragment(reason, configurations)

        /**
         * The resulting bundle carries reason and configurations plus source and the marketplace
         * flag, and two such actions are equal only when all four match.
         */
        fun actionToSuggestionsFragment(
            reason: Reason,
            configurations: Configurations,
            source: String,
            isMarketPlace: Boolean
        ): NavDirections = ActionNewHelpFragmentToSuggestionsFragment(reason, configurations, source, isMarketPlace)

        /**
         * Takes only configurations, so the resulting bundle has that single key.
         */
        fun actionToRunningRequestDialog(configurations: Configurations): NavDirections =
            ActionNewHelpFragmentToRunningRequestDialog(configurations)

        /**
         * orderId defaults to null and is then stored as a null string, while configurations and
         * reason must be non-null.
         */
        fun actionToRunningConversationDialog(
            configurations: Configurations,
            reason: Reason,
            orderId: String? = null
        ): NavDirections = ActionNewHelpFragmentToRunningConversationDialog(configurations, reason, orderId)

        /**
         * Builds the same one-key bundle shape as the running-request dialog but under a different
         * action id; the two holders are different classes, so their equals never matches across
         * them.
         */
        fun actionToCurrentComplaintsFragment(configurations: Configurations): NavDirections =
            ActionNewHelpFragmentToCurrentComplaintsFragment(configurations)

        /**
         * contactInfo goes through the same Parcelable-or-Serializable check as configurations and
         * is stored under the key "contactInfo".
         */
        fun actionToContactUsBottomSheet(
            configurations: Configurations,
            contactInfo: ContactUsResponse
        ): NavDirections = ActionNewHelpFragmentToContactUsBottomSheet(configurations, contactInfo)

        /**
         * commentLength is passed through as given, with no range check, so zero or negative
         * values reach the bundle unchanged.
         */
        fun actionToComplaintAddCommentFragment(
            reason: Reason,
            commentLength: Int,
            source: String,
            orderId: String? = null,
            isMarketPlace: Boolean = false
        ): NavDirections = ActionNewHelpFragmentToComplaintAddCommentFragment(
            reason, commentLength, source, orderId, isMarketPlace
        )
    }
}

/**
 * This is the only holder that accepts null for reason and configurations. All fields are private
 * and set once, so the bundle and the hash always reflect the construction values.
 */
private class ActionNewHelpFragmentToIssueReasonsFragment(
    private val source: String,
    private val reason: Reason?,
    private val orderId: String?,
    private val isMarketPlace: Boolean,
    private val configurations: Configurations?,
    private val sellerName: String?
) : NavDirections {
    /**
     * Read from NavActionIds on each access; this constant is the only thing tying the holder to
     * the destination it opens.
     */
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToIssueReasonsFragment

    override val arguments: Bundle
        get() {
            // A new Bundle is built on every read, so changes made to a returned bundle do not
            // show up in later reads or in the holder.
            val result = Bundle()
            // isAssignableFrom tests the declared class Reason, not the runtime value, so the same
            // branch is taken on every call. Parcelable wins when a type implements both
            // interfaces. The nullable cast lets a null reason be stored as a null value under
            // "reason".
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putParcelable("reason", reason as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putSerializable("reason", reason as Serializable?)
            }
            // There is no else branch above, so if Reason implemented neither interface, "reason"
            // would simply be absent instead of causing a throw.
            result.putString("orderId", this.orderId)
            result.putBoolean("isMarketPlace", this.isMarketPlace)
            // Uses the same class-level check as reason; a null configurations from the factory
            // default is stored as null under "configurations".
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putParcelable("configurations", configurations as Parcelable?)
            } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putSerializable("configurations", configurations as Serializable?)
            }
            // The order of puts has no effect, because the bundle is read by key; a reader must
            // use these exact key strings.
            result.putString("source", this.source)
            result.putString("sellerName", this.sellerName)
            return result
        }

    /**
     * Compares all six fields and returns false at the first mismatch. Nullable fields count as
     * equal when both are null, since Kotlin's != is null-safe.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToIssueReasonsFragment) return false
        if (source != other.source) return false
        if (reason != other.reason) return false
        if (this.orderId != other.orderId) return false
        if (this.isMarketPlace != other.isMarketPlace) return false
        if (this.configurations != other.configurations) return false
        return this.sellerName == other.sellerName
    }

    /**
     * Folds each field into a running Int with the multiplier 31, using 0 for null; overflow wraps
     * silently. Example: source hash 1, every nullable null and isMarketPlace false (Boolean hash
     * 1237) gives 31, 961, 31028, 961868, then 29817908.
     */
    override fun hashCode(): Int {
        var result = source.hashCode()
        result = 31 * result + (reason?.hashCode() ?: 0)
        result = 31 * result + (this.orderId?.hashCode() ?: 0)
        result = 31 * result + this.isMarketPlace.hashCode()
        result = 31 * result + (this.configurations?.hashCode() ?: 0)
        result = 31 * result + (this.sellerName?.hashCode() ?: 0)
        return result
    }

    /**
     * Every field is printed by name, with null values shown as "null".
     */
    override fun toString(): String {
        return "ActionNewHelpFragmentToIssueReasonsFragment(source=$source, " +
                "reason=$reason, orderId=$orderId, " +
                "isMarketPlace=$isMarketPlace, configurations=$configurations, " +
                "sellerName=$sellerName)"
    }
}

/**
 * Both models are required non-null types here, and the bundle getter throws if either class
 * implements neither Parcelable nor Serializable.
 */
private class ActionNewHelpFragmentToOrderIssueFragment(
    private val reason: Reason,
    private val configurations: Configurations
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToOrderIssueFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Uses the same class-level branch as the issue-reasons holder; the non-null cast
            // matches the non-null field.
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putParcelable("reason", this.reason as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putSerializable("reason", this.reason as Serializable)
            } else {
                // Reached only when Reason's class implements neither interface. Because the test
                // is on the class, every read of arguments would then throw, not just some. Kotlin
                // enums extend java.lang.Enum, which is Serializable, so an enum type takes the
                // branch above instead.
                throw UnsupportedOperationException(Reason::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putParcelable("configurations", this.configurations as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putSerializable("configurations", this.configurations as Serializable)
            } else {
                throw UnsupportedOperationException(Configurations::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Only "reason" and "configurations" are set; this destination gets no orderId, source
            // or marketplace flag.
            return result
        }

    /**
     * Compares the same two fields that hashCode uses, so equal holders always produce equal
     * hashes.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToOrderIssueFragment) return false
        if (this.reason != other.reason) return false
        if (this.configurations != other.configurations) return false
        return true
    }

    /**
     * Example: a reason hash of 2 and a configurations hash of 5 give 31*2+5=67.
     */
    override fun hashCode(): Int {
        var result = this.reason.hashCode()
        result = 31 * result + this.configurations.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNewHelpFragmentToOrderIssueFragment(reason=${this.reason}, " +
                "configurations=${this.configurations})"
    }
}

/**
 * Carries the same two models as the order-issue holder, plus source and the marketplace flag,
 * which are written after the models.
 */
private class ActionNewHelpFragmentToSuggestionsFragment(
    private val reason: Reason,
    private val configurations: Configurations,
    private val source: String,
    private val isMarketPlace: Boolean
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToSuggestionsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Parcelable is tried first, then Serializable, then the throw; this order only
            // matters for a type that implements both interfaces.
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putParcelable("reason", this.reason as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putSerializable("reason", this.reason as Serializable)
            } else {
                throw UnsupportedOperationException(Reason::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putParcelable("configurations", this.configurations as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putSerializable("configurations", this.configurations as Serializable)
            } else {
                throw UnsupportedOperationException(Configurations::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            result.putString("source", this.source)
            result.putBoolean("isMarketPlace", this.isMarketPlace)
            return result
        }

    /**
     * Checks reason, configurations, source and isMarketPlace in turn, stopping at the first
     * difference.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToSuggestionsFragment) return false
        if (this.reason != other.reason) return false
        if (this.configurations != other.configurations) return false
        if (this.source != other.source) return false
        if (this.isMarketPlace != other.isMarketPlace) return false
        return true
    }

    /**
     * Example: reason hash 1, configurations hash 0, source hash 0 and isMarketPlace true (Boolean
     * hash 1231) give 31, 961, then 961*31+1231=31022.
     */
    override fun hashCode(): Int {
        var result = this.reason.hashCode()
        result = 31 * result + this.configurations.hashCode()
        result = 31 * result + this.source.hashCode()
        result = 31 * result + this.isMarketPlace.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNewHelpFragmentToSuggestionsFragment(reason=${this.reason}, " +
                "configurations=${this.configurations}, source=${this.source}, isMarketPlace=${this.isMarketPlace})"
    }
}

/**
 * Wraps only configurations, for the running-request dialog action.
 */
private class ActionNewHelpFragmentToRunningRequestDialog(
    private val configurations: Configurations
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToRunningRequestDialog

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // A configurations class that fits neither interface makes this getter throw on every
            // read, since the test is on the class and not the value.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToRunningRequestDialog) return false
        if (this.configurations != other.configurations) return false
        return true
    }

    /**
     * With a single field, the hash is exactly configurations.hashCode(), so this holder and the
     * current-complaints holder can share hash values while still being unequal.
     */
    override fun hashCode(): Int {
        var result = this.configurations.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNewHelpFragmentToRunningRequestDialog(configurations=${this.configurations})"
    }
}

/**
 * Here configurations comes before reason, and that order is kept in the bundle, the equality
 * checks and the hash.
 */
private class ActionNewHelpFragmentToRunningConversationDialog(
    private val configurations: Configurations,
    private val reason: Reason,
    private val orderId: String?
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToRunningConversationDialog

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putParcelable("configurations", this.configurations as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putSerializable("configurations", this.configurations as Serializable)
            } else {
                throw UnsupportedOperationException(Configurations::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putParcelable("reason", this.reason as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putSerializable("reason", this.reason as Serializable)
            } else {
                throw UnsupportedOperationException(Reason::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Stored even when null, so a reader finds the "orderId" key holding a null value.
            result.putString("orderId", this.orderId)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToRunningConversationDialog) return false
        if (this.configurations != other.configurations) return false
        if (this.reason != other.reason) return false
        if (this.orderId != other.orderId) return false
        return true
    }

    /**
     * Example: configurations hash 3, reason hash 4 and a null orderId give (3*31+4)*31+0=3007.
     */
    override fun hashCode(): Int {
        var result = this.configurations.hashCode()
        result = 31 * result + this.reason.hashCode()
        result = 31 * result + (this.orderId?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ActionNewHelpFragmentToRunningConversationDialog(" +
                "configurations=${this.configurations}, reason=${this.reason}, orderId=${this.orderId})"
    }
}

/**
 * Wraps only configurations, for the current-complaints action.
 */
private class ActionNewHelpFragmentToCurrentComplaintsFragment(
    private val configurations: Configurations
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToCurrentComplaintsFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            // Uses the same class-level check and throw as the running-request holder.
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

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToCurrentComplaintsFragment) return false
        if (this.configurations != other.configurations) return false
        return true
    }

    /**
     * The hash equals configurations.hashCode(), since configurations is the only field.
     */
    override fun hashCode(): Int {
        var result = this.configurations.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNewHelpFragmentToCurrentComplaintsFragment(" +
                "configurations=${this.configurations})"
    }
}

/**
 * Carries configurations and the contact response; both are non-null and both go through the same
 * class check.
 */
private class ActionNewHelpFragmentToContactUsBottomSheet(
    private val configurations: Configurations,
    private val contactInfo: ContactUsResponse
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToContactUsBottomSheet

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putParcelable("configurations", this.configurations as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Configurations::class.java)) {
                result.putSerializable("configurations", this.configurations as Serializable)
            } else {
                throw UnsupportedOperationException(Configurations::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // ContactUsResponse is tested at the class level just like the help models, so its
            // branch is the same on every read.
            if (Parcelable::class.java.isAssignableFrom(ContactUsResponse::class.java)) {
                result.putParcelable("contactInfo", this.contactInfo as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(ContactUsResponse::class.java)) {
                result.putSerializable("contactInfo", this.contactInfo as Serializable)
            } else {
                throw UnsupportedOperationException(ContactUsResponse::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToContactUsBottomSheet) return false
        if (this.configurations != other.configurations) return false
        if (this.contactInfo != other.contactInfo) return false
        return true
    }

    /**
     * Example: configurations hash 2 and contactInfo hash 9 give 31*2+9=71.
     */
    override fun hashCode(): Int {
        var result = this.configurations.hashCode()
        result = 31 * result + this.contactInfo.hashCode()
        return result
    }

    override fun toString(): String {
        return "ActionNewHelpFragmentToContactUsBottomSheet(configurations=${this.configurations}, " +
                "contactInfo=${this.contactInfo})"
    }
}

/**
 * Only reason is a model here; commentLength, source, orderId and isMarketPlace are plain values
 * stored with typed puts.
 */
private class ActionNewHelpFragmentToComplaintAddCommentFragment(
    private val reason: Reason,
    private val commentLength: Int,
    private val source: String,
    private val orderId: String?,
    private val isMarketPlace: Boolean
) : NavDirections {
    override val actionId: Int
        get() = NavActionIds.actionNewHelpFragmentToComplaintAddCommentFragment

    override val arguments: Bundle
        get() {
            val result = Bundle()
            if (Parcelable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putParcelable("reason", this.reason as Parcelable)
            } else if (Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                result.putSerializable("reason", this.reason as Serializable)
            } else {
                throw UnsupportedOperationException(Reason::class.java.name +
                        " must implement Parcelable or Serializable or must be an Enum.")
            }
            // Stored as an Int under "commentLength"; a reader must fetch it as an Int under that
            // exact key.
            result.putInt("commentLength", this.commentLength)
            result.putString("orderId", this.orderId)
            result.putString("source", this.source)
            result.putBoolean("isMarketPlace", this.isMarketPlace)
            return result
        }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ActionNewHelpFragmentToComplaintAddCommentFragment) return false
        if (this.reason != other.reason) return false
        if (this.commentLength != other.commentLength) return false
        if (this.source != other.source) return false
        if (this.orderId != other.orderId) return false
        if (this.isMarketPlace != other.isMarketPlace) return false
        return true
    }

    override fun hashCode(): Int {
        var result = this.reason.hashCode()
        // The Int is added directly as its own hash. Example: reason hash 1 and commentLength 200
        // give 31*1+200=231 before source, orderId and the flag are folded in.
        result = 31 * result + this.commentLength
        result = 31 * result + this.source.hashCode()
        result = 31 * result + (this.orderId?.hashCode() ?: 0)
        result = 31 * result + this.isMarketPlace.hashCode()
        return result
    }

    /**
     * Prints all five fields, with a null orderId shown as "null".
     */
    override fun toString(): String {
        return "ActionNewHelpFragmentToComplaintAddCommentFragment(reason=${this.reason}, " +
                "commentLength=${this.commentLength}, source=${this.source}, orderId=${this.orderId}, " +
                "isMarketPlace=${this.isMarketPlace})"
    }
}
