/*
 * Holds an emoji with its emoticon and alias arrays; hasValidEmoticon is false when emoticons is
 * null or empty.
 */
package com.mc.miband1.model;

public class EmojiOrig {
    public String[] emoticons;
    public String[] aliases;
    public String emoji;

    public EmojiOrig() {
    }

    public boolean hasValidEmoticon() {
        if (this.emoticons==null || this.emoticons.length == 0) {
            return false;
        }
        return true;
    }

    @Override
    public String toString() {
        return "emoji = " + this.emoji;
    }
}
