/*
 * Represents one linear equation row of a constraint solver, in the form constantVariable =
 * constantValue + Σ coefficient·variable, with terms held in a RowValues store. Builder methods
 * fill coefficients for error terms and bounds. Pivot selection and setConstantVariable then
 * rewrite the row so that a chosen variable becomes its defined side. removeVariable and
 * initFromRow substitute known values or other rows' definitions. When they leave no terms, they
 * mark the row solved and set the system's hasSimplifiedRows flag.
 */
package unnamed;

import java.util.ArrayList;

public class LinearRow {
    /**
     * Left-hand variable defined by this row; while it is null, toString prints the left side as
     * 0.
     */
    public TouchPoint constantVariable = null;
    public float constantValue = 0.0f;
    public final ArrayList pendingList = new ArrayList();
    public RowValues entries;
    /**
     * Set once substitution leaves the row with no terms.
     */
    public boolean solved = false;


    public LinearRow(PairedBufferHolder linearSystemBuffer) {
        this.entries = new RowValues(this, linearSystemBuffer);
    }

    /**
     * Adds a pair of error variables for index i, "ep" with +1 and "em" with −1, so the row can
     * absorb a deviation in either direction.
     */
    public final void addErrorTerms(LinearSystem system, int i) {
        this.entries.put(system.createErrorVariable(i, "ep"), 1.0f);
        this.entries.put(system.createErrorVariable(i, "em"), -1.0f);
    }

    /**
     * Stores |strength| as the constant; a negative strength flips every sign. For example, −5
     * gives constant 5 and coefficients pivot +1, error −1, slack −1. A zero strength leaves
     * constantValue as it was.
     */
    public final void addLowerBound(TouchPoint pivotCandidate, TouchPoint error, TouchPoint slackVar, int strength) {
        boolean negate = false;
        if (strength != 0) {
            if (strength < 0) {
                strength *= -1;
                negate = true;
            }
            this.constantValue = (float) strength;
        }
        if (!negate) {
            this.entries.put(pivotCandidate, -1.0f);
            this.entries.put(error, 1.0f);
            this.entries.put(slackVar, 1.0f);
            return;
        }
        this.entries.put(pivotCandidate, 1.0f);
        this.entries.put(error, -1.0f);
        this.entries.put(slackVar, -1.0f);
    }

    /**
     * Same as addLowerBound except that the slack variable gets the opposite sign: −1 for positive
     * strength and +1 for negative strength.
     */
    public final void addGreaterBound(TouchPoint pivotCandidate, TouchPoint error, TouchPoint slackVar, int strength) {
        boolean negate = false;
        if (strength != 0) {
            if (strength < 0) {
                strength *= -1;
                negate = true;
            }
            this.constantValue = (float) strength;
        }
        if (!negate) {
            this.entries.put(pivotCandidate, -1.0f);
            this.entries.put(error, 1.0f);
            this.entries.put(slackVar, -1.0f);
            return;
        }
        this.entries.put(pivotCandidate, 1.0f);
        this.entries.put(error, -1.0f);
        this.entries.put(slackVar, 1.0f);
    }

     public TouchPoint pickPivot(boolean[] excluded) {
        return findPivotCandidate(excluded, null);
    }

     public boolean isEmpty() {
        return this.constantVariable == null && this.constantValue == 0.0f && this.entries.getCurrentSize() == 0;
    }

     /**
      * Returns the SLACK or ERROR variable with the most negative coefficient, or null if there is
      * none. Non-negative coefficients, variables flagged by id in excluded, and the skipped
      * variable are ignored. For example, coefficients {a: −1, b: −3} pick b.
      */
     public final TouchPoint findPivotCandidate(boolean[] excluded, TouchPoint skipped) {
        int count = this.entries.getCurrentSize();
        TouchPoint candidate = null;
        float minValue = 0.0f;
        for (int i = 0; i < count; i++) {
            float value = this.entries.getVariableValue(i);
            if (value >= 0.0f) {
            } else {
                TouchPoint variable = this.entries.getVariable(i);
                // A null excluded array excludes nothing.
                if (!(excluded == null || !excluded[variable.id])) {
                } else if (variable != skipped) {
                    VariableType type = variable.type;
                    if (type == VariableType.SLACK || type == VariableType.ERROR) {
                        if (value < minValue) {
                            candidate = variable;
                            minValue = value;
                        }
                    }
                }
            }
        }
        return candidate;
    }

