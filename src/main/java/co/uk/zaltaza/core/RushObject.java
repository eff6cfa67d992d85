package co.uk.zaltaza.core;

import java.util.ArrayList;
import java.util.List;

import unnamed.ActionRequest;
import unnamed.Callback;
import unnamed.ConflictCallback;
import unnamed.DatabaseManager;
import unnamed.DbRecord;
import unnamed.ResultProvider;
import unnamed.TaskRunnable2;

/**
 * Subclasses supply the ids; every save and delete here goes through the single DatabaseManager
 * instance.
 */
abstract public class RushObject implements DbRecord {

    @Override
    public abstract String getId();

    @Override
    public abstract String getIdUpdate();

    @Override
    public abstract void clearIdUpdate();

    @Override
    public boolean skipRushId() {
        return false;
    }

    /** Deletes given Object from local DB */
    public void delete() {
        // Runs on the calling thread and returns only after the manager's delete returns.
        DatabaseManager manager = DatabaseManager.getInstance();
        List<Object> list = new ArrayList<>();
        list.add(this);
        manager.deleteAll(list);
    }

    /** Deletes given Object from local DB on a background thread; the callback is not used */
    public void delete(Callback callback){
        DatabaseManager manager = DatabaseManager.getInstance();
        ArrayList<Object> list = new ArrayList<>();
        list.add(this);
        ResultProvider provider = manager.resultProvider;
        // action 1: delete
        ActionRequest request = new ActionRequest(manager, list, 1);
        // Each call starts its own thread and returns at once. Two such calls run in no fixed
        // order, so a save may land after a later delete.
        new Thread(new TaskRunnable2(18, provider, request)).start();
    }

    /** Saves object locally only if not in conflict, on a background thread; the callback is not used */
    public void saveOnlyWithoutConflict(ConflictCallback callback){
        DatabaseManager manager = DatabaseManager.getInstance();
        ArrayList<Object> list = new ArrayList<>();
        list.add(this);
        ResultProvider provider = manager.resultProvider;
        // action 2: save without conflict
        ActionRequest request = new ActionRequest(manager, list, 2);
        new Thread(new TaskRunnable2(18, provider, request)).start();
    }

    /** Saves object locally only if not in conflict */
    public List<Object> saveOnlyWithoutConflict(){
        DatabaseManager manager = DatabaseManager.getInstance();
        List<Object> list = new ArrayList<>();
        list.add(this);
        // Runs on the calling thread and returns the manager's result list; getResult() is called
        // here, not on a worker thread.
        return manager.saveWithoutConflict(list, manager.resultProvider.getResult());
    }

    /** saves Object to local DB*/
    public void save() {
        // Passes the object itself, not a one-item list as the other methods do.
        DatabaseManager.getInstance().save(this);
    }

    /** saves Object to local DB on a background thread; the callback is not used */
    public void save(Callback callback) {
        DatabaseManager manager = DatabaseManager.getInstance();
        ArrayList<Object> list = new ArrayList<>();
        list.add(this);
        ResultProvider provider = manager.resultProvider;
        // action 0: save
        ActionRequest request = new ActionRequest(manager, list, 0);
        new Thread(new TaskRunnable2(18, provider, request)).start();
    }

}
