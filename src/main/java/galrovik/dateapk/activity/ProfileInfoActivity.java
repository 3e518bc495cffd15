/*
 * Inflates a profile info layout, binds five views by id, and sends a sendHi request with a fixed
 * id. Both callbacks are empty, so neither success nor failure changes the screen. The bound
 * fields are not read again in this class.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.usa3f0.dateapk.R;

public class ProfileInfoActivity extends BaseActivity {
    private RelativeLayout footer;
    private LinearLayout container;
    private ImageView photo;
    private LinearLayout bodyLayout;
    private TextView nameText;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.jsjbuslwmlnf);
        this.container = (LinearLayout)this.findViewById(R.id.dqdsflymhxfb);
        this.footer = (RelativeLayout)this.findViewById(R.id.nooxztbaleou);
        this.bodyLayout = (LinearLayout)this.findViewById(R.id.hpjuetzkeguz);
        this.photo = (ImageView)this.findViewById(R.id.hksyfdjsdaeu);
        this.nameText = (TextView)this.findViewById(R.id.azjhrzlisdvt);
        // The result type is ServerClient.EmptyResult and the third argument is null, the same
        // shape as the other ServerApi calls in these activities, so success carries no data to
        // show.
        ServerApi.sendHi(87L, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(ServerClient.EmptyResult result) {

            }
        }, null);
    }
}
