package unnamed;

/**
 * Holds the settings screen that a dialog or click callback was made for; the shared dispatchers read it back
 * from activity.
 */
public final class ChoiceListRequest {
    public final BaseActivity3 activity;

    public ChoiceListRequest(BaseActivity3 activity) {
        this.activity = activity;
    }
}
