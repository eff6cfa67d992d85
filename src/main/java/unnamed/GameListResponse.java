package unnamed;

import java.util.ArrayList;

/** The app server's answer to the games list request, read with Gson: the catalog entries. */
public final class GameListResponse {
    public ArrayList<CatalogItem> items;
}
