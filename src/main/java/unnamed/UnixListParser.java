package unnamed;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Parses a LIST listing in the Unix "ls -l" form: permissions (whose first letter gives the type:
 * "-" file 0, "d" directory 1, "l" link 2), link count, owner, group, size, date and name. A
 * link's " -> target" is cut from its name; a leading "total" line is skipped.
 */
public final class UnixListParser implements ListParser {
    private static final Pattern LINE = Pattern.compile(
            "^([-dlcbps])[-rwxsStTl+.@]{9}\\S*\\s+\\d+\\s+\\S+(?:\\s+\\S+)?\\s+(\\d+)\\s+"
                    + "(?:\\w{3}\\s+\\d{1,2}\\s+(?:\\d{1,2}:\\d{2}|\\d{4})|\\d{4}-\\d{2}-\\d{2}\\s+\\d{1,2}:\\d{2})\\s(.+)$");

    @Override
    public FtpFile[] parse(String[] lines) throws ParserException {
        ArrayList<FtpFile> files = new ArrayList<>();
        for (int i = 0; i < lines.length; i++) {
            String line = lines[i];
            if (i == 0 && line.startsWith("total")) {
                continue;
            }
            Matcher matcher = LINE.matcher(line);
            if (!matcher.matches()) {
                throw new ParserException();
            }
            FtpFile file = new FtpFile();
            char kind = matcher.group(1).charAt(0);
            file.type = kind == '-' ? 0 : kind == 'd' ? 1 : 2;
            file.size = Long.parseLong(matcher.group(2));
            String name = matcher.group(3);
            if (kind == 'l') {
                int arrow = name.indexOf(" -> ");
                if (arrow > 0) {
                    name = name.substring(0, arrow);
                }
            }
            file.name = name;
            files.add(file);
        }
        return files.toArray(new FtpFile[0]);
    }
}
