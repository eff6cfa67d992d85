/*
 * Groups per-language and emoji firmware entries. Each getter creates an empty Firmware on first
 * access, so callers get a non-null object. getEmojiLatin chooses between two emoji entries based
 * on the user's device settings.
 */
package com.mc.miband1.model;

import unnamed.CommonHelper;
import unnamed.DialogUtils;

public class Firmwares {
    public Firmware cz;
    public Firmware sk;
    public Firmware es;
    public Firmware it;
    public Firmware en;
    public Firmware emojiLatin;
    public Firmware emojiLatin73;
    public Firmware emojiAsiatic;

    public Firmwares() {
    }

    public Firmware getCz() {
        if (cz == null) {
            cz = new Firmware();
        }
        return cz;
    }

    public Firmware getEmojiAsiatic() {
        if (emojiAsiatic == null)
            emojiAsiatic = new Firmware();
        return emojiAsiatic;
    }

    public Firmware getEmojiLatin(UserPreferences userPreferences) {
        if (emojiLatin == null)
            emojiLatin = new Firmware();

        if (userPreferences.isAmazfitBipOnlyFirmware() && CommonHelper.compareVersions(userPreferences.getFirmwareVersionFormatted(), "1.1.5.36")>=0 && emojiLatin73!=null) {
            return emojiLatin73;
        }

        return emojiLatin;
    }

    public Firmware getEn() {
        if (en == null)
            en = new Firmware();
        return en;
    }

    public Firmware getEs() {
        if (es == null)
            es = new Firmware();
        return es;
    }

    public Firmware getIt() {
        if (it == null)
            it = new Firmware();
        return it;
    }

    public Firmware getSk() {
        if (sk == null)
            sk = new Firmware();
        return sk;
    }
}
