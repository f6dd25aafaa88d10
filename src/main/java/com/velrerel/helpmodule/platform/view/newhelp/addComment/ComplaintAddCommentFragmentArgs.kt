/*
 * Rebuilds the add-comment screen's five arguments from a navigation Bundle. It rejects a bundle
 * that lacks a required key or holds null where null is not allowed: reason, commentLength and
 * source are required, while orderId and isMarketPlace may be absent.
 */
package com.velrerel.helpmodule.platform.view.newhelp.addComment

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import com.velrerel.helpmodule.core.data.model.newhelp.Reason
import java.io.Serializable

data class ComplaintAddCommentFragmentArgs(
    val reason: Reason,
    val commentLength: Int,
    val source: String,
    val orderId: String?,
    val isMarketPlace: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ComplaintAddCommentFragmentArgs {
            // The Bundle needs a class loader that can find Reason before it can unmarshal a
            // Parcelable or Serializable of that type.
            bundle.classLoader = ComplaintAddCommentFragmentArgs::class.java.classLoader
            val __reason : Reason?
            if (bundle.containsKey("reason")) {
                // Even when the key is present, the read fails with UnsupportedOperationException
                // if Reason implements neither Parcelable nor Serializable.
                if (Parcelable::class.java.isAssignableFrom(Reason::class.java) || Serializable::class.java.isAssignableFrom(Reason::class.java)) {
                    __reason = bundle.get("reason") as Reason?
                    if (__reason == null) {
                        throw IllegalArgumentException("Argument \"reason\" is marked as non-null but was passed a null value.")
                    }
                } else {
                    throw UnsupportedOperationException(Reason::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reason\" is missing and does not have an android:defaultValue")
            }
            // commentLength is only checked for presence here; its value is read as an Int below.
            if (!bundle.containsKey("commentLength")) {
                throw IllegalArgumentException("Required argument \"commentLength\" is missing and does not have an android:defaultValue")
            }
            val __source : String?
            if (bundle.containsKey("source")) {
                __source = bundle.getString("source")
                if (__source == null) {
                    throw IllegalArgumentException("Argument \"source\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"source\" is missing and does not have an android:defaultValue")
            }
            // Absent optional keys fall back to defaults: a bundle with only reason, commentLength
            // 200 and source gives orderId null and isMarketPlace false.
            return ComplaintAddCommentFragmentArgs(__reason, bundle.getInt("commentLength"),
                    __source,
                bundle.getString("orderId"),
                bundle.getBoolean("isMarketPlace", false))
        }
    }
}
