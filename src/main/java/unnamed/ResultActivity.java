package unnamed;

/**
 * A screen that answers its caller: in mode 1 the confirm dialog (DialogClickHandler4 kind 2)
 * stores the choice, returns RESULT_OK and closes it.
 */
public class ResultActivity extends BaseActivity2 {
    public int mode;
}
