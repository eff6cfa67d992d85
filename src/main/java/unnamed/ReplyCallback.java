package unnamed;

import java.util.ArrayList;

/** Told when the games page has its lists: the online games (maybe empty) and the catalog (maybe null). */
public interface ReplyCallback {
    void onGamesLoaded(ArrayList games, GameListResponse response);
}
