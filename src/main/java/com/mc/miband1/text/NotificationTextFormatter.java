package com.mc.miband1.text;

import android.content.Context;
import android.icu.text.Transliterator;
import android.os.Build;

import java.text.Normalizer;
import java.util.Locale;

/** Prepares a text for the band's display according to the user's text settings. */
public final class NotificationTextFormatter {

    private NotificationTextFormatter() {
    }

    /**
     * transliterate writes other scripts in Latin letters without accents, upperCase capitalises
     * (in locale, or the default one when null), singleLine turns line breaks into spaces.
     */
    public static String format(Context context, String text, Locale locale, boolean transliterate,
                                boolean upperCase, boolean singleLine) {
        if (text == null) {
            return null;
        }
        String result = text;
        if (transliterate) {
            result = toLatin(result);
        }
        if (upperCase) {
            result = result.toUpperCase(locale != null ? locale : Locale.getDefault());
        }
        if (singleLine) {
            result = result.replace("\r\n", " ").replace('\n', ' ').replace('\r', ' ');
        }
        return result;
    }

    private static String toLatin(String text) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            try {
                return Transliterator.getInstance("Any-Latin; Latin-ASCII").transliterate(text);
            } catch (RuntimeException e) {
                // falls back to dropping the accents only
            }
        }
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}+", "");
    }
}
