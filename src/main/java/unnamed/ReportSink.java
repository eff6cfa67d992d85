package unnamed;

/** Receives the problems found while members are resolved. */
public interface ReportSink {
}
