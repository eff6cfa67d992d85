/*
 * Shows one weight measurement read from the "weight" parcelable extra. onCreate closes the screen
 * before any layout is set when the extra is missing, so refreshViews never sees a null weight.
 */
package com.mc.miband1.ui.weight;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.mc.miband1.R;
import com.mc.miband1.model2.Weight;

import java.util.Locale;

import unnamed.BaseActivity2;

/**
 * Details of one weight measurement, passed under "weight": date and value, body composition and
 * note.
 */
public class WeightDetailsActivity extends BaseActivity2 {

    private Weight weight;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        weight = getIntent().getParcelableExtra("weight");
        if (weight == null) {
            // finish does not end onCreate, so the return is what stops the views being built for
            // a null weight.
            finish();
            return;
        }
        setContentView(R.layout.activity_weight_details);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.main_tab_weight));
        refreshViews();
    }

    /** Shows the measurement's values. */
    public final void refreshViews() {
        ((TextView) findViewById(R.id.textViewWeightInfo)).setText(weight.getTextInfo(this));
        // Values of zero or below are left out, and lines are joined only between values that are
        // present: fat 21.34 and bone 3.0 with no muscle give "21.3 %\n3.0".
        StringBuilder body = new StringBuilder();
        if (weight.getFat() > 0) {
            // The default locale chooses the decimal separator, so the text can read "21,3 %".
            body.append(String.format(Locale.getDefault(), "%.1f %%", weight.getFat()));
        }
        if (weight.getBodyMuscle() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(String.format(Locale.getDefault(), "%.1f", weight.getBodyMuscle()));
        }
        if (weight.getBodyBone() > 0) {
            body.append(body.length() > 0 ? "\n" : "").append(String.format(Locale.getDefault(), "%.1f", weight.getBodyBone()));
        }
        ((TextView) findViewById(R.id.textViewWeightBody)).setText(body.toString());
        // A null note shows as empty text.
        String note = weight.getNote();
        ((TextView) findViewById(R.id.textViewWeightNote)).setText(note == null ? "" : note);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
