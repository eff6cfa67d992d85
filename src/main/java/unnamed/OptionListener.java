package unnamed;

/** Told which entry of an option list dialog was picked. */
public interface OptionListener {
    void onOptionSelected(Event3 selected);
}
