/*
 * Shows the help screen. onCreate prepares the context through CommonHelper, inflates the layout,
 * installs the toolbar as the action bar with an up arrow and the help title, and paints the
 * window and toolbar opaque black. It then renders the iconContribute string resource as HTML into
 * a TextView. The up arrow closes the screen with finish(), and every other menu item goes to the
 * superclass.
 */
package com.mc.miband1.ui;

import android.graphics.Color;
import android.os.Bundle;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.text.Html;
import android.view.MenuItem;
import android.widget.TextView;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

public class HelpActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHelper.prepareContext(getBaseContext());
        setContentView(R.layout.activity_help);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        actionBar.setTitle(getResources().getString(R.string.help));

        // Alpha 255 with zero RGB is opaque black, used for both the window and the toolbar so
        // they match.
        int color = Color.argb(255, 0, 0, 0);
        CommonHelper.setWindowColor(getWindow(), color);

        toolbar.setBackgroundColor(color);

        TextView textViewIconContribute = (TextView) findViewById(R.id.textViewIconContribute);
        // Html.fromHtml turns the markup in the string resource into styled text; plain setText
        // would show the tags literally.
        textViewIconContribute.setText(Html.fromHtml(getString(R.string.iconContribute)));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result = true;
        int id = item.getItemId();
        switch (id) {
            case android.R.id.home:
                finish();
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }
}
