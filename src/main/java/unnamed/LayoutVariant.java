package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

import org.xmlpull.v1.XmlPullParser;

/**
 * One Variant of a layout description State: a size region and the constraints that apply inside
 * it. An unset bound (NaN) does not limit the region.
 */
public final class LayoutVariant {
    public float minWidth = Float.NaN;
    public float minHeight = Float.NaN;
    public float maxWidth = Float.NaN;
    public float maxHeight = Float.NaN;
    public int constraintId = -1;
    /** The constraints, when constraintId names a layout; null otherwise. */
    public ConstraintSet constraintSet;

    public LayoutVariant(Context context, XmlPullParser parser) {
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.Variant);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.Variant_constraints) {
                this.constraintId = a.getResourceId(attr, this.constraintId);
                if ("layout".equals(context.getResources().getResourceTypeName(this.constraintId))) {
                    this.constraintSet = new ConstraintSet();
                    this.constraintSet.clone(context, this.constraintId);
                }
            } else if (attr == R.styleable.Variant_region_heightLessThan) {
                this.maxHeight = a.getDimension(attr, this.maxHeight);
            } else if (attr == R.styleable.Variant_region_heightMoreThan) {
                this.minHeight = a.getDimension(attr, this.minHeight);
            } else if (attr == R.styleable.Variant_region_widthLessThan) {
                this.maxWidth = a.getDimension(attr, this.maxWidth);
            } else if (attr == R.styleable.Variant_region_widthMoreThan) {
                this.minWidth = a.getDimension(attr, this.minWidth);
            }
        }
        a.recycle();
    }

    /** True when width and height lie inside every bound that is set. */
    public boolean matches(float width, float height) {
        if (!Float.isNaN(this.minWidth) && width < this.minWidth) {
            return false;
        }
        if (!Float.isNaN(this.minHeight) && height < this.minHeight) {
            return false;
        }
        if (!Float.isNaN(this.maxWidth) && width > this.maxWidth) {
            return false;
        }
        return Float.isNaN(this.maxHeight) || height <= this.maxHeight;
    }
}
