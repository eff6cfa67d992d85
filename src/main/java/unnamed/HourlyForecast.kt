/*
 * Carries one hour of weather between Android components as a Parcelable, and through
 * kotlinx.serialization under the constructor property names. Every property defaults to zero, so
 * a no-argument instance is all zeros. Parcel transfer is positional: writeToParcel emits the ten
 * values in constructor order, and CREATOR reads them back in that same order through the primary
 * constructor.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The weather of one hour. The timestamp is in epoch seconds.
 */
@Serializable
data class HourlyForecast(
    @JvmField var timestamp: Int = 0,
    @JvmField var temp: Float = 0.0f,
    @JvmField var conditionCode: Int = 0,
    @JvmField var humidity: Float = 0.0f,
    @JvmField var windSpeed: Float = 0.0f,
    @JvmField var windDirection: Int = 0,
    @JvmField var uvIndex: Float = 0.0f,
    @JvmField var precipProbability: Int = 0,
    @JvmField var dewPoint: Float = 0.0f,
    @JvmField var pressure: Float = 0.0f
) : Parcelable {

    /**
     * 0 tells the parcel framework that no file descriptors are written.
     */
    override fun describeContents(): Int {
        return 0
    }

    /** Field order must match createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timestamp)
        dest.writeFloat(temp)
        dest.writeInt(conditionCode)
        dest.writeFloat(humidity)
        dest.writeFloat(windSpeed)
        dest.writeInt(windDirection)
        dest.writeFloat(uvIndex)
        dest.writeInt(precipProbability)
        dest.writeFloat(dewPoint)
        dest.writeFloat(pressure)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<HourlyForecast> = object : Parcelable.Creator<HourlyForecast> {
            // The arguments are positional, so each read must match the parameter at its place;
            // for example, the third read is readInt into conditionCode.
            override fun createFromParcel(`in`: Parcel): HourlyForecast = HourlyForecast(
                `in`.readInt(), `in`.readFloat(), `in`.readInt(), `in`.readFloat(), `in`.readFloat(),
                `in`.readInt(), `in`.readFloat(), `in`.readInt(), `in`.readFloat(), `in`.readFloat()
            )

            override fun newArray(size: Int) = arrayOfNulls<HourlyForecast>(size)
        }
    }
}
