/*
 * Appends the contents of the named regular files, in array order, to the end of a destination
 * file, optionally deleting the sources afterward; it returns false for an empty list, an empty
 * destination or any I/O exception.
 */
package unnamed;

import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.nio.channels.FileChannel;
import java.util.ArrayList;
import java.util.Iterator;

public final class FileMerger {
    public static boolean mergeFiles(String[] fileNames, String destination, boolean deleteSources) {
        if (fileNames.length == 0 || TextUtils.isEmpty(destination)) {
            return false;
        }
        ArrayList arrayList = new ArrayList();
        for (String str : fileNames) {
            // Empty names are dropped; a null entry would throw here.
            if (str.length() > 0) {
                arrayList.add(str);
            }
        }
        ArrayList arrayList2 = new ArrayList(arrayList.size());
        Iterator it2 = arrayList.iterator();
        while (it2.hasNext()) {
            arrayList2.add(new File((String) it2.next()));
        }
        ArrayList arrayList3 = new ArrayList();
        Iterator it3 = arrayList2.iterator();
        while (it3.hasNext()) {
            File file = (File) it3.next();
            // Missing paths and directories are skipped without error.
            if (file.exists() && file.isFile()) {
                arrayList3.add(file);
            }
        }
        File file2 = new File(destination);
        try {
            // Append mode keeps existing destination bytes and creates the file if absent.
            FileChannel channel = new FileOutputStream(file2, true).getChannel();
            try {
                for (int index = 0; index < arrayList3.size(); index++) {
                    FileChannel channel2 = new FileInputStream((File) arrayList3.get(index)).getChannel();
                    try {
                        // Writing at the current size puts each source after the previous ones: a
                        // 100-byte destination plus a 40-byte source fills bytes 100 to 139.
                        channel.transferFrom(channel2, channel.size(), channel2.size());
                    } finally {
                        channel2.close();
                    }
                }
            } finally {
                channel.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
        // Sources are deleted only after every copy succeeded; each delete result is ignored, and
        // the method returns true either way.
        if (deleteSources) {
            for (int index = 0; index < arrayList3.size(); index++) {
                ((File) arrayList3.get(index)).delete();
            }
            return true;
        }
        return true;
    }
}
