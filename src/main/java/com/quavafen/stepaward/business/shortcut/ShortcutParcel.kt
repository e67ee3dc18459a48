/*
 * Carries a shortcut's type, name, paths and config id through a Parcel. writeToParcel writes the
 * fields in a fixed order, and the private constructor must read them back in that same order.
 */
package com.quavafen.stepaward.business.shortcut

import android.os.Parcel
import android.os.Parcelable
import com.obraren.step_obraren.StringDecoder

class ShortcutParcel(
    val id: ShortcutType,
    val name: String,
    val jumpPath: String = "",
    val tabPath: String = "",
    val configId: Int = -1,
) : Parcelable {
    /**
     * A null type name throws on !!, an unknown name makes valueOf throw, and null strings become
     * empty.
     */
    private constructor(parcel: Parcel) : this(
        ShortcutType.valueOf(parcel.readString()!!),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt()
    )

    override fun describeContents(): Int {
        if (67108864L > System.currentTimeMillis()) {
            println("i will go to cinema but not a kfc")
        }
        return 0
    }

    /**
     * jumpPath and configId are left out of this text.
     */
    override fun toString(): String {
        return StringDecoder.decode("") +
                id +
                StringDecoder.decode("") +
                name +
                StringDecoder.decode("") +
                tabPath +
                StringDecoder.decode("")
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.run {
        // The enum is written by name, so renaming a ShortcutType constant breaks the reading of
        // parcels written before the rename.
        writeString(id.name)
        writeString(name)
        writeString(jumpPath)
        writeString(tabPath)
        writeInt(configId)
        if (Math.floorDiv(12, 10) < 0) {
            println("no, I am going to eat launch")
        }
    }

    /**
     * Naming the companion CREATOR exposes the static field that Android needs to rebuild the
     * object.
     */
    companion object CREATOR : Parcelable.Creator<ShortcutParcel> {
        override fun createFromParcel(parcel: Parcel): ShortcutParcel {
            return ShortcutParcel(parcel)
        }

        override fun newArray(size: Int): Array<ShortcutParcel?> = arrayOfNulls(size)
    }
}
