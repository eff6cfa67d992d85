package contacts;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.UUID;

/**
 * A recipient of a "send message" button action: the messaging app, the kind of address, the
 * contact's name and the address. Stored as one JSON string; key tells stored entries apart.
 */
public class SendMessageContact {
    public String key;
    public String appName;
    public String type;
    public String name;
    public String value;

    /** The stored form of a new contact, with a fresh key. */
    public static String create(String appName, String type, String name, String value) {
        SendMessageContact contact = new SendMessageContact();
        contact.key = UUID.randomUUID().toString();
        contact.appName = appName;
        contact.type = type;
        contact.name = name;
        contact.value = value;
        return new Gson().toJson(contact);
    }

    /** The contact stored in item; null when item is empty or not a stored contact. */
    public static SendMessageContact parse(String item) {
        if (item == null || item.isEmpty()) {
            return null;
        }
        try {
            SendMessageContact contact = new Gson().fromJson(item, SendMessageContact.class);
            return contact == null || contact.key == null ? null : contact;
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
