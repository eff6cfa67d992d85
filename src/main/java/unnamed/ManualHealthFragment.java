package unnamed;

/**
 * A statistics section of readings the user enters by hand (blood pressure, blood glucose). Its
 * readings of a picked date range can be exported (DateRangePickerListener calls loadRange).
 */
public abstract class ManualHealthFragment extends BaseChartFragment implements RangePresenter {
}
