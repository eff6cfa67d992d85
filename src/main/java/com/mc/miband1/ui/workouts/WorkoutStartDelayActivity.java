/*
 * Counts down the start delay taken from the WorkoutInfo in the "workout" extra and then answers
 * the caller. The countdown Runnable runs on a main-thread Handler, redraws the seconds left and
 * posts itself again until the end time passes, then finishes with RESULT_OK. A missing extra
 * gives a zero delay, so the first run finishes at once. onDestroy removes all pending posts, so
 * the Runnable stops with the screen.
 */
package com.mc.miband1.ui.workouts;

import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Button;
import android.widget.TextView;

import com.mc.miband1.R;

import unnamed.BaseActivity2;
import unnamed.UiUtils;

/**
 * Counts down the workout's start delay. The caller starts the workout itself when the delay is
 * over; "start now" answers 10118 and cancel answers RESULT_CANCELED.
 */
public class WorkoutStartDelayActivity extends BaseActivity2 {
    public static final int RESULT_START_NOW = 10118;

    public final Handler handler = new Handler(Looper.getMainLooper());
    private long endTime;

    private final Runnable countdown = new Runnable() {
        @Override
        public void run() {
            long left = endTime - System.currentTimeMillis();
            if (left <= 0) {
                setResult(RESULT_OK);
                finish();
                return;
            }
            TextView text = findViewById(R.id.textViewWorkoutStartCountdown);
            if (text != null) {
                // Rounds up: 1500 ms left shows 2, and anything from 1 to 1000 ms shows 1, so 0
                // never appears before the screen finishes.
                text.setText(String.valueOf((left + 999) / 1000));
            }
            // Redraws at least every 250 ms so the shown second changes close to its boundary, and
            // waits only the remaining time when less is left.
            handler.postDelayed(this, Math.min(left, 250));
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        UiUtils.applyLanguageLocale(this);
        setContentView(R.layout.activity_workout_start_delay);

        WorkoutInfo workoutInfo = getIntent().getParcelableExtra("workout");
        int delaySeconds = workoutInfo != null ? workoutInfo.getWorkoutStartDelay() : 0;
        // The long factor keeps the product from overflowing int for large delays.
        endTime = System.currentTimeMillis() + delaySeconds * 1000L;

        Button startNow = findViewById(R.id.buttonWorkoutStartNow);
        startNow.setText(getString(R.string.start));
        startNow.setOnClickListener(v -> {
            setResult(RESULT_START_NOW);
            finish();
        });
        Button cancel = findViewById(R.id.buttonWorkoutStartCancel);
        cancel.setText(getString(R.string.cancel));
        cancel.setOnClickListener(v -> handleBackPressed());

        handler.post(countdown);
    }

    @Override
    public void handleBackPressed() {
        setResult(RESULT_CANCELED);
        finish();
    }

    @Override
    public void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
