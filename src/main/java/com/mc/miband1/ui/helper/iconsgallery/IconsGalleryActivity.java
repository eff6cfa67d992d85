/*
 * Builds an image search request from a typed query and sends it without blocking the screen.
 * onCreate inflates the layout, keeps the results container, pre-fills the search field and
 * connects the keyboard action, the search button and a posted runnable to this activity.
 * searchIcons takes its base URL and user-agent from ConfigStrings entries 17 and 18, adds fixed
 * query parameters and browser-style headers, and queues the call. The response goes to an
 * ActivityCallbackHandler made with this activity and code 10.
 */
package com.mc.miband1.ui.helper.iconsgallery;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Call;
import okhttp3.HttpUrl;

import android.os.Bundle;
import android.widget.EditText;

import com.google.android.flexbox.FlexboxLayout;
import com.mc.miband1.R;

import unnamed.ActionClickListener3;
import unnamed.ActionRunnable3;
import unnamed.ActivityCallbackHandler;
import unnamed.BaseActivity2;
import unnamed.ConfigStrings;
import unnamed.EditorActionListener;

public class IconsGalleryActivity extends BaseActivity2 {

    public static final int DEFAULT_INDEX = 0;

    /**
     * Set in onCreate from the layout, so it is null until onCreate has run.
     */
    public FlexboxLayout resultsContainer;

    public final void searchIcons(String q) {

        OkHttpClient client = new OkHttpClient();

        String url = new ConfigStrings(17).toString();
        String userAgent = new ConfigStrings(18).toString();
        String browser = new String(new byte[]{71, 111, 111, 103, 108, 101, 32, 67, 104, 114, 111, 109, 101});
        // An invalid URL leaves parsed as null
        HttpUrl parsed = null;
        try {
            parsed = HttpUrl.get(url);
        } catch (IllegalArgumentException e) {
        }
        HttpUrl.Builder builder = parsed.newBuilder();

        // Fixed parameters: 30 results, image type, US English locale. addQueryParameter
        // percent-encodes each value, so a query with spaces or symbols becomes one valid q
        // parameter.
        builder.addQueryParameter("count", "30");
        builder.addQueryParameter("t", "images");
        builder.addQueryParameter("locale", "en_US");
        builder.addQueryParameter("uiv", "1");
        builder.addQueryParameter("q", q);

        HttpUrl httpUrl = builder.build();

        Request.Builder requestBuilder = new Request.Builder();
        requestBuilder.url(httpUrl);
        // header() replaces any earlier value with the same name, so each header is sent once with
        // the value set here.
        requestBuilder.header("accept", "text/html,application/xhtml+xml,application/xml;q=0.9,image/avif,image/webp,image/apng,*/*;q=0.8,application/signed-exchange;v=b3;q=0.7");
        requestBuilder.header("accept-language", "en-US,en;q=0.9");
        requestBuilder.header("cache-control", "no-cache");
        requestBuilder.header("dnt", "1");
        requestBuilder.header("pragma", "no-cache");
        requestBuilder.header("priority", "u=0, i");
        // The client-hint header puts the brand string built above inside quotes, with version
        // 141.
        requestBuilder.header("sec-ch-ua", "\"" + browser + "\";v=\"141\", \"Not?A_Brand\";v=\"8\", \"Chromium\";v=\"141\"");
        requestBuilder.header("sec-ch-ua-mobile", "?0");
        requestBuilder.header("sec-ch-ua-platform", "\"Android\"");
        requestBuilder.header("sec-fetch-dest", "document");
        requestBuilder.header("sec-fetch-mode", "navigate");
        requestBuilder.header("sec-fetch-site", "none");
        requestBuilder.header("sec-fetch-user", "?1");
        requestBuilder.header("upgrade-insecure-requests", "1");
        requestBuilder.header("user-agent", userAgent);

        requestBuilder.get();

        Request request = requestBuilder.build();
        Call call = client.newCall(request);
        // enqueue returns at once and OkHttp runs the request on its own worker thread. The
        // outcome, response or failure, goes only to the callback.
        call.enqueue(new ActivityCallbackHandler(this, 10));
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_icons_gallery);

        resultsContainer = (FlexboxLayout) findViewById(R.id.containerResults);

        EditText etSearch = (EditText) findViewById(R.id.editTextSearch);
        // Gives a first search term so the screen has a query before the user types one.
        etSearch.setText("icon");
        etSearch.setOnEditorActionListener(new EditorActionListener(this, etSearch, 0));

        findViewById(R.id.imageViewSearch).setOnClickListener(new ActionClickListener3(9, this, etSearch));

        // post runs the runnable from the main message queue after onCreate and the current layout
        // pass, not during onCreate.
        etSearch.post(new ActionRunnable3(this, 6));

    }

}
