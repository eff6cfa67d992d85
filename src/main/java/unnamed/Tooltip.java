package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.graphics.drawable.GradientDrawable;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.mc.miband1.R;

/**
 * A short hint in a bubble over the screen, at the position its params give (below the target
 * view when one is set). Depending on its params a touch on the bubble or beside it closes it;
 * other touches reach the screen below.
 */
public final class Tooltip extends PopupView {

    public final TooltipParams params;
    public final TextView bubble;

    Tooltip(Context context, TooltipParams params, CharSequence text) {
        super(context);
        this.params = params;
        float density = context.getResources().getDisplayMetrics().density;
        bubble = new TextView(context);
        bubble.setText(text);
        int padding = Math.round(12 * density);
        bubble.setPadding(padding, padding, padding, padding);
        bubble.setTextColor(ContextCompat.getColor(context, android.R.color.white));
        GradientDrawable background = new GradientDrawable();
        background.setColor(0xE6333333);
        background.setCornerRadius(8 * density);
        bubble.setBackground(background);
        if (params.maxWidth > 0) {
            bubble.setMaxWidth(Math.round(params.maxWidth * density));
        }
        LayoutParams layoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        layoutParams.leftMargin = Math.max(0, params.positionX);
        layoutParams.topMargin = Math.max(0, params.positionY);
        addView(bubble, layoutParams);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() != MotionEvent.ACTION_DOWN) {
            return false;
        }
        Rect bounds = new Rect();
        bubble.getHitRect(bounds);
        boolean inside = bounds.contains((int) event.getX(), (int) event.getY());
        if ((inside && params.dismissOnTouch) || (!inside && params.dismissOnOutsideTouch)) {
            dismiss();
            return true;
        }
        return false;
    }

    /** Collects a tooltip's text and params before it is built. */
    public static final class Builder {
        public final Context context;
        public final TooltipParams params = new TooltipParams();
        private CharSequence text = "";

        public Builder(Context context) {
            this.context = context;
        }

        /** Places the tooltip just below the target view, at its left edge. */
        public Builder setTarget(View target) {
            if (target != null) {
                int[] location = new int[2];
                target.getLocationOnScreen(location);
                params.positionX = location[0];
                params.positionY = location[1] + target.getHeight();
            }
            return this;
        }

        public Builder setText(CharSequence text) {
            this.text = text;
            return this;
        }

        public Tooltip build() {
            return new Tooltip(context, params, text);
        }
    }
}
