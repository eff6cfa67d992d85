package unnamed;

import java.util.List;

/** A function or constructor: its value parameters in order. */
public interface FunctionModel {
    List<ParameterModel> valueParameters();
}
