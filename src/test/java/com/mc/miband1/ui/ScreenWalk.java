/*
 * Records every visible view of an activity's window as an indented tree, flags controls that a
 * user could not reach, and saves both as a text file and the window as a PNG under
 * target/screens. `faults` takes the window's decor view as the root and its size as the screen.
 * It then starts the recursive `walk`, which appends one line per view to a shared StringBuilder
 * and adds fault lines to a shared list. A "scrolled" flag passes down the recursion, so controls
 * inside a scrolling container are not faulted for lying beyond the screen's edges.
 */
package com.mc.miband1.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.HorizontalScrollView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** Prints each shown view's place and size on a 360 by 740 dp screen and lists the controls a user can't reach. */
final class ScreenWalk {

    private ScreenWalk() {
    }

    /** The faults of a screen: shown controls and texts that are 0 px, off the screen, or buttons without a word. */
    static List<String> faults(Activity activity, String name) {
        // The decor view is the root, so the walk covers the whole window, and the root's own
        // width and height become the screen rectangle that later off-screen checks intersect
        // against.
        View root = activity.getWindow().getDecorView();
        List<String> faults = new ArrayList<>();
        Rect screen = new Rect(0, 0, root.getWidth(), root.getHeight());
        StringBuilder tree = new StringBuilder();
        walk(root, screen, false, "", tree, faults);
        // The path is relative, so the files land under the directory the test run starts in; a
        // write failure is rethrown unchecked so the calling test fails instead of losing the
        // dump.
        File dir = new File("target/screens");
        dir.mkdirs();
        try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".txt"))) {
            out.write((tree + "\nFAULTS:\n" + String.join("\n", faults)).getBytes());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        // Bitmap.createBitmap throws for a zero width or height, so a window that has not been
        // laid out yet still gets its text dump but no picture.
        if (root.getWidth() > 0 && root.getHeight() > 0) {
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            try (FileOutputStream out = new FileOutputStream(new File(dir, name + ".png"))) {
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
        return faults;
    }

    private static void walk(View view, Rect screen, boolean scrolled, String indent, StringBuilder tree, List<String> faults) {
        // INVISIBLE and GONE views return here with their whole subtree, so nothing inside a
        // hidden parent is listed or faulted.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        int[] at = new int[2];
        view.getLocationOnScreen(at);
        // Only ids whose top byte is 0x7f, the app's own resource package, are looked up by name;
        // generated or framework ids get an empty name, and such views never count toward faults
        // below.
        String id = view.getId() > 0 && view.getId() >>> 24 == 0x7f ? view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String line = view.getClass().getSimpleName() + (id.isEmpty() ? "" : " #" + id) + text
                + " [" + at[0] + "," + at[1] + " " + view.getWidth() + "x" + view.getHeight() + "]";
        tree.append(indent).append(line).append('\n');
        // A view needs both a control kind and an app id to be checked; the first matching case
        // wins, so a 0 px control is never also reported as off screen or wordless.
        boolean control = view.isClickable() || view instanceof CompoundButton || (view instanceof TextView && !id.isEmpty());
        if (control && !id.isEmpty()) {
            if (view.getWidth() == 0 || view.getHeight() == 0) {
                faults.add("0 px: " + line);
            } else if (!scrolled && !Rect.intersects(screen, new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight()))) {
                faults.add("off screen: " + line);
            } else if (view instanceof android.widget.Button && ((TextView) view).getText().length() == 0
                    && view.getContentDescription() == null
                    && ((TextView) view).getCompoundDrawables()[0] == null
                    && !(view instanceof com.google.android.material.button.MaterialButton
                    && ((com.google.android.material.button.MaterialButton) view).getIcon() != null)) {
                faults.add("no word: " + line);
            }
        }
        // An AdapterView with zero width has its children skipped, so rows of a collapsed list are
        // not reported as 0 px controls.
        if (view instanceof ViewGroup && !(view instanceof AdapterView && view.getWidth() == 0)) {
            // The flag marks the children of a scrolling container; the container itself was
            // checked with its parent's flag, so a scroll view that lies off screen is still
            // reported.
            boolean scrolling = scrolled || view instanceof ScrollView || view instanceof NestedScrollView
                    || view instanceof HorizontalScrollView || view instanceof RecyclerView || view instanceof AdapterView
                    || view instanceof ViewPager;
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View child = group.getChildAt(i);
                // a pager's other pages are looked at when the user turns to them
                if (!(view instanceof ViewPager) || child.getLeft() == view.getScrollX()) {
                    walk(child, screen, scrolling, indent + "  ", tree, faults);
                }
            }
        }
    }
}
