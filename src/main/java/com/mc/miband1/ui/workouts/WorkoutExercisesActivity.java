/*
 * Shows the exercise library in a ViewPager and returns one exercise to the caller. onCreate wires
 * the views and calls loadExercises. Its background thread calls ExerciseItem.loadAll and posts
 * the list to showExercises on the UI thread, which fills DetailAdapter.items and moves the pager.
 * Swiping pages updates selectedIndex, and tapping a page updates selectedKeys through
 * onExerciseToggled; both paths end in updateAddButton, which reads the adapter's items and the
 * key set. addExercise reads the item at selectedIndex and does nothing while the adapter is
 * empty.
 */
package com.mc.miband1.ui.workouts;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.mc.miband1.R;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;

import unnamed.BaseActivity2;
import unnamed.ExerciseItem;
import unnamed.TrackPoint;

/**
 * The exercise library: the exercises are loaded in the background and shown one per page; the
 * user picks one or more, and Add returns the exercise on screen as a TrackPoint in JSON in the
 * "exercise" extra of the result. While loading a progress view shows; when loading fails a
 * message and a retry button do.
 */
public class WorkoutExercisesActivity extends BaseActivity2 {

    public static final int DEFAULT_MODE;
    public static final int DEFAULT_INDEX;

    static {
        DEFAULT_MODE = 0;
        DEFAULT_INDEX = 0;
    }

    public View progressView;
    public View messageContainer;
    public TextView messageView;
    public View retryButton;
    public ViewPager detailViewPager;
    /**
     * Its items list feeds both the pager pages and the Add button's enabled state; only
     * showExercises fills it.
     */
    public final DetailAdapter exerciseDetailAdapter = new DetailAdapter();
    /** Page of the exercise shown in detail. */
    public int selectedIndex;
    /** Keys of the exercises the user picked. */
    public final LinkedHashSet<String> selectedKeys = new LinkedHashSet<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_workout_exercises);
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        this.progressView = findViewById(R.id.progressBar);
        this.messageContainer = findViewById(R.id.containerExerciseMessage);
        this.messageView = findViewById(R.id.textViewExerciseMessage);
        this.retryButton = findViewById(R.id.buttonExerciseRetry);
        this.detailViewPager = findViewById(R.id.viewPagerExerciseDetails);
        this.detailViewPager.setAdapter(this.exerciseDetailAdapter);
        this.detailViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Kept in step with the pager, so addExercise and a later reload use the page that
                // is on screen.
                WorkoutExercisesActivity.this.selectedIndex = position;
                updateAddButton();
            }
        });
        // Retry runs a full load again; loadExercises hides the message and the button itself.
        this.retryButton.setOnClickListener(v -> loadExercises());
        findViewById(R.id.buttonExerciseAdd).setOnClickListener(v -> addExercise());
        // The first load starts as soon as the views exist; the pager stays empty until its result
        // arrives.
        loadExercises();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /** An exercise was picked (selected true) or dropped in the list. */
    public void onExerciseToggled(ExerciseItem item, boolean selected) {
        // A LinkedHashSet keeps picking order and ignores a second add of the same key, so the
        // count on Add is the number of distinct picked keys.
        if (selected) {
            this.selectedKeys.add(item.getKey());
        } else {
            this.selectedKeys.remove(item.getKey());
        }
        updateAddButton();
    }

    /** Add is enabled while an exercise is on screen, and counts the picked ones. */
    public void updateAddButton() {
        // When the layout has no view with this id, the call ends here.
        Button add = findViewById(R.id.buttonExerciseAdd);
        if (add == null) {
            return;
        }
        add.setEnabled(!this.exerciseDetailAdapter.items.isEmpty());
        String label = getString(R.string.workout_add_exercise);
        // With the label Add and three picked keys the button reads "Add (3)"; with none picked it
        // shows the plain label.
        add.setText(this.selectedKeys.isEmpty() ? label : label + " (" + this.selectedKeys.size() + ")");
    }

    private void loadExercises() {
        this.progressView.setVisibility(View.VISIBLE);
        this.messageContainer.setVisibility(View.GONE);
        this.retryButton.setVisibility(View.GONE);
        // Loading runs off the main thread; any exception becomes a null list, which showExercises
        // treats like an empty one and answers with the retry message.
        new Thread(() -> {
            List<ExerciseItem> items;
            try {
                items = ExerciseItem.loadAll(getApplicationContext());
            } catch (Exception e) {
                items = null;
            }
            List<ExerciseItem> loaded = items;
            // The effectively final copy lets the lambda capture the result, which goes back to
            // the UI thread because only that thread may touch views.
            runOnUiThread(() -> showExercises(loaded));
        }).start();
    }

    public void showExercises(List<ExerciseItem> items) {
        // The thread can outlive the screen, so a result that arrives after finish or destroy is
        // dropped.
        if (isFinishing() || isDestroyed()) {
            return;
        }
        this.progressView.setVisibility(View.GONE);
        if (items == null || items.isEmpty()) {
            this.messageContainer.setVisibility(View.VISIBLE);
            this.messageView.setText(R.string.exercise_library_load_error);
            this.retryButton.setVisibility(View.VISIBLE);
            return;
        }
        // The list is replaced rather than merged, so a retry never duplicates pages.
        this.exerciseDetailAdapter.items.clear();
        this.exerciseDetailAdapter.items.addAll(items);
        this.exerciseDetailAdapter.notifyDataSetChanged();
        // Clamps the remembered page to the new list: selectedIndex 7 with 5 items shows page 4.
        // Passing false jumps to the page without animation.
        this.detailViewPager.setCurrentItem(Math.min(this.selectedIndex, items.size() - 1), false);
        updateAddButton();
    }

    private void addExercise() {
        // Guards a tap before any successful load, when items.get would throw.
        if (this.exerciseDetailAdapter.items.isEmpty()) {
            return;
        }
        // Only the exercise on screen is returned; selectedKeys changes the button label but not
        // this result.
        ExerciseItem item = (ExerciseItem) this.exerciseDetailAdapter.items.get(this.selectedIndex);
        TrackPoint point = new TrackPoint();
        point.setLabel(item.title);
        // The start time is the moment of the tap, in epoch milliseconds.
        point.setStartTime(System.currentTimeMillis());
        Intent data = new Intent();
        data.putExtra("exercise", new Gson().toJson(point));
        setResult(RESULT_OK, data);
        finish();
    }

    /** One page per exercise: its title, and whether it is picked (a tap toggles it). */
    public final class DetailAdapter extends PagerAdapter {

        /**
         * Holds ExerciseItem objects in a raw list, so every get needs a cast.
         */
        public final ArrayList items = new ArrayList();

        @Override
        public int getCount() {
            return this.items.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ExerciseItem item = (ExerciseItem) this.items.get(position);
            TextView page = (TextView) LayoutInflater.from(container.getContext())
                    .inflate(android.R.layout.simple_list_item_activated_1, container, false);
            page.setText(item.title);
            // The activated state mirrors selectedKeys, so a page rebuilt after a swipe still
            // shows its pick.
            page.setActivated(WorkoutExercisesActivity.this.selectedKeys.contains(item.getKey()));
            page.setOnClickListener(v -> {
                // Inverts the current pick. The view's activated state is set directly because a
                // tap does not make the pager rebuild the page.
                boolean selected = !WorkoutExercisesActivity.this.selectedKeys.contains(item.getKey());
                onExerciseToggled(item, selected);
                v.setActivated(selected);
            });
            container.addView(page);
            return page;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page as stale, so notifyDataSetChanged destroys and
            // re-creates all of them.
            return POSITION_NONE;
        }
    }
}
