package unnamed;

import android.app.Activity;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.view.View;

import com.mc.miband1.ui.CustomViewPager;

/**
 * One place of the app that the settings search can open: the activity (className), the page or
 * tab inside it (targetClassName, scrollTarget), the collapsed section that may have to be opened
 * first (its expand button and container), and, once a search matched, the name of the matched
 * view (targetViewName). It travels in the intent that opens the screen, which then calls handle.
 */
public class FeatureRowHolder implements Parcelable {
    public int id;
    public String title;
    public String className;
    public String targetClassName;
    public String scrollTarget;
    public int expandButtonId;
    public int collapseCardId;
    public String targetViewName;

    public FeatureRowHolder(int id, String title, String className, String targetClassName, String scrollTarget) {
        this(id, title, className, targetClassName, scrollTarget, 0, 0);
    }

    public FeatureRowHolder(int id, String title, String className, String targetClassName, String scrollTarget,
                            int expandButtonId, int collapseCardId) {
        this.id = id;
        this.title = title;
        this.className = className;
        this.targetClassName = targetClassName;
        this.scrollTarget = scrollTarget;
        this.expandButtonId = expandButtonId;
        this.collapseCardId = collapseCardId;
    }

    public FeatureRowHolder(FeatureRowHolder other) {
        this(other.id, other.title, other.className, other.targetClassName, other.scrollTarget,
                other.expandButtonId, other.collapseCardId);
        this.targetViewName = other.targetViewName;
    }

    protected FeatureRowHolder(Parcel in) {
        id = in.readInt();
        title = in.readString();
        className = in.readString();
        targetClassName = in.readString();
        scrollTarget = in.readString();
        expandButtonId = in.readInt();
        collapseCardId = in.readInt();
        targetViewName = in.readString();
    }

    /**
     * Highlights the matched view on the opened screen: the view given, or else the view whose id
     * name is targetViewName. Posted, so it runs after the screen's layout.
     */
    public void handle(Activity activity, View view) {
        View target = view;
        if (target == null && !TextUtils.isEmpty(targetViewName)) {
            int viewId = activity.getResources().getIdentifier(targetViewName, "id", activity.getPackageName());
            if (viewId > 0) {
                target = activity.findViewById(viewId);
            }
        }
        if (target != null) {
            target.post(new DispatchRunnable(this, target, activity));
        }
    }

    /**
     * On a screen with tabs: selects the tab that targetClassName names by its index (when it is
     * one), then highlights the matched view.
     */
    public void apply(Activity activity, CustomViewPager viewPager) {
        try {
            int tab = Integer.parseInt(targetClassName);
            if (tab >= 0 && viewPager.getAdapter() != null && tab < viewPager.getAdapter().getCount()) {
                viewPager.setCurrentItem(tab, false);
            }
        } catch (NumberFormatException | NullPointerException ignored) {
            // Not a tab index: the screen has no tab to select.
        }
        handle(activity, null);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(id);
        dest.writeString(title);
        dest.writeString(className);
        dest.writeString(targetClassName);
        dest.writeString(scrollTarget);
        dest.writeInt(expandButtonId);
        dest.writeInt(collapseCardId);
        dest.writeString(targetViewName);
    }

    public static final Creator<FeatureRowHolder> CREATOR = new Creator<FeatureRowHolder>() {
        @Override
        public FeatureRowHolder createFromParcel(Parcel in) {
            return new FeatureRowHolder(in);
        }

        @Override
        public FeatureRowHolder[] newArray(int size) {
            return new FeatureRowHolder[size];
        }
    };
}
