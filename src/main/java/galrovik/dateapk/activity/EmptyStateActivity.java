/*
 * Displays a fixed layout with no view lookups, state or requests; anything beyond inflating the
 * layout is inherited.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class EmptyStateActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.nsbecdfaxcyg);
    }
}
