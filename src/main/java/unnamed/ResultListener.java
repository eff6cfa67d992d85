/*
 * On each string result, tells the database manager's target that data changed, and then hands the
 * string and the stored request listener to the manager's dispatcher.
 */
package unnamed;

public final class ResultListener implements StringCallback {

    public final RequestListener listener;
    public final DatabaseManager database;

    public ResultListener(DatabaseManager databaseManager, RequestListener requestListener) {
        listener = requestListener;
        database = databaseManager;
    }

    @Override
    public void onResult(String str) {
        final DatabaseManager databaseManager = database;
        ((Notifier) databaseManager.target).notifyChanged();
        databaseManager.dispatcher.dispatch(str, this.listener);
    }
}
