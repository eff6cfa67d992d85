/*
 * Tests NotificationRule's exclusive and inclusive content filters and its contact-name match.
 * Each word list is one string whose entries are joined by SEP. The assertions show three kinds of
 * entry: a plain word that matches anywhere regardless of case, a pattern with * wildcards, and a
 * /regex/ expression.
 */
package com.mc.miband1.model;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The content filters of a NotificationRule, which keep or drop a notification by its text. */
@RunWith(RobolectricTestRunner.class)
public class NotificationRuleFilterTest {
    /**
     * Separator between entries in the single string the word-list setters take.
     */
    private static final String SEP = ";;;||;;;";

    @Test
    public void exclusiveWordsDropOnAPlainWordWildcardOrRegexMatch() {
        NotificationRule rule = new NotificationRule();
        rule.setFilterContentExclusive(true);
        rule.setFilterContentExclusiveWords("Promo" + SEP + "*order*shipped" + SEP + "/[0-9]{6}/");
        assertFalse(rule.passesExclusiveFilter("Big PROMO today"));
        assertFalse(rule.passesExclusiveFilter("Your order 12 has shipped"));
        assertFalse(rule.passesExclusiveFilter("code 123456"));
        // This text has "order" but no "shipped" after it, and only three digits, so none of the
        // three entries matches and it passes.
        assertTrue(rule.passesExclusiveFilter("Your order is late, code 123"));
        // With the exclusive switch off, the stored words no longer drop anything.
        rule.setFilterContentExclusive(false);
        assertTrue(rule.passesExclusiveFilter("Big PROMO today"));
    }

    @Test
    public void inclusiveWordsKeepOnlyOnAMatch() {
        NotificationRule rule = new NotificationRule();
        rule.setFilterContentInclusive(true);
        rule.setFilterContentInclusiveWords("urgent" + SEP + "*call*back");
        assertTrue(rule.passesInclusiveFilter("URGENT: server down"));
        assertTrue(rule.passesInclusiveFilter("please call me back"));
        // "call me" has no "back" after "call", so "*call*back" fails, and an inclusive filter
        // drops text that nothing matches.
        assertFalse(rule.passesInclusiveFilter("call me"));
    }

    @Test
    public void contactNameNeedsEveryWordInAnyOrder() {
        NotificationRule rule = new NotificationRule();
        rule.setContactName("John Smith");
        rule.setContactNameFilter(true);
        // Both words of "John Smith" appear, in reverse order and in lower case, and that is
        // enough; "John Doe" lacks "Smith".
        assertTrue(rule.matchesContactName("smith: john says hi"));
        assertFalse(rule.matchesContactName("John Doe"));
    }
}
