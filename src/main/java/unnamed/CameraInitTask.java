package unnamed;

import com.mc.miband1.ui.button.CameraActivity;

import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.FutureTask;

public final class CameraInitTask implements Runnable {

    public final CameraActivity activity;
    public final int mode;

    public CameraInitTask(CameraActivity activity, int mode) {
        this.mode = mode;
        this.activity = activity;
    }

    @Override
    public final void run() {
        // Mode 0 submits a SessionAction; any other mode submits a ParamsAction and chains a ready
        // callback to its result.
        switch (mode) {
            case 0: {
                CameraSession session = activity.cameraRenderer;
                ((MainThreadContext) session.threadContext).checkThread();
                TaskExecutor taskExecutor = session.taskExecutor;
                SessionAction action = new SessionAction(session, 0);
                taskExecutor.submit(new TaskExecutor.Operation(false, action, 1, null));
                return;
            }
            default: {
                CameraSession session = activity.cameraRenderer;
                ThreadContext threadContext = session.threadContext;
                ((MainThreadContext) threadContext).checkThread();
                TaskExecutor taskExecutor = session.taskExecutor;
                ParamsAction action = new ParamsAction(0, session.params);
                Future future = taskExecutor.submit(new TaskExecutor.Operation(true, action));
                ExecutorService ioExecutor = ThreadPools.ioExecutor;
                // The submitted future is wrapped with the io executor, then mapped through the
                // default completion handler on that executor.
                TaskChain chain = new TaskChain(new PendingTask(future, threadContext, ioExecutor));
                HandlerAdapter adapter = new HandlerAdapter(CompletionHandler.DEFAULT);
                PendingTask pending = chain.task;
                FutureTask task = new FutureTask<>(new MappedCall(pending, adapter));
                Executor pendingExecutor = pending.executor;
                pendingExecutor.execute(task);
                // The mapped task keeps the original thread context and executor, so the ready
                // callback's dispatch also runs on the io executor.
                PendingTask mapped = new PendingTask(task, pending.threadContext, pendingExecutor);
                CallbackWrapper wrapper = new CallbackWrapper(1, 6, new CameraReadyCallback(activity));
                ResultDispatchTask dispatch = new ResultDispatchTask(23, wrapper, mapped);
                mapped.executor.execute(dispatch);
                return;
            }
        }
    }
}
