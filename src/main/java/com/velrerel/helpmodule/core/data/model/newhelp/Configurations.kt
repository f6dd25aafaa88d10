/*
 * Carries the support settings inside AppSupportResponse: the active conversations, whether chat
 * is enabled, a comment length limit and three app strings. Each nullable non-string field is
 * parcelled as a presence int followed by its value, and the list is written as a count followed
 * by each ActiveConversation. The reader must follow the writer's order exactly. flowType derives
 * a mode string from the chat flag.
 */
package com.velrerel.helpmodule.core.data.model.newhelp

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

// Configuration model
@Keep
data class Configurations(
    val activeConversations: List<ActiveConversation>? = emptyList(),
    val isFreshChatEnabled: Boolean? = false,
    val maxCommentCharactersLength: Int? = DEFAULT_CHAR_LENGTH,
    @SerializedName("appId") var appId: String? = "",
    @SerializedName("appKey") var appKey: String? = "",
    @SerializedName("domain") var domain: String? = "",
) : Parcelable {
    companion object {
        /**
         * Default comment limit of 300 characters, used when the constructor gets no
         * maxCommentCharactersLength.
         */
        const val DEFAULT_CHAR_LENGTH = 300;

        @JvmField
        val CREATOR = object : Parcelable.Creator<Configurations> {
            override fun createFromParcel(parcel: Parcel): Configurations {
                // Read activeConversations (nullable list): presence flag, then size and items
                val activeConversations = if (parcel.readInt() == 0) {
                    null
                } else {
                    // The size follows the presence flag, so an empty list is written as 1 then 0
                    // and read back as an empty list, not null.
                    val conversationsSize = parcel.readInt()
                    ArrayList<ActiveConversation>(conversationsSize).apply {
                        repeat(conversationsSize) {
                            add(ActiveConversation.CREATOR.createFromParcel(parcel))
                        }
                    }
                }

                // Read isFreshChatEnabled (nullable boolean)
                val isFreshChatEnabled = if (parcel.readInt() == 0) null else parcel.readInt() != 0

                // Read maxCommentCharactersLength (nullable int)
                val maxCommentCharactersLength = if (parcel.readInt() == 0) null else parcel.readInt()

                // Read strings
                val appId = parcel.readString()
                val appKey = parcel.readString()
                val domain = parcel.readString()

                // Arguments are positional and follow the declaration order: list, flag, limit,
                // then the three strings.
                return Configurations(
                    activeConversations,
                    isFreshChatEnabled,
                    maxCommentCharactersLength,
                    appId,
                    appKey,
                    domain
                )
            }

            override fun newArray(size: Int): Array<Configurations?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // Write activeConversations (nullable list)
        if (activeConversations == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // The count is written before the items so the reader knows how many
            // ActiveConversation records to read.
            parcel.writeInt(activeConversations.size)
            activeConversations.forEach { conversation ->
                conversation.writeToParcel(parcel, flags)
            }
        }

        // Write isFreshChatEnabled (nullable boolean)
        if (isFreshChatEnabled == null) {
            parcel.writeInt(0)
        } else {
            // A present value takes two ints: 1, then 1 for true or 0 for false. Null takes a
            // single 0, and the reader checks that flag before reading a second int.
            parcel.writeInt(1)
            parcel.writeInt(if (isFreshChatEnabled) 1 else 0)
        }

        // Write maxCommentCharactersLength (nullable int)
        if (maxCommentCharactersLength == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            // For example, 300 is written as 1 then 300, and the reader reads the value only after
            // a flag of 1.
            parcel.writeInt(maxCommentCharactersLength)
        }

        // Write strings (nullable strings are handled by Parcel)
        parcel.writeString(appId)
        // The strings are read back in the order appId, appKey, domain, so this order must not
        // change on either side.
        parcel.writeString(appKey)
        parcel.writeString(domain)
    }

    /**
     * Computed on each access and never parcelled: only true gives live_chat, while false or null
     * give manual.
     */
    val flowType: String
        get() = if (isFreshChatEnabled == true) "live_chat" else "manual"
}
