/*
 * Runs small UI and background jobs for several screens (web browser, weight details, welcome
 * wizard, workout details, workout map) through one Runnable chosen by an integer id. Each
 * instance holds an untyped target and the id, and run() switches on the id and casts the target
 * to the type that case expects. Several ids form chains: one case wraps this runnable as the
 * target of a new instance with another id and hands it to a thread or the UI queue, and the
 * receiving case unwraps target twice to reach the screen. An id paired with the wrong kind of
 * target fails with a ClassCastException at the cast.
 */
package unnamed;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Toast;

import com.mc.miband1.R;
import com.mc.miband1.ui.SearchBleDeviceListActivity;
import com.mc.miband1.ui.webbrowser.WebBrowserActivity;
import com.mc.miband1.ui.weight.WeightDetailsActivity;
import com.mc.miband1.ui.welcome.WelcomeActivity;
import com.mc.miband1.ui.workouts.WorkoutDetailsActivity;
import com.stepstone.stepper.StepperLayout;

import java.io.File;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;

/**
 * One class serves many unrelated jobs, so the meaning of target depends entirely on taskId, and
 * both are fixed at construction.
 */
public final class ActionRunnable5 implements Runnable {
    /**
     * Typed as Object because each id expects a different holder: a screen, a web view client, a
     * task, or another ActionRunnable5 when instances are chained.
     */
    public final Object target;
    /**
     * Selects the case in run(); an id with no case of its own lands in the default branch.
     */
    public final int taskId;

