/*
 * Carries one weather entry's air quality as a Parcelable, kotlinx-serializable value.
 * writeToParcel writes the thirteen fields as one int, six floats, then six ints. The companion
 * CREATOR rebuilds an instance by reading them back by position into the constructor, so adding or
 * reordering a property means changing both sides together.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * Air quality of one weather entry: pollutant amounts and their indices. -1 marks a value the
 * source did not give.
 */
@Serializable
data class AirQualityInfo(
    @JvmField var aqi: Int = -1,
    @JvmField var co: Float = -1.0f,
    @JvmField var no2: Float = -1.0f,
    @JvmField var o3: Float = -1.0f,
    @JvmField var pm10: Float = -1.0f,
    @JvmField var pm25: Float = -1.0f,
    @JvmField var so2: Float = -1.0f,
    @JvmField var coAqi: Int = -1,
    @JvmField var no2Aqi: Int = -1,
    @JvmField var o3Aqi: Int = -1,
    @JvmField var pm10Aqi: Int = -1,
    @JvmField var pm25Aqi: Int = -1,
    @JvmField var so2Aqi: Int = -1
) : Parcelable {

    /**
     * 0 because the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /** Field order must match createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The overall index goes first, ahead of the six amounts; a reader out of step would read
        // float bits as ints.
        dest.writeInt(aqi)
        dest.writeFloat(co)
        dest.writeFloat(no2)
        dest.writeFloat(o3)
        dest.writeFloat(pm10)
        dest.writeFloat(pm25)
        dest.writeFloat(so2)
        // The per-pollutant indices follow in the same pollutant order as the amounts: co, no2,
        // o3, pm10, pm25, so2.
        dest.writeInt(coAqi)
        dest.writeInt(no2Aqi)
        dest.writeInt(o3Aqi)
        dest.writeInt(pm10Aqi)
        dest.writeInt(pm25Aqi)
        dest.writeInt(so2Aqi)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<AirQualityInfo> = object : Parcelable.Creator<AirQualityInfo> {
            override fun createFromParcel(`in`: Parcel): AirQualityInfo = AirQualityInfo(
                `in`.readInt(),
                `in`.readFloat(), `in`.readFloat(), `in`.readFloat(),
                `in`.readFloat(), `in`.readFloat(), `in`.readFloat(),
                `in`.readInt(), `in`.readInt(), `in`.readInt(),
                `in`.readInt(), `in`.readInt(), `in`.readInt()
            )

            // Used when unparcelling arrays; every slot starts null.
            override fun newArray(size: Int) = arrayOfNulls<AirQualityInfo>(size)
        }
    }
}
