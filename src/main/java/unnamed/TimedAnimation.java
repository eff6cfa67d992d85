/*
 * Moves a progress value from 0 toward 1, or back toward 0 after reverse(), by the time that
 * passes between calls to tick(). The value goes through the optional interpolator and then to the
 * PropertyUpdater for its view. The constructor adds the animation to the host's animations list
 * and ticks once. A tick invalidates the host view when progress is short of its end or the update
 * reports a change, so another frame can follow. At an end the animation joins the host's finished
 * list, unless it is persistent and reached 1.
 */
package unnamed;

import android.graphics.Rect;
import android.view.animation.Interpolator;

import java.util.ArrayList;

/**
 * Drives a progress value between 0 and 1 over time and applies it to a view
 * through a PropertyUpdater.
 */
public final class TimedAnimation {
    public final int duration;
    public final Interpolator interpolator;
    public final int endTagKey;
    public final int startTagKey;
    public final ValueHolder tempValues = new ValueHolder();
    public final PropertyUpdater updater;
    public final AnimationHost host;
    public final Rect bounds = new Rect();
    public boolean persistent = false;
    public float progress;
    public long lastNanos;
    public float speed;
    public boolean reversing = false;

    /**
     * speedDivisor is the run time in milliseconds, and speed is its reciprocal per millisecond.
     * For example, 250 gives 0.004, so progress reaches 1 after about 250 ms, while 0 gives
     * Float.MAX_VALUE and the run completes at once. Only mode 3 is read, and it sets persistent.
     */
    public TimedAnimation(AnimationHost host, PropertyUpdater updater, int speedDivisor, int duration, int mode,
                          Interpolator interpolator, int startTagKey, int endTagKey) {
        this.host = host;
        this.updater = updater;
        this.duration = duration;
        this.lastNanos = System.nanoTime();
        if (host.animations == null) {
            host.animations = new ArrayList();
        }
        host.animations.add(this);
        this.interpolator = interpolator;
        this.startTagKey = startTagKey;
        this.endTagKey = endTagKey;
        if (mode == 3) {
            this.persistent = true;
        }
        float rate = speedDivisor == 0 ? Float.MAX_VALUE : 1.0f / ((float) speedDivisor);
        this.speed = rate;
        tick();
    }

    public final void tick()
    {
        if (this.reversing)
        {
            long now = System.nanoTime();
            // Nanoseconds times 1e-6 are milliseconds, so speed is progress per millisecond, and
            // the clamp below stops an overshoot past 0.
            progress = progress - speed * (float)((now - lastNanos) * 1e-06);
            lastNanos = now;
            if (progress < 0.0F)
            {
                progress = 0.0F;
            }
            float value = progress;
            if (interpolator != null)
            {
                value = interpolator.getInterpolation(value);
            }
            boolean changed = updater.update(value, now, tempValues, updater.view);
            if (progress <= 0.0F)
            {
                // A key of -1 skips its tag. Otherwise the start tag gets the finish time in
                // nanoseconds and the end tag is cleared.
                if (startTagKey != -1)
                {
                    updater.view.setTag(startTagKey, Long.valueOf(System.nanoTime()));
                }
                if (endTagKey != -1)
                {
                    updater.view.setTag(endTagKey, null);
                }
                host.finished.add(this);
            }
            if (progress > 0.0F || changed)
            {
                host.view.invalidate();
            }
        } else
        {
            long now = System.nanoTime();
            progress = progress + speed * (float)((now - lastNanos) * 1e-06);
            lastNanos = now;
            if (progress >= 1.0F)
            {
                progress = 1.0F;
            }
            float value = progress;
            if (interpolator != null)
            {
                value = interpolator.getInterpolation(value);
            }
            boolean changed = updater.update(value, now, tempValues, updater.view);
            if (progress >= 1.0F)
            {
                if (startTagKey != -1)
                {
                    updater.view.setTag(startTagKey, Long.valueOf(System.nanoTime()));
                }
                if (endTagKey != -1)
                {
                    updater.view.setTag(endTagKey, null);
                }
                // Persistent animations stay registered at full progress instead of being
                // finished.
                if (!persistent)
                {
                    host.finished.add(this);
                }
            }
            if (progress < 1.0F || changed)
            {
                host.view.invalidate();
                return;
            }
        }
    }

    /**
     * Makes tick count down from the current progress. A duration of -1 keeps the forward speed
     * and 0 makes the next tick drop to 0. Otherwise speed is 1/duration, so 200 gives 0.005 per
     * ms. lastNanos is reset so that time before this call is not counted.
     */
    public final void reverse()
    {
        reversing = true;
        if (duration != -1)
        {
            float rate;
            if (duration == 0)
            {
                rate = 3.40282347E+38F;
            } else
            {
                rate = 1.0F / (float)duration;
            }
            speed = rate;
        }
        host.view.invalidate();
        lastNanos = System.nanoTime();
    }
}
