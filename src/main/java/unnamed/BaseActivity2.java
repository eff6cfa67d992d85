package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the settings and tool screens. Back goes to the back callbacks a screen registers
 * (which save or confirm as its up button does), else through handleBackPressed, which subclasses
 * override to save or confirm before leaving; by default it just finishes.
 */
public class BaseActivity2 extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        if (getOnBackPressedDispatcher().hasEnabledCallbacks()) {
            super.onBackPressed();
        } else {
            handleBackPressed();
        }
    }

    public void handleBackPressed() {
        finish();
    }
}
