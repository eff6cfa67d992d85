package unnamed;

/**
 * DataSyncReceiver's result task under the name some result callbacks extend
 * (DataRequester.ActionTask); DataSyncReceiver.ActionTask holds its behaviour.
 */
public final class DataRequester {
    private DataRequester() {
    }

    public abstract static class ActionTask extends DataSyncReceiver.ActionTask {
        public ActionTask() {
            super();
        }
    }
}
