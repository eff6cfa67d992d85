/*
 * Stores a JSON object as the text of a file: getJSON parses the text the parent reads, and
 * setJSON writes the object's string form through the parent's setText.
 */
package co.uk.zaltaza.android;

import co.uk.zaltaza.core.RushTextFile;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class RushJSONFile extends RushTextFile {

    public RushJSONFile(String path) {
        super(path);
    }

    public RushJSONFile() {
    }

    @Override
    public String fileExtension() {
        return null;
    }

    public JSONObject getJSON() throws IOException, JSONException {
        return new JSONObject(getText());
    }

    public void setJSON(JSONObject json) throws IOException {
        setText(json.toString());
    }
}
