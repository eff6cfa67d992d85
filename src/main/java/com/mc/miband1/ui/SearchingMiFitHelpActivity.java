/*
 * Help screen that keeps the display on while shown. Its single button returns to MainActivity,
 * asking it to exit, and then finishes itself.
 */
package com.mc.miband1.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;

import com.mc.miband1.R;
import unnamed.CommonHelper;
import unnamed.DialogUtils;

public class SearchingMiFitHelpActivity extends AppCompatActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        CommonHelper.applyLanguage(getBaseContext());
        setContentView(R.layout.activity_searching_mifit_help);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(getResources().getString(R.string.help));
        // The screen stays on only while this window is visible, because the flag belongs to this
        // activity's window.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        Button buttonHelpCloseApp = (Button) findViewById(R.id.buttonHelpCloseApp);
        buttonHelpCloseApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SearchingMiFitHelpActivity.this, MainActivity.class);
                // CLEAR_TOP removes the activities stacked above an existing MainActivity. The
                // "Exit me" extra is then delivered to that instance.
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                intent.putExtra("Exit me", true);
                startActivity(intent);
                finish();
            }
        });
    }
}
