package unnamed;

import android.content.Intent;

import com.mc.miband1.ui.webbrowser.WebBrowserActivity;

/** The games page: the online games and the app's own catalog, each opened in the in-app browser. */
public class GameCatalogFragment extends BaseFragment {

    /** The game picked in the list; null while none is. */
    public Game selectedGame;

    public void setSelectedGame(Game game) {
        this.selectedGame = game;
    }

    /** Opens a catalog entry (or a game) in the in-app browser, titled with its label. */
    public void openItem(String key, String label, String value) {
        if (getContext() == null || value == null) {
            return;
        }
        Intent intent = new Intent(getContext(), WebBrowserActivity.class);
        intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", label);
        intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
        intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", value);
        startActivity(intent);
    }
}
