package com.mc.miband1.ui;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.mc.miband1.R;

/**
 * Draws a filled circle in circleColor. The circle is centred in the view and its diameter equals
 * the view height.
 */
public class CircleView extends View {

    /**
     * Only readAttributes creates paint, and every constructor calls it. paint is set back
     * to null on detach and re-created on re-attach.
     */
    private Paint paint;

    /**
     * The color of the circle.
     */
    private int circleColor;

    /**
     * Simple constructor to use when creating a view from code.
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     */
    public CircleView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    /**
     * Constructor that is called when inflating a view from XML. This is called
     * when a view is being constructed from an XML file, supplying attributes
     * that were specified in the XML file. This version uses a default style of
     * 0, so the only attribute values applied are those in the Context's Theme
     * and the given AttributeSet.
     * <p/>
     * <p>
     * The method onFinishInflate() will be called after all children have been
     * added.
     * </p>
     *
     * @param context The Context the view is running in, through which it can
     *                access the current theme, resources, etc.
     * @param attrs   The attributes of the XML tag that is inflating the view.
     */
    public CircleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        readAttributes(context, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context  The Context the view is running in, through which it can
     *                 access the current theme, resources, etc.
     * @param attrs    The attributes of the XML tag that is inflating the view.
     * @param defStyle The default style to apply to this view. If 0, no style
     *                 will be applied (beyond what is included in the theme). This may
     *                 either be an attribute resource, whose value will be retrieved
     *                 from the current theme, or an explicit style resource.
     */
    public CircleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        readAttributes(context, attrs);
    }

    /**
     * Perform inflation from XML and apply a class-specific base style. This
     * constructor of View allows subclasses to use their own base style when
     * they are inflating. For example, a Button class's constructor would call
     * this version of the super class constructor and supply
     * <code>R.attr.buttonStyle</code> for <var>defStyle</var>; this allows the
     * theme's button style to modify all of the base view attributes (in
     * particular its background) as well as the Button class's attributes.
     *
     * @param context      The Context the view is running in, through which it can
     *                     access the current theme, resources, etc.
     * @param attrs        The attributes of the XML tag that is inflating the view.
     * @param defStyleAttr An attribute in the current theme that contains a
     *                     reference to a style resource that supplies default values for
     *                     the view. Can be 0 to not look for defaults.
     */
    @TargetApi(21)
    public CircleView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        readAttributes(context, attrs);
    }

    /**
     * Inflates xml attributes.
     *
     * @param context The context.
     * @param attrs   The attributes.
     */
    private void readAttributes(Context context, AttributeSet attrs) {

        if (attrs != null) {
            // Values come only from attrs and the theme. The defStyle arguments given to the
            // constructors are not passed here.
            TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.CircleView, 0, 0);

            try {
                // This reads the first attribute of the CircleView styleable. A missing value
                // gives 0, which is a fully transparent colour.
                circleColor = a.getInteger(0, 0);

            } finally {
                // recycle runs in finally, so the TypedArray is returned even if reading it
                // throws.
                a.recycle();
            }

        }
        // Set up the circle paint
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(circleColor);
    }

    /**
     * @param color Hexadecimal value of the circle color.
     */
    public void setCircleColor(int color) {
        circleColor = color;
        paint.setColor(color);

        invalidate();
        requestLayout();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        int h = this.getHeight();
        int w = this.getWidth();
        // The radius depends on height only and uses integer division. For w=100 and h=41, the
        // centre is (50, 20) and the radius is 20. A view narrower than it is tall clips the
        // circle at the sides.
        float radius = h / 2;

        canvas.drawCircle(w / 2, h / 2, radius, paint);
    }

    @Override
    public void setBackgroundColor(int colour) {
        // This recolours the circle instead of the view background. super is not called, so the
        // real background is left unchanged.
        circleColor = colour;
        paint.setColor(circleColor);
        invalidate();
        requestLayout();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (paint == null) {
            paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(circleColor);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        paint = null;
    }
}
