/*
 * Holds the weather for one location: a current reading, daily forecasts and hourly forecasts. It
 * converts to and from JSON through a lenient shared Json instance, and to and from a Parcel,
 * where writeToParcel and CREATOR must write and read fields in the same order. fillForecasts
 * rebuilds the daily list from the weather library's WeatherForecast model.
 */
package unnamed

import android.os.Parcel
import android.os.Parcelable
import com.survivingwithandroid.weather.lib.model.WeatherForecast
import kotlinx.serialization.Serializable
import kotlinx.serialization.json.Json

@Serializable
class Weather(
    @JvmField var timestamp: Int = 0,
    @JvmField var location: String = "",
    @JvmField var locationLat: Double = 0.0,
    @JvmField var locationLng: Double = 0.0,
    @JvmField var isCurrentLocation: Boolean = true,

    @JvmField var current: WeatherInfo = WeatherInfo(),
    @JvmField var forecasts: ArrayList<WeatherInfo> = ArrayList(),
    @JvmField var hourly: ArrayList<HourlyForecast> = ArrayList()
) : Parcelable {

    /**
     * A current reading whose timestamp is zero or negative counts as no data.
     */
    fun hasCurrentData() = current.timestamp > 0

    /** The JSON form that fromJson reads back. */
    fun toJson(): String = json.encodeToString(serializer(), this)

    /**
     * Replaces the whole list, so an empty forecast leaves it empty; null description, condition
     * and icon strings become empty strings.
     */
    fun fillForecasts(weatherForecast: WeatherForecast) {
        forecasts.clear()
        weatherForecast.forecast.forEach {
            // The timestamp is narrowed to Int with toInt, matching the Int timestamp this class
            // stores.
            forecasts.add(WeatherInfo(
                it.timestamp.toInt(),
                it.forecastTemp.min,
                it.forecastTemp.max,
                it.forecastTemp.day,
                it.weather.currentCondition.weatherId,
                it.weather.currentCondition.descr ?: "",
                it.weather.currentCondition.condition ?: "",
                it.weather.currentCondition.icon ?: "",
                it.weather.currentCondition.humidity,
                it.weather.wind.speed,
                it.weather.wind.deg,
                it.weather.wind.gust,
                pressure = it.weather.currentCondition.pressure,
                cloudCover = it.weather.clouds.perc,
                evening_temp = it.forecastTemp.eve,
                night_temp = it.forecastTemp.night,
                morning_temp = it.forecastTemp.morning
            ))
        }
    }

    /**
     * Returns zero because nothing written to the Parcel needs special handling.
     */
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The boolean is written as 1 or 0, and each list's size is written before its elements so
     * that the reader knows how many to read back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(timestamp)
        dest.writeString(location)
        dest.writeDouble(locationLat)
        dest.writeDouble(locationLng)
        dest.writeInt(if (isCurrentLocation) 1 else 0)

        current.writeToParcel(dest, flags)
        dest.writeInt(forecasts.size)
        forecasts.forEach { it.writeToParcel(dest, flags) }
        dest.writeInt(hourly.size)
        hourly.forEach { it.writeToParcel(dest, flags) }
    }

    /**
     * The doubles are compared with compareTo, so NaN equals NaN and 0.0 differs from -0.0, which
     * matches how Double.hashCode treats them.
     */
    override fun equals(other: Any?): Boolean {
        if (other === this) return true

        if (other !is Weather) return false

        if (timestamp != other.timestamp) return false
        if (location != other.location) return false
        if (locationLat.compareTo(other.locationLat) != 0) return false
        if (locationLng.compareTo(other.locationLng) != 0) return false
        if (isCurrentLocation != other.isCurrentLocation) return false

        if (current != other.current) return false
        if (forecasts != other.forecasts) return false
        if (hourly != other.hourly) return false

        return true
    }

    /**
     * Combines the same fields as equals with a multiplier of 31, so equal objects hash alike;
     * 1231 and 1237 are the values Java's Boolean.hashCode uses.
     */
    override fun hashCode(): Int {
        var result = timestamp
        result = 31 * result + location.hashCode()
        result = 31 * result + locationLat.hashCode()
        result = 31 * result + locationLng.hashCode()
        result = 31 * result + if (isCurrentLocation) 1231 else 1237

        result = 31 * result + current.hashCode()
        result = 31 * result + forecasts.hashCode()
        result = 31 * result + hourly.hashCode()

        return result
    }

    override fun toString(): String {
        return "Weather(timestamp=$timestamp, location=$location, locationLat=$locationLat, " +
                "locationLng=$locationLng, isCurrentLocation=$isCurrentLocation, current=$current, " +
                "forecasts=$forecasts, hourly=$hourly)"
    }

    companion object {
        /**
         * Unknown keys are skipped on input, default values are still written, loosely formatted
         * input is accepted, and NaN or Infinity doubles are encoded instead of raising an error.
         */
        private val json = Json {
            ignoreUnknownKeys = true
            encodeDefaults = true
            isLenient = true
            allowSpecialFloatingPointValues = true
        }

        @JvmStatic
        fun fromJson(s: String): Weather = json.decodeFromString(serializer(), s)

        @JvmField val CREATOR: Parcelable.Creator<Weather> = object : Parcelable.Creator<Weather> {
            override fun createFromParcel(`in`: Parcel): Weather {
                val timestamp = `in`.readInt()
                // writeToParcel always writes a non-null location, so a null here means the Parcel
                // data is out of step with the writer.
                val location = `in`.readString()!!
                val locationLat = `in`.readDouble()
                val locationLng = `in`.readDouble()
                val isCurrentLocation = (`in`.readInt() != 0)

                val current = WeatherInfo.CREATOR.createFromParcel(`in`)
                // The count written by writeToParcel sets how many WeatherInfo entries follow; the
                // list is sized to it up front.
                val size1 = `in`.readInt()
                val forecasts = ArrayList<WeatherInfo>(size1)
                for (i in 0 until size1) forecasts.add(
                    WeatherInfo.CREATOR.createFromParcel(
                        `in`
                    )
                )
                val size2 = `in`.readInt()
                val hourly = ArrayList<HourlyForecast>(size2)
                for (i in 0 until size2) hourly.add(HourlyForecast.CREATOR.createFromParcel(`in`))

                return Weather(
                    timestamp, location, locationLat, locationLng, isCurrentLocation,
                    current, forecasts, hourly
                )
            }

            override fun newArray(size: Int) = arrayOfNulls<Weather>(size)
        }
    }
}
