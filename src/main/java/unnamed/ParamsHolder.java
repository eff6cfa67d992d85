/*
 * Takes a ParamFactory and ParamOptions at construction but stores neither.
 */
package unnamed;

public class ParamsHolder {

    public ParamsHolder(ParamFactory factory, ParamOptions options) {
    }

}
