package unnamed;

/** A screen that shows a dialog of options: told which option the user picked, by its position. */
public interface OptionDialogHost {
    void selectOption(int option);
}
