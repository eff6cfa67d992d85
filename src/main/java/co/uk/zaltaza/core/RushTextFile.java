/*
 * Reads and writes a file's whole content as one string, on top of the parent's stream and byte
 * methods. getText drains the stream from readFormFile and returns null when there is none.
 * setText hands the string's bytes, in the platform default charset, to writeToFile. The id
 * methods return null and clearIdUpdate does nothing.
 */
package co.uk.zaltaza.core;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class RushTextFile extends RushFile{

    public RushTextFile(String path) {
        super(path);
    }

    public RushTextFile() {
    }

    @Override
    public String fileExtension() {
        return "txt";
    }

    @Override
    public String getId() {
        return null;
    }

    @Override
    public String getIdUpdate() {
        return null;
    }

    @Override
    public void clearIdUpdate() {
    }

    public String getText() throws IOException{
        String returnString;
        InputStream inputStream = readFormFile();
        if(inputStream != null) {
            InputStreamReader inputStreamReader = new InputStreamReader(inputStream);
            BufferedReader bufferedReader = new BufferedReader(inputStreamReader);
            StringBuilder stringBuilder = new StringBuilder();
            String receiveString;
            // Lines are joined without separators, so a file with the lines a and b comes back as
            // ab.
            while ((receiveString = bufferedReader.readLine()) != null) {
                stringBuilder.append(receiveString);
            }
            inputStream.close();
            returnString = stringBuilder.toString();
        } else {
            returnString = null;
        }
        return returnString;
    }

    public void setText(String string) throws IOException{
        writeToFile(string.getBytes());
    }
}
