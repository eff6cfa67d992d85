/*
 * Shows a four-column grid of single-character icons for the user to pick from, read from a packed
 * asset. onCreate chooses an asset by the forceType extra and the device type and falls back to
 * the default asset when the text is empty. It then decrypts, Base64-decodes and gunzips the text,
 * and each char of the result becomes one grid entry. Picks go to ActivityCallbackHandler; the
 * menu opens a text dialog for a custom icon or cancels on up.
 */
package com.mc.miband1.ui.appsettings;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.mc.miband1.R;
import com.mc.miband1.model.UserPreferences;

import java.io.ByteArrayInputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.io.StringWriter;
import java.util.ArrayList;
import java.util.zip.GZIPInputStream;

import unnamed.ActivityCallbackHandler;
import unnamed.ActivityStringCallback;
import unnamed.BaseActivity2;
import unnamed.CommonHelper;
import unnamed.Constants;
import unnamed.DialogUtils;
import unnamed.HintHidingScrollListener;
import unnamed.IconPickerAdapter;
import unnamed.StringConstants2;
import unnamed.UiUtils;

public class IconUPickerActivity extends BaseActivity2 {

    /**
     * Builds the fallback asset name from raw bytes using the platform default charset.
     */
    public static String getDefaultAssetName() {
        byte[] data = new byte[] {
        };

        return new String(data);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyThemeMode(this);

        setContentView(R.layout.activity_icon_upicker);

        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getString(R.string.app_icon_custom));

        int color = ContextCompat.getColor(this, R.color.toolbarTab);
        Window window = getWindow();
        CommonHelper.setStatusBarColor(window, color, false);
        toolbar.setBackgroundColor(color);

        UserPreferences userPreferences = UserPreferences.getInstance(this);

        RecyclerView recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.addOnScrollListener(new HintHidingScrollListener(this));

        ArrayList<String> icons = new ArrayList<>();


        // Stays -1 when there is no intent or no forceType extra, which leads to the non-forced
        // branches.
        int forceType = -1;

        Intent intent = getIntent();
        if (intent != null) {
            forceType = getIntent().getIntExtra("forceType", -1);
        }

        String iconU;
        // forceType 3 or a true isZdOrLdDevice selects the default asset; otherwise forceType 1
        // and every other value each read their own asset.
        if (forceType != 3 && !userPreferences.isZdOrLdDevice()) {
            if (forceType != 1) {
                String defaultValue = Constants.DEFAULT_VALUE;
                iconU = CommonHelper.readAssetText(getApplicationContext(), new String(new byte[] {}));
            } else {
                iconU = CommonHelper.readAssetText(getApplicationContext(), new String(new byte[] {}));
            }
        } else {
            iconU = CommonHelper.readAssetText(getApplicationContext(), getDefaultAssetName());
        }

        // An empty read falls back to the default asset.
        if (TextUtils.isEmpty(iconU)) {
            iconU = CommonHelper.readAssetText(getApplicationContext(), getDefaultAssetName());
        }

        // Stays empty if decrypt throws, and the steps below then give no icons.
        String decodedIconsString = "";

        try {
            decodedIconsString = StringConstants2.crypto.decrypt(iconU);
        } catch (Exception ex) {
        }

        try {
            // Invalid Base64 throws here; the outer catch logs it and the list stays empty.
            byte[] compressed = Base64.decode(decodedIconsString, Base64.DEFAULT);
            String asString = null;
            try {
                // The decompressed bytes are decoded with the default charset.
                Reader reader = new InputStreamReader(new GZIPInputStream(new ByteArrayInputStream(compressed)));
                StringWriter writer = new StringWriter();
                char[] buf = new char[1024];
                for (; ; ) {
                    int length = reader.read(buf);
                    // read returns -1 at end of stream, and for a non-empty buffer it does not
                    // return 0, so the loop stops only at the end of the data.
                    if (length <= 0) {
                        break;
                    }
                    writer.write(buf, 0, length);
                }
                asString = writer.toString();
            } catch (Exception e) {
            }
            // asString is null if decompression failed, and the grid then opens with no icons.
            if (asString != null) {
                for (int charPos = 0; charPos < asString.length(); charPos++) {
                    // Each char becomes its own entry, in the order stored.
                    icons.add(Character.toString(asString.charAt(charPos)));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // The adapter is built even when the list is empty.
        IconPickerAdapter adapter = new IconPickerAdapter(icons, new ActivityCallbackHandler(this,9));

        recyclerView.setLayoutManager(new GridLayoutManager(this, 4));
        recyclerView.setAdapter(adapter);

    }

    @Override
    public final boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_iconu_picker, menu);
        return true;
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();

        if (id == R.id.action_custom) {
            // Opens with empty text; the entered string goes to ActivityStringCallback with index
            // 3.
            DialogUtils.INSTANCE.showTextInputDialog(this, getString(R.string.app_icon_custom), getString(R.string.iconu_unsupported_warning), "",
                    new ActivityStringCallback(this,3));
            return true;
        } else if (id == android.R.id.home) {
            // Up reports RESULT_CANCELED, so the caller receives no icon.
            setResult(RESULT_CANCELED);
            finish();
            return true;
        }

        return super.onOptionsItemSelected(item);
    }

}
