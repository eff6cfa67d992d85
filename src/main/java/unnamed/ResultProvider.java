package unnamed;

/** Supplies the result that a finished database action reports to its listener. */
public interface ResultProvider {

    ResultData2 getResult();
}
