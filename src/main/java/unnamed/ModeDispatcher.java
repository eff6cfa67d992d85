package unnamed;

import android.content.Context;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

/**
 * One action picked by its mode. For the widget receiver's refresh throttles, startWidgetUpdate
 * starts the widget update of that mode on a new thread: 21 the steps widgets, 15 the calories
 * widgets (the same kinds ActionRunnable6 and CaloriesUpdateRunnable use for them).
 */
public final class ModeDispatcher implements Callback {
    public final int mode;

    public ModeDispatcher(int mode) {
        this.mode = mode;
    }

    /**
     * Modes 4, 11, 13 and 14 stand for addresses the app keeps hidden (4: the watchface browser's
     * statistics request); they stay hidden, as the tree hides its strings.
     */
    @Override
    public String toString() {
        switch (this.mode) {
            case 4:
            case 11:
            case 13:
            case 14:
                return CommonHelper.decode("");
            default:
                return super.toString();
        }
    }

    /** Mode 5: the watchface browser's statistics request; its answer is not used, only closed. */
    @Override
    public void onFailure(Call call, IOException e) {
        e.printStackTrace();
    }

    @Override
    public void onResponse(Call call, Response response) {
        response.close();
    }

    public final void startWidgetUpdate(Context context) {
        switch (this.mode) {
            case 21:
                new Thread(new ActionRunnable6(context, 21)).start();
                return;
            case 15:
                new Thread(new CaloriesUpdateRunnable(context, 15)).start();
                return;
            default:
                return;
        }
    }
}
