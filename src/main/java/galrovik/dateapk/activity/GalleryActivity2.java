/*
 * Binds a title text view and an action button, then runs three setup methods in order. It then
 * fires two ServerApi requests whose success callbacks act on those same views. The view fields
 * must be assigned before startAnimations runs, since it dereferences both.
 */
package galrovik.dateapk.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.cecommon.server.ConfigApi;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.usa3f0.dateapk.R;

public class GalleryActivity2 extends BaseActivity {

    private TextView titleView;
    private Button actionButton;

    public void setupViews() {
    }

    public void setupListeners() {
    }

    public void startAnimations() {
        ConfigApi.mutateState();
        // animate() only returns the view's ViewPropertyAnimator; with no property set on it,
        // nothing moves, so both views stay as they are.
        titleView.animate();
        actionButton.animate();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cvlpupjejesa);

        // 绑定视图
        titleView = (TextView) findViewById(R.id.izlkitrazakj);
        actionButton = (Button) findViewById(R.id.etggwxktwuhs);

        // 使用方法
        setupViews();
        setupListeners();
        startAnimations();

        // Both requests pass null as the last argument and leave onFailure empty, so a failed call
        // changes nothing on screen.
        ServerApi.getProfileAttributes(90L, new ResultCallback<UserProfile>() {
            @Override
            public void onSuccess(UserProfile result) {
                titleView.showContextMenu();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
        ServerApi.getHomeUserList(100, new ResultCallback<List<UserProfile>>() {
            @Override
            public void onSuccess(List<UserProfile> result) {
                // This calls the button's hover-change hook directly; it does not set the hovered
                // state that setHovered manages.
                actionButton.onHoverChanged(true);
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }
        }, null);
    }
}
