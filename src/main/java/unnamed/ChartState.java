package unnamed;

/**
 * What the heart rate page's chart shows: the interval chosen in the chart menu (its menu item
 * id) and the time range it stands for. The page keeps one; the chart menu and the custom
 * interval picker change it through {@link DataListUtils#applyChartType}.
 */
public final class ChartState {
    /** The heart rate page this state belongs to. */
    public final DataListUtils dataList;
    /** Menu item id of the interval shown. */
    public int intervalId;
    /** Start and end of the range shown, in milliseconds. */
    public long start;
    public long end;

    public ChartState(DataListUtils dataList) {
        this.dataList = dataList;
    }
}
