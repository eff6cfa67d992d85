/*
 * Turns the lines of a machine listing into FtpFile entries. Each line is split at its first space
 * into a fact list and a name, and the facts are split on semicolons and read by key without
 * regard to case. The type and size facts decide the entry, and current and parent directory
 * entries are dropped. A line with no space, no type fact or a non-numeric size fails the whole
 * parse.
 */
package unnamed;

import java.util.Locale;

/**
 * Parses a machine listing (MLSD, RFC 3659): each line is "fact=value;fact=value; name". The type
 * fact gives the entry type (file 0, directory 1, link 2; the cdir and pdir entries are left out)
 * and the size fact the size in bytes.
 */
public final class MlsdListParser implements ListParser {
    @Override
    public FtpFile[] parse(String[] lines) throws ParserException {
        java.util.ArrayList<FtpFile> files = new java.util.ArrayList<>();
        for (String line : lines) {
            // Only the first space ends the facts, so a name may hold spaces: "type=file;size=12;
            // my file.txt" gives the name "my file.txt" and size 12.
            int space = line.indexOf(' ');
            if (space < 0) {
                throw new ParserException();
            }
            String name = line.substring(space + 1);
            String type = null;
            // Size stays 0 when the line carries no size fact.
            long size = 0L;
            for (String fact : line.substring(0, space).split(";")) {
                int equals = fact.indexOf('=');
                // A fact without '=' or with an empty key (equals at 0) is skipped rather than
                // failing the line.
                if (equals <= 0) {
                    continue;
                }
                String key = fact.substring(0, equals).toLowerCase(Locale.ROOT);
                String value = fact.substring(equals + 1);
                if (key.equals("type")) {
                    type = value.toLowerCase(Locale.ROOT);
                } else if (key.equals("size")) {
                    try {
                        size = Long.parseLong(value);
                    } catch (NumberFormatException e) {
                        throw new ParserException();
                    }
                }
            }
            if (type == null) {
                throw new ParserException();
            }
            if (type.equals("cdir") || type.equals("pdir")) {
                continue;
            }
            FtpFile file = new FtpFile();
            file.name = name;
            file.size = size;
            if (type.equals("file")) {
                file.type = 0;
            } else if (type.equals("dir")) {
                file.type = 1;
            } else {
                file.type = 2;
            }
            files.add(file);
        }
        return files.toArray(new FtpFile[0]);
    }
}
