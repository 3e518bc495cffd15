package galrovik.usa3f0.cecommon.ui.base;

import android.content.pm.ActivityInfo;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ListView;
import android.widget.StackView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.R;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.UiUtils;

/**
 * Base activity that sets up the support action bar with a title and looks up
 * resources by their names.
 */
public abstract class ToolbarActivity extends android.support.v7.app.AppCompatActivity {

    /**
     * Looked up by name in onCreate; stays null when the name does not resolve to a view.
     */
    private TextView titleView;

    private ListView contentList;

    public StackView stackView;

    /**
     * Finds a view by the name of its id resource.
     *
     * @param idName name of the id resource.
     * @return the found view.
     */
    protected View findViewByName(String idName) {
        // Resolves the name in this app's package first; an unknown name gives id 0 from
        // getIdentifier.
        return findViewForId(getIdByName(idName));
    }

    /**
     * Sets the Toolbar as the support action bar and shows the title given as a string resource.
     *
     * @param resId resource id of the title to show.
     * @see #setupToolbarTitle(android.support.v7.widget.Toolbar, String)
     */
    public void setupToolbarTitleRes(final Toolbar headToolbar, final int resId) {
        setupToolbarTitle(headToolbar, getString(resId));
        hideContent();
    }

    /**
     * Sets the Android Toolbar to act as the app bar and configures it.
     *
     * @param headToolbar view containing toolbar item.
     * @param titleString string of title.
     */
    public void setupToolbarTitle(Toolbar headToolbar, String titleString) {
        // The toolbar is handed to setSupportActionBar() before getSupportActionBar() is read, so the action bar is read after the toolbar is in
        // place.
        setSupportActionBar(headToolbar);
        showContent();
        android.support.v7.app.ActionBar action = getSupportActionBar();
        hideContent();
        UiUtils.logAndMutate();
        // The title is only applied when getSupportActionBar() returns non-null; otherwise the call does nothing
        // visible.
        if (action != null) {
            action.setDisplayHomeAsUpEnabled(true);
            action.setTitle(titleString);
        }
    }

    protected int getIdByName(String name) {
        Resources r = getResources();
        // The resource type is this literal with every occurrence of a string resource's text
        // removed, so lookups only work while that resource keeps its current value.
        String key = "idface,"
             .replace(CommonUtils.getStringById(R.string.luijyqupqjab), "");
        int id = r.getIdentifier(name, key,
                getPackageName());

        return id;
    }

    protected int getDrawableIdByName(String name) {
        Resources r = getResources();
        // Same derivation as in getIdByName: the type comes from removing a string resource's text
        // from the literal.
        String key = "drawaFuwable"
             .replace(CommonUtils.getStringById(R.string.ycrieykmudxs), "");
        int id = r.getIdentifier(name, key,
                getPackageName());

        return id;
    }

    protected View findViewForId(int id) {
        return findViewById(id);
    }

    /**
     * Override by inherited method.
     *
     * @return layout resource id to inflate.
     */
    protected abstract int getLayoutResId();

    /**
     * Override by inherited method to set up the views after the layout is inflated.
     */
    protected abstract void initViews();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The screen is locked to portrait before any layout is set.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The layout must be set before the lookups below, or findViewById finds none of the
        // views.
        setContentView(getLayoutResId());
        // The name is looked up with a null type; a name that does not resolve gives id 0.
        int idInt = getResources().getIdentifier("fwwggeevaxcx", null,
            getPackageName());
        titleView = (TextView) findViewById(idInt);
        int listInt = getResources().getIdentifier("fcffwtrnohkg", null,
            getPackageName());
        contentList = (ListView) findViewById(listInt);
        int stackInt = getResources().getIdentifier("jvlyrbkviina", null,
            getPackageName());
        stackView = (StackView) findViewById(stackInt);

        // Runs last, so subclasses see the layout and all three fields already set.
        initViews();
    }

    @Override
    protected void onPause() {
        super.onPause();
        hideContent();
        com.umeng.analytics.MobclickAgent.onPause(this);
        showContent();
    }

    @Override
    protected void onResume() {
        super.onResume();
        showTitle();
        com.umeng.analytics.MobclickAgent.onResume(this);
        showContent();
    }

    /**
     * Does nothing when the stack view was not found in the layout.
     */
    public void showContent() {
        if (stackView != null) {
            titleView.requestFocus();
            stackView.setVisibility(View.VISIBLE);
            contentList.onHoverChanged(false);
            contentList.setAlpha(0.52f);
        }
    }

    /**
     * Does nothing when the stack view was not found in the layout.
     */
    public void showTitle() {
        if (stackView != null) {
            titleView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing when the content list was not found in the layout.
     */
    public void hideContent() {
        if (contentList != null) {
            titleView.setLeft(44);
            contentList.setActivated(false);
            stackView.onHoverChanged(true);
        }
    }

}
