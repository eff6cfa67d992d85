package unnamed;

import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.mc.miband1.R;

/**
 * Activity that shows one page of the main screen on its own (steps, sleep, heart, apps, calls,
 * ...). initPage sets the page's colour, title, fragment, "more options" ids and floating action
 * before the layout is built. Once the fragment's view exists, the page's own "more options" row
 * (moreOptionsId) is hidden and its options container (moreOptionsContainerId) is moved into the
 * activity's options panel, and onPageViewCreated lets the page react to its launch extra.
 */
public abstract class ActivityRefHolder extends AppCompatActivity {
    /** The launch extra that tells a page which action to run once it is shown. */
    public static final String EXTRA_ACTION = "4436627f-408a-43f1-a12b-983c5b501c01";

    public int pageColor;
    public String pageTitle;
    public int moreOptionsId;
    public int moreOptionsContainerId;
    public Fragment pageFragment;
    public String pageGroupKey;
    public String fabTitle;
    public Runnable fabAction;
    public Runnable secondaryAction;
    public final Handler handler = new Handler(Looper.getMainLooper());
    public SnackbarWrapper snackbarHolder;

    public final MultiActionReceiver receiver = new MultiActionReceiver(this, 11);

    /**
     * Sets the page's colour, title, fragment and floating action.
     */
    public abstract void initPage();

    /**
     * The page's fragment view exists (view may be null when the fragment has none).
     */
    public void onPageViewCreated(View view) {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPage();

        CoordinatorLayout root = new CoordinatorLayout(this);
        root.setId(R.id.rootView);
        LinearLayout column = new LinearLayout(this);
        column.setOrientation(LinearLayout.VERTICAL);
        Toolbar toolbar = new Toolbar(this);
        toolbar.setId(R.id.toolbar);
        column.addView(toolbar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout frame = new FrameLayout(this);
        frame.setId(R.id.frame_container);
        column.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        NestedScrollView optionsScroll = new NestedScrollView(this);
        LinearLayout options = new LinearLayout(this);
        options.setId(R.id.containerMoreOptions);
        options.setOrientation(LinearLayout.VERTICAL);
        options.setVisibility(View.GONE);
        optionsScroll.addView(options);
        column.addView(optionsScroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(column, new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (fabAction != null) {
            // A plain floating button as on the main screen (the heart page sets its icon); the
            // title is its description.
            FloatingActionButton fab = new FloatingActionButton(this);
            fab.setId(R.id.fabMain);
            fab.setContentDescription(fabTitle);
            fab.setOnClickListener(v -> fabAction.run());
            CoordinatorLayout.LayoutParams params = new CoordinatorLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = android.view.Gravity.BOTTOM | android.view.Gravity.END;
            int margin = (int) (16 * getResources().getDisplayMetrics().density);
            params.setMargins(margin, margin, margin, margin);
            root.addView(fab, params);
        }
        setContentView(root);

        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setTitle(pageTitle);
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        if (pageColor != 0) {
            toolbar.setBackgroundColor(pageColor);
        }

        if (pageFragment != null) {
            final Fragment page = pageFragment;
            getSupportFragmentManager().registerFragmentLifecycleCallbacks(new FragmentManager.FragmentLifecycleCallbacks() {
                @Override
                public void onFragmentViewCreated(FragmentManager fm, Fragment f, View v, Bundle state) {
                    if (f == page) {
                        new UiActionHandler(ActivityRefHolder.this, 10).onResult(v);
                    }
                }
            }, false);
            getSupportFragmentManager().beginTransaction().replace(R.id.frame_container, pageFragment).commit();
        }

        IntentFilter filter = new IntentFilter();
        filter.addAction("f4f955f2-5ab9-467a-b22a-6c78ffac493d");
        filter.addAction("712a6a23-f69c-4cf5-8a86-a468d9f4e428");
        filter.addAction("6bb1c722-b9a9-49f5-85e8-31a43e70121f");
        try {
            ContextCompat.registerReceiver(this, receiver, filter, AppConstants.broadcastPermission.get(), null, 2);
        } catch (Exception unused) {
        }
    }

    @Override
    public void onDestroy() {
        try {
            unregisterReceiver(receiver);
        } catch (Exception unused) {
        }
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    /**
     * The launch action has been run: it is taken off the intent so that it does not run again
     * when the page's view is made anew.
     */
    public void onIntentHandled() {
        if (getIntent() != null) {
            getIntent().removeExtra(EXTRA_ACTION);
        }
    }

    /** A page part's message: shown in the snackbar, code being its duration. */
    public void onResult(int code, String message) {
        showMessage(code, message);
    }

    /**
     * Shows message in a snackbar; duration is the snackbar's duration code.
     */
    public void showMessage(int duration, String message) {
        if (message == null || message.isEmpty()) {
            return;
        }
        runOnUiThread(new ViewUpdateTask(message, this, duration, 7));
    }

    /**
     * The page's data changed: its fragment refreshes its content.
     */
    public void refreshUi() {
        if (pageFragment instanceof BaseFragment) {
            ((BaseFragment) pageFragment).refresh();
        }
        if (pageFragment instanceof BaseFragment3) {
            ((BaseFragment3) pageFragment).update();
        }
    }

    /**
     * Shows the page's options panel in place of the page.
     */
    public void openMoreOptions() {
        View options = findViewById(R.id.containerMoreOptions);
        if (options == null) {
            return;
        }
        options.setVisibility(View.VISIBLE);
        findViewById(R.id.frame_container).setVisibility(View.GONE);
    }

    /**
     * Lets the page's view take part in the layout's nested scrolling (the toolbar and the
     * floating button follow the page's scroll).
     */
    public void setupScroll(View root) {
        if (root != null) {
            ViewCompat.setNestedScrollingEnabled(root, true);
        }
    }
}
