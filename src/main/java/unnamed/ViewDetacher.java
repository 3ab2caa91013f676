/*
 * Removes a view from its parent ViewGroup, and does nothing when the view has no parent or some
 * other kind of parent.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * Takes a view out of its parent, so that it can be added to another one.
 */
public class ViewDetacher {
    public static void detach(View view) {
        ViewParent parent = view.getParent();
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }
}
