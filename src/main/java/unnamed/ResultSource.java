/*
 * Source of results that exposes a details object and a list of entries.
 */
package unnamed;

import java.util.List;

public interface ResultSource extends y83 {
    SourceDetails getDetails();
    List getEntries();
}
