/*
 * Inflates one layout in onCreate and looks up five of its views into fields. Nothing else in the
 * class reads or changes those fields after that.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.dateapk.R;

public class EmptyStateActivity2 extends BaseActivity {

    private View rootView;
    private RelativeLayout contentLayout;
    private RelativeLayout footerLayout;
    private Button actionButton;
    private ImageView avatarImage;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.zwrynuortnbu);

        // 绑定视图
        rootView = findViewById(R.id.rmyxysiwqsuf);
        // Each cast assumes the layout declares that id with the matching widget type. A different
        // type throws ClassCastException, and a missing id leaves the field null.
        contentLayout = (RelativeLayout) findViewById(R.id.jmoemjadgtdf);
        footerLayout = (RelativeLayout) findViewById(R.id.pzduygbizqjk);
        actionButton = (Button) findViewById(R.id.bchafbkjdlha);
        avatarImage = (ImageView) findViewById(R.id.mftvjzevoidu);
    }
}
