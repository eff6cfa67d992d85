/*
 * Shows a three-column grid of watchface choices for the picture URI passed in the "picture"
 * intent extra. The adapter is built with the picture URI, the items list, which starts empty
 * here, and an action handler given this activity. An HTTP request is then queued with OkHttp to
 * the API base URL plus a path picked by the band model, and its callback object receives this
 * activity, so any result reaches the screen through it. Pressing up sets RESULT_CANCELED before
 * closing, so a caller that started this screen for a result sees that nothing was chosen.
 */
package com.mc.miband1.ui.watchfaces.builder;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.util.ArrayList;

import unnamed.AppConstants;
import unnamed.CipherHolder;
import unnamed.UiActionHandler;
import unnamed.CommonHelper;
import unnamed.BaseActivity2;
import unnamed.HttpClientFactory;
import unnamed.UiUtils;
import unnamed.WatchfaceGalleryAdapter;

public class BuildWatchfaceGalleryActivity extends BaseActivity2 {
    /**
     * Created empty in onCreate before the adapter is built, and handed to the adapter at
     * construction.
     */
    public ArrayList items;
    /**
     * Null when the intent has no "picture" extra; it is given to the adapter as it is.
     */
    public Uri pictureUri;

    public WatchfaceGalleryAdapter adapter;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_build_watchface_gallery);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getString(R.string.choose));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);

        CommonHelper.setStatusBarColor(getWindow(), color, false);

        toolbar.setBackgroundColor(color);

        RecyclerView recyclerMain = findViewById(R.id.recyclerMain);

        // This check follows layout and toolbar setup; with no intent the screen closes before
        // reading any extra.
        if(getIntent() == null) {
            finish();
            return;
        }

        pictureUri = getIntent().getParcelableExtra("picture");

        items = new ArrayList<>();

        // Three columns per row.
        recyclerMain.setLayoutManager(new GridLayoutManager(this, 3));

        adapter = new WatchfaceGalleryAdapter(this, pictureUri, items, new UiActionHandler(this, 8));

        recyclerMain.setAdapter(adapter);

        UserPreferences userPreferences = UserPreferences.getInstance(getApplicationContext());

        OkHttpClient client = HttpClientFactory.createClient(20);

        // The band-model flag chooses which of the two path segments below is appended to the API
        // base URL.
        boolean wasBandThree = userPreferences.isBandModelFive();

        String urlPath = "";

        if(wasBandThree) {
            urlPath = CommonHelper.decodeBase64Segment("");
        } else {
            urlPath = CommonHelper.decodeBase64Segment("");
        }

        // The request URL is the base URL followed by the chosen segment.
        Request request = HttpClientFactory.newRequest(AppConstants.getApiBaseUrl() + urlPath);

        // enqueue runs the call off the main thread and onCreate returns at once; the response is
        // handled by the callback built with this activity and 8.
        client.newCall(request).enqueue(new CipherHolder(this, 8));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // Marks the result as cancelled so the caller does not treat this exit as a
                // choice.
                setResult(RESULT_CANCELED);
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
