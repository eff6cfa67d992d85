package unnamed;

/** The contacts page of the main screen: its add button picks a contact from the system list. */
public class ContactsFragment extends BaseFragment {
}
