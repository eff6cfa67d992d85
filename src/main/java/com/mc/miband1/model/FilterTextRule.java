package com.mc.miband1.model;

/** A rule that is matched on a filter text of its own, which is also the text checked against the global ignore words. */
public interface FilterTextRule {

    String getFilterText();
}
