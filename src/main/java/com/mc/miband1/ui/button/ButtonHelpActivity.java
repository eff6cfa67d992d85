/*
 * Displays the help screen for the band button, under a toolbar whose back arrow closes it. Two of
 * its buttons open help pages in WebBrowserActivity with a shared set of extras and a page address
 * carrying the system language, and a third opens SettingsActivity. onCreate wires all three once
 * the layout is set.
 */
package com.mc.miband1.ui.button;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.settings.SettingsActivity;

public class ButtonHelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before setContentView so the inflated layout sees whatever locale CommonHelper
        // applies.
        CommonHelper.applyLanguage(getBaseContext());
        setContentView(R.layout.activity_button_help);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        // The support action bar exists only after setSupportActionBar on the previous line, so
        // these calls must follow it. The up arrow it enables is handled in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));
        // One resolved color is used for both the status bar and the toolbar so the two match.
        int colorBg = ContextCompat.getColor(this, R.color.appBlue);
        CommonHelper.setStatusBarColor(getWindow(), colorBg);
        toolbar.setBackgroundColor(colorBg);

        findViewById(R.id.buttonTaskerTutorial).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ButtonHelpActivity.this, WebBrowserActivity.class);
                // The three keyed extras and the orientation value here are repeated unchanged in
                // the other browser handler and in HelpActivity; only the page address differs
                // between them.
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("orientation", 1);
                // The lang query value carries the system language reported by CommonHelper, so
                // each click builds the address afresh.
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", "https://help.example/help/miband2_button_tasker.php?lang=" + CommonHelper.getSystemLanguage());
                startActivity(intent);
            }
        });

        findViewById(R.id.buttonSettings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ButtonHelpActivity.this, SettingsActivity.class);
                startActivity(intent);
            }
        });

        findViewById(R.id.buttonMiBandButtonHelp).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(ButtonHelpActivity.this, WebBrowserActivity.class);
                intent.putExtra("8a2e1c5d-ebcb-42f2-8d94-0fa6368e72ef", getString(R.string.help));
                intent.putExtra("09315f07-cb59-401d-a8be-da8e482d1a1b", 2);
                intent.putExtra("orientation", 1);
                intent.putExtra("ae842c0b-bea5-4c7f-86f9-c7a4b4581b1a", "https://help.example/help/miband2_button.php?lang=" + CommonHelper.getSystemLanguage());
                startActivity(intent);
            }
        });
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // The toolbar's up arrow arrives as android.R.id.home; finishing returns to whatever
            // screen lies beneath instead of launching a parent, and returning true marks the item
            // as handled.
            case android.R.id.home:
                this.finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }

}
