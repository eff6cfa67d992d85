package unnamed;

/**
 * A page of the button screen; fragmentType names which one (1002 music, 1003 music quick
 * replies, 1004 and 1006 actions), so the help button can open that page's help.
 */
public abstract class ButtonFragmentBase extends BaseFragment {
    public int fragmentType;
}
