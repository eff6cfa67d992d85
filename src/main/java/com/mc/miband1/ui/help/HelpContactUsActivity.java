/*
 * Shows the support-queue status and a set of help and community buttons. onCreate sets up the
 * toolbar and reads a QueueInfo from the launching intent. That object fills and tints a progress
 * bar and builds the queue title text. Each button gets a HelpContactClickListener that carries
 * this activity and an index from 0 to 7. AccountCheck.isChinaUser decides whether the YouTube or
 * the Band BBS button is shown, and the toolbar's up arrow closes the screen.
 */
package com.mc.miband1.ui.help;

import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

import unnamed.HelpContactClickListener;
import unnamed.AccountCheck;
import unnamed.QueueInfo;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.UiUtils;

public class HelpContactUsActivity extends BaseActivity2 {

    public static final int DEFAULT_FLAG = 0;

    /**
     * Read once in onCreate from the intent extra and null when the extra is absent; each later
     * use in onCreate either checks for null or sits inside the try block.
     */
    public QueueInfo queueInfo;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UiUtils.applyLanguageLocale(this);

        setContentView(R.layout.activity_help_contact_us);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.fixit_help));
        int mColor = ContextCompat.getColor(this, R.color.toolbarTab);
        CommonHelper.setStatusBarColor(getWindow(), mColor, false);
        toolbar.setBackgroundColor(mColor);

        // With no launching intent there is nothing to show, so the activity closes before any
        // view below is touched.
        if (getIntent() == null) {
            finish();
            return;
        } else {
            queueInfo = getIntent().getParcelableExtra("52dba2e7-52ff-4cfa-a5ac-e25c554ba544");
        }

        ((ViewGroup)findViewById(R.id.contactSupportQueueContainer)).setVisibility(View.VISIBLE);
        ProgressBar progressBar = (ProgressBar) findViewById(R.id.progressBarContactSupportQueue);
        // Without queue data the bar is drawn full and red, because ProgressBar clamps the
        // progress of 100 down to the max of 30.
        if(queueInfo == null) {
            progressBar.setMax(30);
            progressBar.setProgress(100);
            progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
        } else {
            // The max is capacity plus one, so even a full queue does not quite fill the bar.
            // Example: capacity 50 with 25 waiting gives max 51, a ratio of 0.5 and the #ff9800
            // tint, while 30 waiting gives 0.6 and red. With capacity 0 the float division gives
            // Infinity for any waiting count above zero, which is red, and NaN for zero waiting,
            // which fails both tests and gets the #4caf50 tint.
            progressBar.setMax(queueInfo.getCapacity()+1);
            progressBar.setProgress(queueInfo.getWaitingCount());
            if(((1.0f*queueInfo.getWaitingCount()) / queueInfo.getCapacity()) >= 0.6) {
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.RED));
            } else if(((1.0f*queueInfo.getWaitingCount()) / queueInfo.getCapacity()) >= 0.4){
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#ff9800")));
            } else {
                progressBar.setProgressTintList(ColorStateList.valueOf(Color.parseColor("#4caf50")));
            }
        }

        TextView textViewTitle = findViewById(R.id.textViewContactSupportQueue);
        try {
            String hint;
            // Message type 1, or no queue data, uses the stock hint string; any other type uses
            // the message carried in QueueInfo.
            if (queueInfo == null || queueInfo.getMessageType() == 1) {
                hint = getString(R.string.helpcenter_queue_hint1);
            } else {
                hint = queueInfo.getMessage();
            }

            // The title format string receives the waiting count as text, and the hint follows on
            // a new line. With no queue data, getWaitingCount throws here, and the catch then
            // leaves the layout's text as it is.
            textViewTitle.setText(String.format(getString(R.string.helpcenter_queue_title), String.valueOf(queueInfo.getWaitingCount())) + "\n" + hint);
        } catch (Exception ex) {
            // If building the text fails while queue data is present, a fixed English sentence
            // with the waiting count is shown instead.
            if(queueInfo != null) {
                textViewTitle.setText((queueInfo.getWaitingCount() + " other users asked for help!")+"\n"+"We may not be able to reply you soon, please remember to check the common questions");
            }
        }

        // Each button gets its own HelpContactClickListener with this activity and a distinct
        // index, 0 to 7 across the eight buttons.
        findViewById(R.id.buttonContactSupport).setOnClickListener(new HelpContactClickListener(this, 0));
        findViewById(R.id.buttonKnownBugs).setOnClickListener(new HelpContactClickListener(this, 1));
        findViewById(R.id.buttonAppSlow).setOnClickListener(new HelpContactClickListener(this, 2));
        findViewById(R.id.buttonHelpPairing).setOnClickListener(new HelpContactClickListener(this, 3));

        findViewById(R.id.buttonHelpSocialTelegramChannel).setOnClickListener(new HelpContactClickListener(this, 4));
        findViewById(R.id.buttonHelpSocialDiscord).setOnClickListener(new HelpContactClickListener(this, 5));
        findViewById(R.id.buttonHelpSocialYoutubeChannel).setOnClickListener(new HelpContactClickListener(this, 6));
        findViewById(R.id.buttonHelpSocialBandbbs).setOnClickListener(new HelpContactClickListener(this, 7));

        // For China users the YouTube button is hidden and Band BBS is shown; otherwise Band BBS
        // is hidden and YouTube keeps its layout visibility.
        if(AccountCheck.isChinaUser()) {
            findViewById(R.id.buttonHelpSocialYoutubeChannel).setVisibility(View.GONE);
            findViewById(R.id.buttonHelpSocialBandbbs).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.buttonHelpSocialBandbbs).setVisibility(View.GONE);
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        // Only the toolbar's up arrow is handled here; any other item goes to the superclass.
        switch (id) {
            case android.R.id.home: {
                finish();
                return true;
            }
        }

        return super.onOptionsItemSelected(item);
    }
}
