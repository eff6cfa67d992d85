package unnamed;

/** The object a route controller hands its work to; each controller makes its own. */
public interface RouteDelegate {
}
