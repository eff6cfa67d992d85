package unnamed;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * The languages of the settings spinner. Each entry of the array reads "Name (tag)"; the name is
 * shown and the tag is stored, an entry without a tag (the system default) stores "".
 */
public class LanguageList extends ArrayAdapter<String> {
    public final List<String> items = new ArrayList<>();

    public LanguageList(Context context, String[] languages) {
        super(context, android.R.layout.simple_spinner_item);
        setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        for (String language : languages) {
            int open = language.lastIndexOf('(');
            int close = language.lastIndexOf(')');
            if (open >= 0 && close > open) {
                add(language.substring(0, open).trim());
                items.add(language.substring(open + 1, close).trim());
            } else {
                add(language);
                items.add("");
            }
        }
    }
}