     /**
      * Any previous defined variable goes back into the entries with coefficient −1 and has its
      * definitionId reset to −1. The new variable is then removed, and the whole row is divided by
      * its negated coefficient. For example, a coefficient of −2 gives divisor 2, and a constant
      * of 6 becomes 3.
      */
     public final void setConstantVariable(TouchPoint variable) {
        TouchPoint previous = this.constantVariable;
        if (previous != null) {
            this.entries.put(previous, -1.0f);
            this.constantVariable.definitionId = -1;
            this.constantVariable = null;
        }
        float divisor = this.entries.remove(variable, true) * -1.0f;
        this.constantVariable = variable;
        if (divisor == 1.0f) {
            return;
        }
        this.constantValue /= divisor;
        RowValues rowEntries = this.entries;
        int index = rowEntries.head;
        int visited = 0;
        // Walks the entries' linked list through head and next, capped at currentSize steps.
        while (index != -1 && visited < rowEntries.currentSize) {
            float[] values = rowEntries.values;
            values[index] = values[index] / divisor;
            index = rowEntries.next[index];
            visited++;
        }
    }

     /**
      * Acts only on a variable with a final value, folding coefficient × computedValue into the
      * constant. For example, coefficient 2 and value 3 add 6.
      */
     public final void removeVariable(LinearSystem linearSystem, TouchPoint variable, boolean removeFromDefinition) {
        if (variable.isFinalValue) {
            float coefficient = this.entries.get(variable);
            float previousConstant = this.constantValue;
            float variableValue = variable.computedValue;
            this.constantValue = previousConstant + (coefficient * variableValue);
            this.entries.remove(variable, removeFromDefinition);
            if (removeFromDefinition) {
                variable.removeFromRow(this);
            }
            if (this.entries.getCurrentSize() == 0) {
                this.solved = true;
                linearSystem.hasSimplifiedRows = true;
            }
        }
    }

    /**
     * Substitutes the other row's definition for its defined variable. This row's coefficient of
     * that variable becomes the multiplier, and each of the other row's terms and its constant are
     * added scaled by it. The row counts as solved only if it has its own defined variable and no
     * terms remain.
     */
    public void initFromRow(LinearSystem system, LinearRow linearRow, boolean removeFromDefinition) {
        RowValues rowEntries = this.entries;
        float multiplier = rowEntries.get(linearRow.constantVariable);
        rowEntries.remove(linearRow.constantVariable, removeFromDefinition);
        RowValues otherEntries = linearRow.entries;
        int count = otherEntries.getCurrentSize();
        for (int i = 0; i < count; i++) {
            TouchPoint variable = otherEntries.getVariable(i);
            rowEntries.add(variable, otherEntries.get(variable) * multiplier, removeFromDefinition);
        }
        this.constantValue += linearRow.constantValue * multiplier;
        if (removeFromDefinition) {
            linearRow.constantVariable.removeFromRow(this);
        }
        if (this.constantVariable != null && rowEntries.getCurrentSize() == 0) {
            this.solved = true;
            system.hasSimplifiedRows = true;
        }
    }


     /**
      * Formats the row as an equation. For example, a null left side, zero constant and the single
      * term a:−1 gives "0 = - a". A row with no nonzero constant or terms ends in "0.0".
      */
     @Override
     public String toString() {
        String str;
        if (this.constantVariable == null) {
            str = "0";
        } else {
            str = "" + this.constantVariable;
        }
        String result = str + " = ";
        boolean hasTerms = false;
        if (this.constantValue != 0.0f) {
            result = result + this.constantValue;
            hasTerms = true;
        }
        int count = this.entries.getCurrentSize();
        for (int i = 0; i < count; i++) {
            TouchPoint variable = this.entries.getVariable(i);
            if (variable != null) {
                float value = this.entries.getVariableValue(i);
                if (value != 0.0f) {
                    String name = variable.toString();
                    if (hasTerms) {
                        if (value > 0.0f) {
                            result = result + " + ";
                        } else {
                            result = result + " - ";
                            value *= -1.0f;
                        }
                    } else if (value < 0.0f) {
                        result = result + "- ";
                        value *= -1.0f;
                    }
                    if (value == 1.0f) {
                        result = result + name;
                    } else {
                        result = result + value + " " + name;
                    }
                    hasTerms = true;
                }
            }
        }
        return !hasTerms ? result + "0.0" : result;
    }

    /**
     * Leaves entries null; only the buffer constructor creates the RowValues store.
     */
    public LinearRow() {}

}
