package unnamed;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the settings and tool screens. Back goes through handleBackPressed, which subclasses
 * override to save or confirm before leaving; by default it just finishes.
 */
public class BaseActivity2 extends AppCompatActivity {

    @Override
    public void onBackPressed() {
        handleBackPressed();
    }

    public void handleBackPressed() {
        finish();
    }
}