    @Override
    public final void run() {
        // Each case casts target to the type its own id expects. Ids with no case of their own
        // fall through to the default branch.
        // Task ids that nothing in the app creates (3, 8-15, 21, 22, 25, 27, 28, and the
        // future-result constructor of id 12) were dropped.
        switch (taskId) {
            // Reached through a ValueCallbackHandler whose target is the web view client; shows a
            // notice dialog on the browser screen with a null fourth argument to
            // DialogUtils.showAlert.
            case 0:
                ActivityWebViewClient activityWebViewClient = (ActivityWebViewClient) ((ValueCallbackHandler) target).target;
                DialogUtils.showAlert(((WebBrowserActivity) activityWebViewClient.host), ((WebBrowserActivity) activityWebViewClient.host).getString(R.string.notice_alert_title), ((WebBrowserActivity) activityWebViewClient.host).getString(R.string.watchface_not_compatible_warning), null);
                return;
            case 1:
                // The browser's webView field can be null, so the script is only run when a view
                // exists.
                final WebView view = ((WebBrowserActivity) ((ActivityWebViewClient) target).host).webView;
                if (view != null) {
                    // The script string is passed unchanged and runs asynchronously in the loaded
                    // page; its result is delivered to a new ValueCallbackHandler that carries
                    // this runnable and id 4.
                    view.evaluateJavascript("var _0x3d3c=['\\x5f\\x5f\\x70\\x72\\x6f\\x74\\x6f\\x5f\\x5f','\\x74\\x6f\\x53\\x74\\x72\\x69\\x6e\\x67','\\x71\\x75\\x65\\x72\\x79\\x53\\x65\\x6c\\x65\\x63\\x74\\x6f\\x72\\x41\\x6c\\x6c','\\x69\\x6e\\x63\\x6c\\x75\\x64\\x65\\x73','\\x6c\\x65\\x6e\\x67\\x74\\x68','\\x63\\x6f\\x6e\\x73\\x6f\\x6c\\x65','\\x74\\x61\\x62\\x6c\\x65','\\x7b\\x7d\\x2e\\x63\\x6f\\x6e\\x73\\x74\\x72\\x75\\x63\\x74\\x6f\\x72\\x28\\x22\\x72\\x65\\x74\\x75\\x72\\x6e\\x20\\x74\\x68\\x69\\x73\\x22\\x29\\x28\\x20\\x29','\\x61\\x70\\x70\\x6c\\x79','\\x74\\x72\\x61\\x63\\x65','\\x65\\x72\\x72\\x6f\\x72','\\x68\\x72\\x65\\x66','\\x77\\x77\\x77\\x2e','\\x77\\x61\\x72\\x6e','\\x6c\\x6f\\x67','\\x72\\x65\\x74\\x75\\x72\\x6e\\x20\\x28\\x66\\x75\\x6e\\x63\\x74\\x69\\x6f\\x6e\\x28\\x29\\x20','\\x62\\x69\\x6e\\x64','\\x69\\x6e\\x66\\x6f','\\x73\\x70\\x6c\\x69\\x74','\\x63\\x6f\\x6e\\x73\\x74\\x72\\x75\\x63\\x74\\x6f\\x72'];(function(_0x2b78bc,_0x3d3cfa){var _0x353320=function(_0x37d662){while(--_0x37d662){_0x2b78bc['\\x70\\x75\\x73\\x68'](_0x2b78bc['\\x73\\x68\\x69\\x66\\x74']());}};_0x353320(++_0x3d3cfa);}(_0x3d3c,0xf9));var _0x3533=function(_0x2b78bc,_0x3d3cfa){_0x2b78bc=_0x2b78bc-0x0;var _0x353320=_0x3d3c[_0x2b78bc];return _0x353320;};(function(){var _0xaa3c78=_0x3533,_0x5f3885=function(){var _0x2340df=!![];return function(_0x1d5132,_0x2efc93){var _0x3092b5=_0x2340df?function(){var _0x1c1a9f=_0x3533;if(_0x2efc93){var _0x4fd2a1=_0x2efc93[_0x1c1a9f('\\x30\\x78\\x31\\x33')](_0x1d5132,arguments);return _0x2efc93=null,_0x4fd2a1;}}:function(){};return _0x2340df=![],_0x3092b5;};}(),_0x42c389=_0x5f3885(this,function(){var _0x1c97c7=_0x3533,_0x4a9718=function(){var _0x92719f=_0x3533,_0x1e29ac;try{_0x1e29ac=Function(_0x92719f('\\x30\\x78\\x36')+_0x92719f('\\x30\\x78\\x31\\x32')+'\\x29\\x3b')();}catch(_0x432a33){_0x1e29ac=window;}return _0x1e29ac;},_0x76e273=_0x4a9718(),_0x486f3d=_0x76e273['\\x63\\x6f\\x6e\\x73\\x6f\\x6c\\x65']=_0x76e273[_0x1c97c7('\\x30\\x78\\x31\\x30')]||{},_0x35a272=[_0x1c97c7('\\x30\\x78\\x35'),_0x1c97c7('\\x30\\x78\\x34'),_0x1c97c7('\\x30\\x78\\x38'),_0x1c97c7('\\x30\\x78\\x31'),'\\x65\\x78\\x63\\x65\\x70\\x74\\x69\\x6f\\x6e',_0x1c97c7('\\x30\\x78\\x31\\x31'),_0x1c97c7('\\x30\\x78\\x30')];for(var _0x43c006=0x0;_0x43c006<_0x35a272[_0x1c97c7('\\x30\\x78\\x66')];_0x43c006++){var _0x46e2a2=_0x5f3885[_0x1c97c7('\\x30\\x78\\x61')]['\\x70\\x72\\x6f\\x74\\x6f\\x74\\x79\\x70\\x65'][_0x1c97c7('\\x30\\x78\\x37')](_0x5f3885),_0xdb4304=_0x35a272[_0x43c006],_0x4dcd07=_0x486f3d[_0xdb4304]||_0x46e2a2;_0x46e2a2[_0x1c97c7('\\x30\\x78\\x62')]=_0x5f3885[_0x1c97c7('\\x30\\x78\\x37')](_0x5f3885),_0x46e2a2[_0x1c97c7('\\x30\\x78\\x63')]=_0x4dcd07[_0x1c97c7('\\x30\\x78\\x63')][_0x1c97c7('\\x30\\x78\\x37')](_0x4dcd07),_0x486f3d[_0xdb4304]=_0x46e2a2;}});_0x42c389();var _0x2e02bc=window['\\x6c\\x6f\\x63\\x61\\x74\\x69\\x6f\\x6e'][_0xaa3c78('\\x30\\x78\\x32')][_0xaa3c78('\\x30\\x78\\x39')]('\\x2f'),_0x46ec9e=_0x2e02bc[_0x2e02bc[_0xaa3c78('\\x30\\x78\\x66')]-0x2],_0x5a15b6=document[_0xaa3c78('\\x30\\x78\\x64')]('\\x61\\x5b\\x68\\x72\\x65\\x66\\x2a\\x3d\\x22'+_0x46ec9e+'\\x22\\x5d');for(var _0x2b4857=0x0;_0x2b4857<_0x5a15b6[_0xaa3c78('\\x30\\x78\\x66')];_0x2b4857++){if(!_0x5a15b6[_0x2b4857][_0xaa3c78('\\x30\\x78\\x32')][_0xaa3c78('\\x30\\x78\\x65')](_0xaa3c78('\\x30\\x78\\x33')))return _0x5a15b6[_0x2b4857][_0xaa3c78('\\x30\\x78\\x32')];}return'';}());",
                            new ValueCallbackHandler(this, 4));
                }
                return;
            case 2:
                // Closes the browser screen with result code 10218, so the calling screen sees
                // that code in its result callback.
                ActivityWebViewClient activityWebViewClient1 = (ActivityWebViewClient) ((HeartDataRunnable) target).target;
                ((WebBrowserActivity) activityWebViewClient1.host).setResult(10218);
                ((WebBrowserActivity) activityWebViewClient1.host).finish();
                return;
            // Second link of the id 5 chain: target is the id 5 runnable, and its own target is
            // the weight screen.
            case 4:
                ((WeightDetailsActivity) ((ActionRunnable5) target).target).refreshViews();
                return;
            case 5:
                // Wraps this instance under id 4 and posts it through UiUtils.runOnActivityUi so
                // that refreshViews runs on the weight screen's UI thread.
                UiUtils.runOnActivityUi((WeightDetailsActivity) target, new ActionRunnable5(this, 4));
                return;
            case 6:
                try {

                    StepperLayout stepperLayoutp = ((WelcomeActivity) target).stepperLayout;
                    // proceed() completes the wizard on the last step and goes to the next step
                    // otherwise. Any exception is printed and swallowed.
                    stepperLayoutp.proceed();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            case 7:
                FragmentHolder fragmentHolderm = (FragmentHolder) target;
                androidx.fragment.app.Fragment fragmentm = fragmentHolderm.fragment;
                // Request code 10064 identifies this scan request when the result comes back to
                // the fragment's onActivityResult.
                fragmentm.startActivityForResult(new Intent(fragmentm.getContext(), SearchBleDeviceListActivity.class), 10064);
                return;
            // Second link of the id 17 chain: target is the id 17 runnable, whose target is a
            // MultiActionClickListener owned by the workout screen.
            case 16:
                ((WorkoutDetailsActivity)((MultiActionClickListener) ((ActionRunnable5) target).target).owner).recreate();
                return;
            case 17:
                // Posts to the main looper because recreate() must run on the UI thread; this case
                // may be running on any thread.
                new Handler(Looper.getMainLooper()).post(new ActionRunnable5(this, 16));
                return;
            case 18:
                WorkoutDetailsActivity activity = ((WorkoutDetailsTask) target).activity;

                try {
                    // Waits at most 10 seconds; the boolean telling whether the latch reached zero
                    // is discarded, so reloadData runs after a timeout as well.
                    activity.latch.await(10L, TimeUnit.SECONDS);
                } catch (InterruptedException e) {
                    // ignore
                }

                activity.reloadData();
                return;
            // Second link of the id 20 chain: closes the map screen with result code 10019.
            case 19:
                MapActivityHolder mapActivityHolder = ((MapActivityHolder) ((ActionRunnable5) target).target);
                mapActivityHolder.activity.setResult(10019);
                mapActivityHolder.activity.finish();
                return;
            case 20:
                // Routes the close through the activity's UI thread by wrapping this instance
                // under id 19.
                UiUtils.runOnActivityUi(((MapActivityHolder) target).activity, new ActionRunnable5(this, 19));
                return;
            case 23:
                // Second link of the id 24 chain. Each view lookup is null-checked because a
                // layout may lack some of these ids.
                mapActivityHolder = (MapActivityHolder) ((ActionRunnable5) target).target;
                // Restore the normal layout, then share the exported GIF if it exists
                View view3 = mapActivityHolder.activity.findViewById(R.id.appbar);
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }

                view3 = mapActivityHolder.activity.findViewById(R.id.containerMapFooter);
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }

                view3 = mapActivityHolder.activity.findViewById(R.id.fabGPSButtonStop);
                if (view3 != null) {
                    view3.setVisibility(View.GONE);
                }

                view3 = mapActivityHolder.activity.findViewById(R.id.fabGPSButtonPlay);
                if (view3 != null) {
                    view3.setVisibility(View.VISIBLE);
                }

                if (mapActivityHolder.activity.mapOverlayView != null) {
                    mapActivityHolder.activity.mapOverlayView.setVisibility(View.VISIBLE);
                }

                // The file name comes from GifExporter.fileNameSupplier and is resolved inside the
                // app cache directory.
                File file = new File(mapActivityHolder.activity.getApplicationContext().getCacheDir(), (String) GifExporter.fileNameSupplier.get());

                // If no exported file is found, a long "failed" toast is shown instead of the
                // share sheet.
                if(file.exists()) {
                    CommonHelper.shareFile(mapActivityHolder.activity, "workout.gif", file, "image/gif");
                } else {
                    Toast.makeText(mapActivityHolder.activity, mapActivityHolder.activity.getString(R.string.failed), Toast.LENGTH_LONG).show();
                }
                return;
            case 24:
                activity = ((MapActivityHolder) target).activity;
                // busy is cleared before the lifecycle check, so the flag is reset even when the
                // screen is already gone.
                activity.busy = false;
                // Stops here when the activity is destroyed or finishing, so its views are never
                // touched after teardown.
                if (activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }

                UiUtils.runOnActivityUi(activity, new ActionRunnable5(this, 23));
                return;
            case 26:
                // Reaches the workout screen through the delayed task's payload and its holder's
                // owner.
                activity = (WorkoutDetailsActivity) ((ExerciseHolder) ((DelayedTask4) target).payload).holder.owner;
                // WorkoutDetailsTask id 6 runs on a new thread, keeping its work off the caller's
                // thread.
                new Thread(new WorkoutDetailsTask(activity, 6)).start();
                return;
            default:
                ((WorkoutDetailsTask) target).activity.onWorkoutEnded();
                return;
        }
    }

    /**
     * No checks are made here; a mismatched id and target only fails later, when run() casts.
     */
    public ActionRunnable5(Object target, int taskId) {
        this.taskId = taskId;
        this.target = target;
    }
}
