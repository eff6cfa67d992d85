package unnamed;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

/**
 * A requested dataset the app has no data for: its metadata and an empty item list, as the
 * datasets route answers an unknown dataset.
 */
public final class EmptyDataset {

    @SerializedName("metadata")
    public ReportPayload2 metadata = new ReportPayload2();

    @SerializedName("items")
    public List<Object> items = new ArrayList<>();
}
