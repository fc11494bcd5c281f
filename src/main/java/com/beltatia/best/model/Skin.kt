/*
 * A Room entity for the skins table that is also Parcelable, so one row object can be stored and
 * passed between Android components. Fields without @ColumnInfo use their property names as column
 * names.
 */
package com.beltatia.best.model

import android.os.Parcel
import android.os.Parcelable
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "skins")
data class Skin(
    @PrimaryKey @ColumnInfo(name = "_id") val id: Int,
    @ColumnInfo(name = "image_name") val imageName: String,
    @ColumnInfo(name = "res_name") val resName: String,
    var viewed: Int,
    var liked: Int,
    var downloaded: Int,
    @ColumnInfo(name = "favorite") var favourite: Int
) : Parcelable {

    /**
     * Fields are read in the same order writeToParcel writes them, so changing one side alone
     * mixes up the values; null strings become empty.
     */
    constructor(parcel: Parcel) : this(
        parcel.readInt(),
        parcel.readString() ?: "",
        parcel.readString() ?: "",
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt(),
        parcel.readInt()
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeString(imageName)
        parcel.writeString(resName)
        parcel.writeInt(viewed)
        parcel.writeInt(liked)
        parcel.writeInt(downloaded)
        parcel.writeInt(favourite)
    }

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Parcelable looks up the companion by the name CREATOR, which is why it is named that.
     */
    companion object CREATOR : Parcelable.Creator<Skin> {
        override fun createFromParcel(parcel: Parcel): Skin {
            return Skin(parcel)
        }

        override fun newArray(size: Int): Array<Skin?> {
            return arrayOfNulls(size)
        }
    }
}
