/*
 * Every field has a default, so an empty instance can be built and filled field by field. The
 * class can be serialized with kotlinx.serialization and passed between components as a
 * Parcelable. @JvmField gives Java callers plain public fields. writeToParcel writes the 29 fields
 * in declaration order, and CREATOR reads them back in the same order, with the nested air quality
 * last, handled by its own writer and creator.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * The weather of one day, or the current conditions. Timestamps, sun and moon times are epoch
 * seconds; zero means not known.
 */
@Serializable
data class WeatherInfo(
    @JvmField var timestamp: Int = 0,
    @JvmField var minTemp: Float = 0.0f,
    @JvmField var maxTemp: Float = 0.0f,
    @JvmField var temp: Float = 0.0f,
    @JvmField var conditionCode: Int = 0,
    @JvmField var description: String = "",
    @JvmField var condition: String = "",
    @JvmField var icon: String = "",
    @JvmField var humidity: Float = 0.0f,
    @JvmField var windSpeed: Float = 0.0f,
    @JvmField var windDirection: Float = 0.0f,
    @JvmField var windGust: Float = 0.0f,
    @JvmField var uvIndex: Float = 0.0f,
    @JvmField var precipProbability: Int = 0,
    @JvmField var dewPoint: Float = 0.0f,
    @JvmField var pressure: Float = 0.0f,
    @JvmField var cloudCover: Int = 0,
    @JvmField var visibility: Float = 0.0f,
    @JvmField var feelsLikeTemp: Float = 0.0f,
    @JvmField var evening_temp: Float = 0.0f,
    @JvmField var night_temp: Float = 0.0f,
    @JvmField var morning_temp: Float = 0.0f,
    @JvmField var sunRise: Int = 0,
    @JvmField var sunSet: Int = 0,
    @JvmField var moonRise: Int = 0,
    @JvmField var moonSet: Int = 0,
    @JvmField var moonPhase: Int = 0,
    @JvmField var moonPhaseName: String = "",
    @JvmField var airQuality: AirQualityInfo = AirQualityInfo()
) : Parcelable {

    /** A missing description is kept as an empty one. */
    fun setDescription(description: String?) {
        // With @JvmField no setter is generated, so this method is the setter Java code calls, and
        // a null from Java becomes "" because the field cannot hold null.
        this.description = description ?: ""
    }

    /**
     * 0: the parcel carries no file descriptors.
     */
    override fun describeContents(): Int {
        return 0
    }

    /** Field order must match createFromParcel. */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A parcel stores no field names or types. Swapping, say, writeInt(cloudCover) and
        // writeFloat(visibility) would shift and misread every later value.
        dest.writeInt(timestamp)
        dest.writeFloat(minTemp)
        dest.writeFloat(maxTemp)
        dest.writeFloat(temp)
        dest.writeInt(conditionCode)
        // The strings here are never null. On the read side, readString is nullable in Kotlin,
        // hence the ?: "" there.
        dest.writeString(description)
        dest.writeString(condition)
        dest.writeString(icon)
        dest.writeFloat(humidity)
        dest.writeFloat(windSpeed)
        dest.writeFloat(windDirection)
        dest.writeFloat(windGust)
        dest.writeFloat(uvIndex)
        dest.writeInt(precipProbability)
        dest.writeFloat(dewPoint)
        dest.writeFloat(pressure)
        dest.writeInt(cloudCover)
        dest.writeFloat(visibility)
        dest.writeFloat(feelsLikeTemp)
        dest.writeFloat(evening_temp)
        dest.writeFloat(night_temp)
        dest.writeFloat(morning_temp)
        dest.writeInt(sunRise)
        dest.writeInt(sunSet)
        dest.writeInt(moonRise)
        dest.writeInt(moonSet)
        dest.writeInt(moonPhase)
        dest.writeString(moonPhaseName)
        // The air quality is written inline rather than through writeParcelable, so no class name
        // is stored, and the reader must call AirQualityInfo.CREATOR itself at this exact
        // position.
        airQuality.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<WeatherInfo> = object : Parcelable.Creator<WeatherInfo> {
            // Kotlin evaluates named arguments in the order they are written at the call site. The
            // order of these lines is therefore the read order, and reordering them would break
            // reading even though the names still match.
            override fun createFromParcel(`in`: Parcel): WeatherInfo = WeatherInfo(
                timestamp = `in`.readInt(),
                minTemp = `in`.readFloat(),
                maxTemp = `in`.readFloat(),
                temp = `in`.readFloat(),
                conditionCode = `in`.readInt(),
                description = `in`.readString() ?: "",
                condition = `in`.readString() ?: "",
                icon = `in`.readString() ?: "",
                humidity = `in`.readFloat(),
                windSpeed = `in`.readFloat(),
                windDirection = `in`.readFloat(),
                windGust = `in`.readFloat(),
                uvIndex = `in`.readFloat(),
                precipProbability = `in`.readInt(),
                dewPoint = `in`.readFloat(),
                pressure = `in`.readFloat(),
                cloudCover = `in`.readInt(),
                visibility = `in`.readFloat(),
                feelsLikeTemp = `in`.readFloat(),
                evening_temp = `in`.readFloat(),
                night_temp = `in`.readFloat(),
                morning_temp = `in`.readFloat(),
                sunRise = `in`.readInt(),
                sunSet = `in`.readInt(),
                moonRise = `in`.readInt(),
                moonSet = `in`.readInt(),
                moonPhase = `in`.readInt(),
                moonPhaseName = `in`.readString() ?: "",
                airQuality = AirQualityInfo.CREATOR.createFromParcel(`in`)
            )

            // Android needs this to build typed arrays when it unparcels WeatherInfo arrays.
            override fun newArray(size: Int) = arrayOfNulls<WeatherInfo>(size)
        }
    }
}
