/*
 * Defines five singleton options that can travel as Parcelable values in a Bundle or Intent. Each
 * object writes one int to the parcel, and its CREATOR reads that int back and returns the same
 * object instance. Unparcelling therefore yields the existing singleton, so identity checks and
 * when branches keep working. The int carries no data, but writer and reader must stay paired so
 * later values in the parcel line up.
 */
package app.settings3

import android.os.Parcel
import android.os.Parcelable

/**
 * Sealed so a when over the options can be exhaustive. The parent declares no parcel methods, so
 * each subclass supplies its own.
 */
sealed class ParcelableOption : Parcelable {
    object OptionA : ParcelableOption(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            // Writes exactly one int, and createFromParcel must consume the same amount or later
            // fields would be read from the wrong offset.
            parcel.writeInt(1) // Write a dummy value
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableOption.OptionA> {
            override fun createFromParcel(parcel: Parcel): ParcelableOption.OptionA {
                parcel.readInt() // Read the dummy value
                // Returns the singleton rather than a new instance, so identity survives a round
                // trip through a parcel.
                return ParcelableOption.OptionA
            }

            override fun newArray(size: Int): Array<ParcelableOption.OptionA?> {
                // Slots start null, as typed-array reading expects.
                return arrayOfNulls(size)
            }
        }
    }

    object OptionB : ParcelableOption(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // Write a dummy value
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableOption.OptionB> {
            override fun createFromParcel(parcel: Parcel): ParcelableOption.OptionB {
                parcel.readInt() // Read the dummy value
                return ParcelableOption.OptionB
            }

            override fun newArray(size: Int): Array<ParcelableOption.OptionB?> {
                return arrayOfNulls(size)
            }
        }
    }

    object OptionC : ParcelableOption(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // Write a dummy value
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableOption.OptionC> {
            override fun createFromParcel(parcel: Parcel): ParcelableOption.OptionC {
                parcel.readInt() // Read the dummy value
                return ParcelableOption.OptionC
            }

            override fun newArray(size: Int): Array<ParcelableOption.OptionC?> {
                return arrayOfNulls(size)
            }
        }
    }

    object OptionD : ParcelableOption(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // Write a dummy value
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableOption.OptionD> {
            override fun createFromParcel(parcel: Parcel): ParcelableOption.OptionD {
                parcel.readInt() // Read the dummy value
                return ParcelableOption.OptionD
            }

            override fun newArray(size: Int): Array<ParcelableOption.OptionD?> {
                return arrayOfNulls(size)
            }
        }
    }

    /**
     * Same layout as the other options: one ignored int, restored as the singleton.
     */
    object OptionE : ParcelableOption(), Parcelable {
        override fun writeToParcel(parcel: Parcel, flags: Int) {
            parcel.writeInt(1) // Write a dummy value
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR = object : Parcelable.Creator<ParcelableOption.OptionE> {
            override fun createFromParcel(parcel: Parcel): ParcelableOption.OptionE {
                parcel.readInt() // Read the dummy value
                return ParcelableOption.OptionE
            }

            override fun newArray(size: Int): Array<ParcelableOption.OptionE?> {
                return arrayOfNulls(size)
            }
        }
    }
}
