/*
 * Holds a list of Contact items handed in at construction.
 */
package unnamed;

import java.util.List;

public final class ContactList {
    public final List items;
    public ContactList(List<? extends Contact> items) {
        this.items = items;
    }
}
