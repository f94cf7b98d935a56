/*
 * The config travels in Intent extras as a Parcelable; its one flag is written as the int 1 or 0
 * and read back as true for any nonzero value.
 */
package games.my.support

import android.os.Parcel
import android.os.Parcelable

/**
 * How the widget screen is shown.
 */
class MGSupportWidgetConfig(val isFullscreen: Boolean) : Parcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(if (isFullscreen) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * JvmField exposes CREATOR as a static field, which the Parcelable machinery looks up by
         * that name.
         */
        @JvmField
        val CREATOR = object : Parcelable.Creator<MGSupportWidgetConfig> {
            override fun createFromParcel(source: Parcel) = MGSupportWidgetConfig(source.readInt() != 0)
            override fun newArray(size: Int) = arrayOfNulls<MGSupportWidgetConfig>(size)
        }
    }
}
