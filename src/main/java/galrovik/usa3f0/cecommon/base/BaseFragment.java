/*
 * Fragment base whose lookups search only this page's own view, plus a redraw hook for the tab
 * host.
 */
package galrovik.usa3f0.cecommon.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the tab pages: looks views up in the page's own view.
 */
public class BaseFragment extends Fragment {

    public View findViewById(int id) {
        // getView is null before onCreateView returns and after the view is destroyed, so a lookup
        // at those times throws NullPointerException.
        return getView().findViewById(id);
    }

    public View findView(int id) {
        return findViewById(id);
    }

    /**
     * Called by the tab host just before the page is shown again: redraws its view.
     */
    public void redraw() {
        View view = getView();
        // Unlike the lookups above, redraw does nothing for a page that has no view yet.
        if (view != null) {
            view.invalidate();
        }
    }
}
