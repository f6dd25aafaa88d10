/*
 * Parcelable UI model for a selectable language, with value equality over all five fields,
 * including the mutable selected flag and the private backgroundButton. writeToParcel and
 * createFromParcel must keep the same field order: a presence int, then the id if present, then
 * name, code, selected as 0 or 1, and backgroundButton.
 */
package countrylanguage

import android.os.Parcel
import android.os.Parcelable

class CountryLanguageUiModel(
    val languageId: Int? = null,
    val name: String? = null,
    val code: String? = null,
    var selected: Boolean = false,
    private val backgroundButton: Int = 0
) : Parcelable {

    /** The language's id, as the e-money settings screen reads it. */
    val id: Int? get() = languageId

    /**
     * Equality includes selected, so two models for the same language are unequal when only one of
     * them is selected.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CountryLanguageUiModel) return false

        if (languageId != other.languageId) return false
        if (name != other.name) return false
        if (code != other.code) return false
        if (selected != other.selected) return false
        if (backgroundButton != other.backgroundButton) return false

        return true
    }

    /**
     * Combines the same fields as equals with the usual 31 multiplier, and a null field
     * contributes 0.
     */
    override fun hashCode(): Int {
        var result = languageId?.hashCode() ?: 0
        result = 31 * result + (name?.hashCode() ?: 0)
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + selected.hashCode()
        result = 31 * result + backgroundButton
        return result
    }

    override fun toString(): String {
        return "CountryLanguageUiModel(id=$languageId, name=$name, code=$code, " +
                "selected=$selected, backgroundButton=$backgroundButton)"
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * A null id is written as a single 0; otherwise a 1 is followed by the id, so reading 0 means
     * no id follows.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        if (languageId == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            dest.writeInt(languageId)
        }
        dest.writeString(name)
        dest.writeString(code)
        dest.writeInt(if (selected) 1 else 0)
        dest.writeInt(backgroundButton)
    }

    companion object CREATOR : Parcelable.Creator<CountryLanguageUiModel> {
        override fun createFromParcel(parcel: Parcel): CountryLanguageUiModel {
            // Arguments are evaluated left to right to match the write order: the flag int is read
            // first, and the id is read only when the flag is non-zero.
            return CountryLanguageUiModel(
                if (parcel.readInt() == 0) null else parcel.readInt(),
                parcel.readString(),
                parcel.readString(),
                parcel.readInt() != 0,
                parcel.readInt()
            )
        }

        override fun newArray(size: Int): Array<CountryLanguageUiModel?> {
            return arrayOfNulls(size)
        }
    }
}
