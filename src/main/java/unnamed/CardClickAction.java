package unnamed;

import android.view.View;

import androidx.fragment.app.Fragment;

/**
 * A click on one card of a fragment's page: each click runs the card's action (perform).
 */
public abstract class CardClickAction implements View.OnClickListener {
    public final Fragment host;

    public CardClickAction(Fragment host) {
        this.host = host;
    }

    public abstract void perform();

    @Override
    public void onClick(View view) {
        perform();
    }
}
