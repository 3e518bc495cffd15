/*
 * Inflates a text layout and binds a single TextView into titleText. Nothing else is set, so the
 * user sees the layout's own content.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class TextActivity extends BaseActivity {
    private TextView titleText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zvutmvgugupk);
        this.titleText = (TextView)this.findViewById(R.id.helbntidixvo);
    }

}
