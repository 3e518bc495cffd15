/*
 * Displays a layout that contains an ImageView and, on creation, binds that view to a field
 * through the superclass findViewById.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.ImageView;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class ImageViewActivity extends BaseActivity {
    private ImageView imageView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jplmxbscyrvi);
        this.imageView = (ImageView) super.findViewById(R.id.sphsuvmamsna);
    }
}
