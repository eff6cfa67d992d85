/*
 * Reads one Variant element's attributes from an XML parser into optional size bounds and a
 * constraints resource id, and matches then tests a width and height against those bounds. Any
 * bound left unset stays NaN, and matches skips it. The parser must sit on the element whose
 * attributes are wanted, because the attribute set is taken from its current position.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import com.mc.miband1.R;

import org.xmlpull.v1.XmlPullParser;

public final class RegionVariant {
    public float maxHeight;
    public float maxWidth;
    public float minHeight;
    public float minWidth;
    public int constraintsId;

    public RegionVariant(Context context, XmlPullParser xmlPullParser) {
        // All four bounds start as NaN, so a Variant without size attributes matches any size.
        this.minWidth = Float.NaN;
        this.minHeight = Float.NaN;
        this.maxWidth = Float.NaN;
        this.maxHeight = Float.NaN;
        // -1 stays as the id when no constraints attribute is given, because getResourceId falls
        // back to the current value.
        this.constraintsId = -1;
        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(Xml.asAttributeSet(xmlPullParser), R.styleable.Variant);
        int indexCount = obtainStyledAttributes.getIndexCount();
        // Only the attributes present in the XML are visited; getIndex maps position i to the
        // styleable index.
        for (int i = 0; i < indexCount; i++) {
            int index = obtainStyledAttributes.getIndex(i);
            if (index == R.styleable.Variant_constraints) {
                this.constraintsId = obtainStyledAttributes.getResourceId(index, this.constraintsId);
                String resourceTypeName = context.getResources().getResourceTypeName(this.constraintsId);
                context.getResources().getResourceName(this.constraintsId);
                if ("layout".equals(resourceTypeName)) {
                }
            } else if (index == R.styleable.Variant_region_heightLessThan) {
                // LessThan attributes set the upper bounds and MoreThan attributes set the lower
                // ones; getDimension converts the XML dimension to pixels.
                this.maxHeight = obtainStyledAttributes.getDimension(index, this.maxHeight);
            } else if (index == R.styleable.Variant_region_heightMoreThan) {
                this.minHeight = obtainStyledAttributes.getDimension(index, this.minHeight);
            } else if (index == R.styleable.Variant_region_widthLessThan) {
                this.maxWidth = obtainStyledAttributes.getDimension(index, this.maxWidth);
            } else if (index == R.styleable.Variant_region_widthMoreThan) {
                this.minWidth = obtainStyledAttributes.getDimension(index, this.minWidth);
            }
        }
        // The TypedArray must be recycled once every attribute has been read.
        obtainStyledAttributes.recycle();
    }

    /**
     * Equal values pass, e.g. width 600 matches both widthMoreThan
     * 600 and widthLessThan 600. A NaN size passes every bound, because comparisons with NaN are
     * false.
     */
    public final boolean matches(float width, float height) {
        float f3 = this.minWidth;
        if (!Float.isNaN(f3) && width < f3) {
            return false;
        }
        float f4 = this.minHeight;
        if (!Float.isNaN(f4) && height < f4) {
            return false;
        }
        float f5 = this.maxWidth;
        if (!Float.isNaN(f5) && width > f5) {
            return false;
        }
        float f6 = this.maxHeight;
        // The last bound returns the result directly: height 900 against a maxHeight of 800 gives
        // false, and height 700 gives true.
        if (Float.isNaN(f6) || !(height > f6)) {
            return true;
        }
        return false;
    }
}
