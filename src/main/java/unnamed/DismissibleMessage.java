package unnamed;

/** A status the page can take back from the screen once it no longer applies. */
public abstract class DismissibleMessage extends StatusMessage {
    public DismissibleMessage(String message) {
        super(message);
    }

    public abstract void dismiss();
}
