package unnamed;

/** A named variable that a VariableMap keeps under its name. */
public class Variable {
    public final String name;

    /** A copy of the given variable, for a VariableMap that copies another. */
    public Variable(Variable that) {
        this.name = that.name;
    }
}
