/*
 * Reads one State tag from the parser's current position: its id and its constraints reference.
 * When that reference names a layout resource, the layout is cloned into a ConstraintSet. The
 * constructor leaves variants empty.
 */
package unnamed;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.Xml;

import androidx.constraintlayout.widget.ConstraintSet;
import androidx.constraintlayout.widget.R;

import java.util.ArrayList;

import org.xmlpull.v1.XmlPullParser;

/**
 * One State of a layout description: its id, its own constraints and the size variants read after
 * it.
 */
public final class LayoutState {
    public int id;
    public final ArrayList<LayoutVariant> variants = new ArrayList<>();
    /**
     * -1 means the tag had no constraints attribute.
     */
    public int constraintId = -1;
    /** The constraints, when constraintId names a layout; null otherwise. */
    public ConstraintSet constraintSet;

    public LayoutState(Context context, XmlPullParser parser) {
        // The attribute set comes from the parser's current event, so the parser must be
        // positioned on the State tag.
        TypedArray a = context.obtainStyledAttributes(Xml.asAttributeSet(parser), R.styleable.State);
        int count = a.getIndexCount();
        for (int i = 0; i < count; i++) {
            int attr = a.getIndex(i);
            if (attr == R.styleable.State_android_id) {
                this.id = a.getResourceId(attr, this.id);
            } else if (attr == R.styleable.State_constraints) {
                this.constraintId = a.getResourceId(attr, this.constraintId);
                // A constraints reference of any other resource type keeps only its id, and
                // constraintSet stays null.
                if ("layout".equals(context.getResources().getResourceTypeName(this.constraintId))) {
                    this.constraintSet = new ConstraintSet();
                    this.constraintSet.clone(context, this.constraintId);
                }
            }
        }
        // The TypedArray is recycled once every attribute has been read.
        a.recycle();
    }
}
