package unnamed;

import org.json.JSONObject;

import java.io.IOException;
import java.util.concurrent.CountDownLatch;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * Outcome of a weather side request that a worker waits for on a latch, chosen by kind. Kind 1 is
 * the air quality feed (RegisterTokenTask): its "data" object gives the overall index and the
 * per-pollutant indexes of the current weather. The latch is counted down on every outcome.
 */
public final class LatchCallback implements Callback {
    public final CountDownLatch latch;
    public final Weather weather;
    public final int kind;

    public LatchCallback(CountDownLatch latch, Weather weather, int kind) {
        this.latch = latch;
        this.weather = weather;
        this.kind = kind;
    }

    @Override
    public final void onFailure(Call call, IOException e) {
        e.printStackTrace();
        this.latch.countDown();
    }

    @Override
    public final void onResponse(Call call, Response response) {
        try {
            if (this.kind == 1 && response.isSuccessful() && response.body() != null) {
                readAirQuality(new JSONObject(response.body().string()));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            response.close();
            this.latch.countDown();
        }
    }

    private void readAirQuality(JSONObject root) {
        JSONObject data = root.optJSONObject("data");
        if (data == null) {
            return;
        }
        AirQualityInfo info = new AirQualityInfo();
        info.aqi = data.optInt("aqi", -1);
        JSONObject iaqi = data.optJSONObject("iaqi");
        if (iaqi != null) {
            info.coAqi = subIndex(iaqi, "co");
            info.no2Aqi = subIndex(iaqi, "no2");
            info.o3Aqi = subIndex(iaqi, "o3");
            info.pm10Aqi = subIndex(iaqi, "pm10");
            info.pm25Aqi = subIndex(iaqi, "pm25");
            info.so2Aqi = subIndex(iaqi, "so2");
        }
        this.weather.current.airQuality = info;
    }

    private static int subIndex(JSONObject iaqi, String name) {
        JSONObject value = iaqi.optJSONObject(name);
        return value != null ? (int) Math.round(value.optDouble("v", -1)) : -1;
    }
}
