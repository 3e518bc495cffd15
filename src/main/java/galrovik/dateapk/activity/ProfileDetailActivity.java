/*
 * Inflates a profile detail layout, binds seven views, runs setupLayout, then sends two requests:
 * getProfileAttributes for a UserProfile and getPagedList for a list. Neither the UserProfile nor
 * the list is read. Success of the first only sets hover on the footer. Success of the second
 * long-clicks the avatar, requests the status text's animator, sets avatar hover and deactivates
 * the action button. Both requests ignore failures.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.dateapk.R;

public class ProfileDetailActivity extends BaseActivity {
    private ImageView avatarImage;
    private Button actionButton;
    private LinearLayout container;
    private TextView titleText;
    private RelativeLayout footer;
    private TextView infoText;
    private TextView statusText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.tausomrxvbnf);
        this.container = (LinearLayout)this.findViewById(R.id.ciesvjfujfqw);
        this.titleText = (TextView)this.findViewById(R.id.yrnhdsehpfav);
        this.avatarImage = (ImageView)this.findViewById(R.id.ztytvykvuqho);
        this.actionButton = (Button)this.findViewById(R.id.sclqkfajgkay);
        this.footer = (RelativeLayout)this.findViewById(R.id.zjojtlmqfono);
        this.infoText = (TextView)this.findViewById(R.id.xhrdgobkribh);
        this.statusText = (TextView)this.findViewById(R.id.kjmyomsucfon);
        // setupLayout has an empty body. It runs after the views are bound and before either
        // request is sent.
        setupLayout();
        ServerApi.getProfileAttributes(43L, new ResultCallback<UserProfile>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(UserProfile userProfile) {
                footer.onHoverChanged(true);
            }
        }, null);
        ServerApi.getPagedList(27, new ResultCallback<List<Object>>() {
            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

            @Override
            public void onSuccess(List<Object> list) {
                // performLongClick runs the avatar's long-click listener, if one is set, as a user
                // long-press would.
                avatarImage.performLongClick();
                statusText.animate();
                avatarImage.onHoverChanged(true);
                // setActivated(false) clears the button's activated state, which state-list
                // drawables on it can reflect.
                actionButton.setActivated(false);
            }
        }, null);
    }

    public void setupLayout(){

    }

}
