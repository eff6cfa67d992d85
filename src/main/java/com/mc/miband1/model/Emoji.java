/*
 * Flattens an EmojiOrig into one emoji string plus its first emoticon and its first alias, using
 * an empty string when either array is null or has no entries.
 */
package com.mc.miband1.model;

public class Emoji {
    public String emoji;
    public String emoticon;
    public String alias;

    public Emoji(EmojiOrig eo) {
        this.emoji = eo.emoji;
        this.emoticon = "";
        if (eo.emoticons != null && eo.emoticons.length > 0) {
            this.emoticon = eo.emoticons[0];
        }
        this.alias = "";
        if (eo.aliases != null && eo.aliases.length > 0) {
            this.alias = eo.aliases[0];
        }
    }

    @Override
    public String toString() {
        return "emoji = " + this.emoji + ", emoticon = " + this.emoticon;
    }
}
