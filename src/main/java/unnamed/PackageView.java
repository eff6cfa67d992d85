package unnamed;

/** A package as a module sees it: the members of all its fragments. */
public interface PackageView {
    TrackRepository getMemberScope();
}
