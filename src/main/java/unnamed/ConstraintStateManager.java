/*
 * Switches a ConstraintLayout between constraint sets described in an XML resource, choosing by
 * state id and by which size variant matches a width and height. The constructor parses the
 * resource once into the states and constraintSets tables. setState then reads states and applies
 * the chosen ConstraintSet. currentStateId and currentVariantIndex record what was last applied,
 * so a repeated call with unchanged input applies nothing.
 */
package unnamed;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.util.SparseArray;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import java.io.IOException;
import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

public final class ConstraintStateManager {
    public final ConstraintLayout constraintLayout;
    public int currentStateId = -1;
    public int currentVariantIndex = -1;
    public final SparseArray states = new SparseArray();
    public final SparseArray constraintSets = new SparseArray();

    public ConstraintStateManager(Context context, ConstraintLayout constraintLayout, int layoutId) {
        this.constraintLayout = constraintLayout;
        LayoutState currentState = null;
        XmlResourceParser parser = context.getResources().getXml(layoutId);
        try {
            // Event types 1 and 2 are XmlPullParser END_DOCUMENT and START_TAG, so the loop visits
            // each start tag until the document ends.
            for (int eventType = parser.getEventType(); eventType != 1; eventType = parser.next()) {
                if (eventType == 2) {
                    switch (parser.getName()) {
                        case "ConstraintSet":
                            parseConstraintSet(context, parser);
                            break;
                        case "State":
                            currentState = new LayoutState(context, parser);
                            this.states.put(currentState.id, currentState);
                            break;
                        case "Variant":
                            // A Variant attaches to the most recently parsed State; one that
                            // appears before any State is built and then dropped.
                            LayoutVariant currentVariant = new LayoutVariant(context, parser);
                            if (currentState != null) {
                                currentState.variants.add(currentVariant);
                                break;
                            }
                            break;
                        case "layoutDescription":
                        case "StateSet":
                        default:
                            break;
                    }
                }
            }
        } catch (XmlPullParserException | IOException e) {
        } finally {
            // A NumberFormatException from parseConstraintSet is not among the caught types and
            // propagates, but the finally block still closes the parser.
            parser.close();
        }
    }

    public void parseConstraintSet(Context context, XmlPullParser parser) {
        ConstraintSet constraintSet = new ConstraintSet();
        int count = parser.getAttributeCount();
        for (int i = 0; i < count; i++) {
            String attrName = parser.getAttributeName(i);
            String attrValue = parser.getAttributeValue(i);
            // Only the first id attribute is used; a ConstraintSet element without one is neither
            // loaded nor stored.
            if (attrName != null && attrValue != null && "id".equals(attrName)) {
                int id = -1;
                // With a slash, the text after the first slash is looked up as an id resource name
                // in the app package; without one, id is still -1, so the text after the first
                // character is parsed as a decimal number: "x12" gives 12.
                if (attrValue.contains("/")) {
                    String trimmedAttrValue = attrValue.substring(attrValue.indexOf(47) + 1);
                    id = context.getResources().getIdentifier(trimmedAttrValue, "id", context.getPackageName());
                }
                if (id == -1 && attrValue.length() > 1) {
                    id = Integer.parseInt(attrValue.substring(1));
                }
                constraintSet.load(context, parser);
                this.constraintSets.put(id, constraintSet);
                return;
            }
        }
    }

    /**
     * state must be the id of a parsed State, or -1 while nothing has been applied; an unknown id
     * leaves stateEntry null, and reading its variants throws NullPointerException.
     */
    public void setState(float width, float height, int state) {
        LayoutVariant variant;
        ConstraintSet matchingSet;
        int usedConstraintId;
        // A new state resets the choice: the first variant whose matches() accepts the size wins,
        // otherwise the state's own set is used; currentStateId changes even when no set can be
        // applied.
        if (this.currentStateId != state) {
            this.currentStateId = state;
            LayoutState stateEntry = (LayoutState) this.states.get(state);
            ArrayList<LayoutVariant> variants = stateEntry.variants;
            int bestVariant = -1;
            int i = 0;
            while (true) {
                if (i >= variants.size()) {
                    break;
                }
                LayoutVariant candidate = variants.get(i);
                if (!candidate.matches(width, height)) {
                    i++;
                } else {
                    bestVariant = i;
                    break;
                }
            }
            ConstraintSet targetSet = bestVariant == -1 ? stateEntry.constraintSet : variants.get(bestVariant).constraintSet;
            if (bestVariant != -1) {
                int constraintId = variants.get(bestVariant).constraintId;
            }
            if (targetSet != null) {
                this.currentVariantIndex = bestVariant;
                targetSet.applyTo(this.constraintLayout);
                return;
            }
            return;
        }
        // Same state as before: with -1 this is the first state in key order, since SparseArray
        // keeps its keys sorted.
        LayoutState currentState = state == -1 ? (LayoutState) this.states.valueAt(0) : (LayoutState) this.states.get(this.currentStateId);
        // The search runs again only when no variant is active or the active one no longer fits;
        // with variants A and B, A active and the size now fitting only B, match becomes 1 and B
        // is applied.
        if (this.currentVariantIndex == -1 || !currentState.variants.get(this.currentVariantIndex).matches(width, height)) {
            ArrayList<LayoutVariant> currentVariants = currentState.variants;
            int match = -1;
            int j = 0;
            while (true) {
                if (j < currentVariants.size()) {
                    LayoutVariant candidate = currentVariants.get(j);
                    if (!candidate.matches(width, height)) {
                        j++;
                    } else {
                        variant = candidate;
                        match = j;
                        break;
                    }
                } else {
                    variant = null;
                    break;
                }
            }
            if (this.currentVariantIndex == match) {
                return;
            }
            if (match == -1) {
                matchingSet = null;
            } else {
                matchingSet = variant.constraintSet;
            }
            if (match != -1) {
                usedConstraintId = variant.constraintId;
            }
            // When no variant fits any more, matchingSet is null, so the layout keeps its current
            // constraints and currentVariantIndex keeps the old index.
            if (matchingSet != null) {
                this.currentVariantIndex = match;
                matchingSet.applyTo(this.constraintLayout);
            }
        }
    }
}
