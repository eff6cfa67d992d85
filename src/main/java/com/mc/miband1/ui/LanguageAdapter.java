package com.mc.miband1.ui;

import android.content.Context;
import unnamed.LanguageList;

/**
 * The older name of the settings language spinner's adapter; the list itself is LanguageList's.
 */
public class LanguageAdapter extends LanguageList {

    public LanguageAdapter(Context context, String[] languages) {
        super(context, languages);
    }
}
