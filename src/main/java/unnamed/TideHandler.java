package unnamed;

/**
 * The tide route's answer: the app has no tide data, so the dataset's days are empty.
 */
public final class TideHandler extends JsonBodyBase {

    @Override
    public String toJson() {
        return WeatherJsonBuilder.buildEmptyDataset(null, "days").toString();
    }
}
