package unnamed;

import android.view.MotionEvent;
import android.view.View;

/**
 * Touch listener that consumes all events in mode 0 and passes them on otherwise.
 */
public final class ConsumeTouchListener implements View.OnTouchListener
{
    public final int mode;

    public ConsumeTouchListener(int mode)
    {
        this.mode = mode;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event)
    {
        switch (this.mode)
        {
            case 0:
                // Returning true consumes the event, so the view's own touch handling, including
                // clicks, never runs.
                return true;

            default:
                return false;
        }
    }
}
