/*
 * Holds Variable objects keyed by their name. The copy constructor fills the map with a new
 * Variable built from each entry of the other map, keyed by that Variable's name field. The other
 * two constructors leave the map empty, and the VariableSource argument is not read.
 */
package unnamed;

import java.util.HashMap;

public class VariableMap {
    public final HashMap<Object, Variable> stringVariables = new HashMap<>();

    public VariableMap(VariableMap that) {
        this.stringVariables.clear();
        for (Variable variable : that.stringVariables.values()) {
            this.stringVariables.put(variable.name, new Variable(variable));
        }
    }

    public VariableMap(VariableSource source) {
    }

    public VariableMap() {
    }
}
