/*
 * Handles VIEW intents whose data URI carries query values, both at start and when the activity is
 * reused through onNewIntent. One parameter, when present, sends the user to LSActivity instead.
 * Otherwise two required values are saved into UserPreferences under keys chosen by a plan-type
 * parameter, a matching sync is refreshed, and the user returns to MainActivity with a checking
 * message.
 */
package com.mc.miband1.ui;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;
import com.mc.miband1.ui.ls.LSActivity;

import unnamed.IntroConstants;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.ExtraPurchaseSync;
import unnamed.MainPurchaseSync;

public class LSTGActivity extends BaseActivity2
{
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handlePurchaseIntent(getIntent());
    }

    @Override
    public final void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        handlePurchaseIntent(intent);
    }

    public final void handlePurchaseIntent(Intent intent) {
        // Any other action, or a missing URI, ends here without finishing the activity.
        if (intent == null || !Intent.ACTION_VIEW.equals(intent.getAction())) {
            return;
        }

        Uri data = intent.getData();
        if (data == null) {
            return;
        }

        // A non-empty value here takes priority over every other parameter and closes this
        // activity.
        if (!TextUtils.isEmpty(data.getQueryParameter(new String(new byte[] {})))) {
            LSActivity.launch(this, "none");
            finish();
            return;
        }

        String firstParamName = new String(new byte[] {});
        String secondParamName = new String(new byte[] {});
        String thirdParamName = new String(new byte[] {});
        String typeParamName = new String(new byte[] {});
        String firstParam = data.getQueryParameter(firstParamName);
        // This value is read but not used.
        data.getQueryParameter(secondParamName);
        String thirdParam = data.getQueryParameter(thirdParamName);
        String planType = data.getQueryParameter(typeParamName);
        String alternativeType = new String(new byte[] {});

        // Both the first and third values are required. If either is missing, the activity stays
        // open and nothing is stored.
        if (firstParam == null || thirdParam == null) {
            return;
        }

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());
        // Each plan type writes the two values under its own keys. The subscription and lifetime
        // branches also store the plan type and reset an integer field to 0. The subscription and
        // standard branches refresh MainPurchaseSync, while the lifetime branch refreshes
        // ExtraPurchaseSync.
        if (IntroConstants.subscriptionType().equals(planType)) {
            CommonHelper.setStringField(userPreferences, IntroConstants.subscriptionFirstKey(), firstParam);
            CommonHelper.setStringField(userPreferences, IntroConstants.subscriptionSecondKey(), thirdParam);
            CommonHelper.setStringField(userPreferences, new String(new byte[] {}), planType);
            CommonHelper.setIntField(userPreferences, new String(new byte[] {}), 0);
            userPreferences.savePreferences(getApplicationContext());
            new MainPurchaseSync().refresh(getApplicationContext(), false, Boolean.TRUE);
        } else if (((String) IntroConstants.standardType.get()).equals(planType) || alternativeType.equals(planType)) {
            CommonHelper.setStringField(userPreferences, IntroConstants.standardFirstKey(), firstParam);
            CommonHelper.setStringField(userPreferences, IntroConstants.standardSecondKey(), thirdParam);
            userPreferences.savePreferences(getApplicationContext());
            new MainPurchaseSync().refresh(getApplicationContext(), false, Boolean.TRUE);
        } else if (IntroConstants.lifetimeType().equals(planType)) {
            CommonHelper.setStringField(userPreferences, IntroConstants.lifetimeFirstKey(), firstParam);
            CommonHelper.setStringField(userPreferences, IntroConstants.lifetimeSecondKey(), thirdParam);
            CommonHelper.setStringField(userPreferences, IntroConstants.lifetimeTypeKey(), planType);
            CommonHelper.setIntField(userPreferences, IntroConstants.lifetimeCounterKey(), 0);
            userPreferences.savePreferences(getApplicationContext());
            new ExtraPurchaseSync().refresh(getApplicationContext(), false, Boolean.TRUE);
        }

        // This point is reached for any plan type, including one that matched no branch and stored
        // nothing.
        Toast.makeText(this, getString(R.string.purchase_checking), Toast.LENGTH_LONG).show();
        Intent mainIntent = new Intent(this, MainActivity.class);
        // CLEAR_TOP with SINGLE_TOP reuses a running MainActivity and removes the activities above
        // it, instead of stacking a new copy.
        mainIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        startActivity(mainIntent);
        finish();
    }
}
