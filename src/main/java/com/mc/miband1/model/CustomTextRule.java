package com.mc.miband1.model;

/**
 * A rule that shows a text of its own: the global ignore words are checked against its
 * notification text, else its display text, else its title.
 */
public interface CustomTextRule {
}
