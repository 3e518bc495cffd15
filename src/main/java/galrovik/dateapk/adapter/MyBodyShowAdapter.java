/*
 * Gives the app package its own adapter type. The constructor only passes the context on to
 * BodyShowAdapter.
 */
package galrovik.dateapk.adapter;

import android.content.Context;

import galrovik.usa3f0.cecommon.adapter.BodyShowAdapter;

/**
 * Adds nothing of its own, so all behaviour comes from BodyShowAdapter.
 */
public class MyBodyShowAdapter extends BodyShowAdapter {

    public MyBodyShowAdapter(Context context) {
        super(context);
    }
}
