package unnamed;

import android.view.View;

/** What a home card does when tapped (HomeFragment2.addCardGroup wires it to the card). */
public interface HomeCardCallback {
    void onCardClick(View card);
}
