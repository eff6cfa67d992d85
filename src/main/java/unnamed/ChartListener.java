package unnamed;

/** Opens the sleep notes of the chart entry the user picked. */
public interface ChartListener {

    void openSleepNotes(Object data);
}
