/*
 * Shows a single-layout screen and keeps a reference to its image view, which is looked up once
 * the layout is inflated in onCreate.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.ImageView;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class AvatarActivity extends BaseActivity {

    private ImageView photoImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ynjealumjydd);

        photoImage = (ImageView) findViewById(R.id.mhxxggxugyef);
    }
}
