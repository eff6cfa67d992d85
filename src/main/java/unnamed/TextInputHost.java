package unnamed;

/** A screen that takes the text the user typed into an input dialog. */
public interface TextInputHost {
    void onInputEntered(String value);
}
