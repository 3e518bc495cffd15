/*
 * Shows one member's profile. initViews binds the views and then calls refreshUserInfo.
 * refreshUserInfo takes the member id either from HeadIconAdapter.clickedUsers at a start index or
 * from an id extra, and then fetches the member's detail from the server. On success the callback
 * replaces memberList and profile, and loadUserData runs showMember on the UI thread. showMember
 * fills the title, avatar, audio, stats, photos, labels, basic-info rows and the say-hi handler.
 * Greeting a member records the id in UserDataStore, so later visits show the visited drawable.
 * Scrolling fades in the title bar background.
 */
package galrovik.dateapk.activity;

import android.content.Intent;
import android.support.design.widget.Snackbar;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.Arrays;
import java.util.List;

import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.ServerConfig;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.AudioPlayerView;
import galrovik.usa3f0.cecommon.customview.ExpandableGridView;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.usa3f0.cecommon.data.UserDetail;
import galrovik.usa3f0.cecommon.data.UserProfile;
import galrovik.usa3f0.cecommon.messagebar.TopMessageBarManager;
import galrovik.usa3f0.cecommon.ui.base.FeatureBaseActivity;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DialogHelper;
import galrovik.cecommon.utils.OptionLists;
import galrovik.usa3f0.dateapk.R;
import galrovik.dateapk.adapter.HeadIconAdapter;
import galrovik.dateapk.adapter.PhotoGridAdapter;
import galrovik.dateapk.adapter.StringItemAdapter;
import galrovik.usa3f0.dateapk.navigation.ChatNavigator;

public class UserDetailActivity extends FeatureBaseActivity implements
        ViewTreeObserver.OnScrollChangedListener, AudioPlayerView.AudioStatusListener {

    private static final String TAG = UserDetailActivity.class.getSimpleName();

    // Extra keys: a filler held in a string resource is stripped from each literal.
    public static final String EXTRA_FROM_FRAGMENT = "ExtraFromNeadecisionsrbyFragment"
            .replace(CommonUtils.getStringById(R.string.uqsblwmtueif), "");
    public static final String EXTRA_LIST_START_INDEX = "ExtraMemRepublicberListStartIndex"
            .replace(CommonUtils.getStringById(R.string.rzkpzkupnzkg), "");
    public static final String EXTRA_FROM_CHAT = "ExtraFroQuezonmChat"
            .replace(CommonUtils.getStringById(R.string.erdbpxwskcoo), "");
    public static final String EXTRA_MEMBER_ID = "ExtraMBolemberId"
            .replace(CommonUtils.getStringById(R.string.xmveqvqhqbou), "");

    /**
     * Holds either the list a member was clicked from or, after the fetch, a one-element list.
     * memberIndex selects the entry that showMember reads.
     */
    private List<UserProfile> memberList;
    private int memberIndex = 0;
    private UserProfile member;
    /**
     * Id of the member on screen. refreshUserInfo sets it, and the report click, the visited
     * checks and requestSayHi all read it.
     */
    private long memberId;
    /**
     * Stays null until the detail fetch succeeds. showMember reads profile.BodyShows and
     * profile.PrivatePhotos, so showMember must only run after that.
     */
    private UserDetail profile = null;

    // UI references.
    private TitleBarView titleBar;
    private ScrollView scrollView;
    private ImageView bigIconView;
    private AudioPlayerView audioPlayer;
    private TextView audioText;
    private View audioArea;
    private TextView ageText;
    private TextView areaText;
    private TextView heightText;
    private TextView weightText;
    private TextView descriptionText;
    private ExpandableGridView photoListView;
    private PhotoGridAdapter photoAdapter;
    private ExpandableGridView labelList;
    private StringItemAdapter labelAdapter;
    private View labelArea;
    private LinearLayout basicInfoContainer;
    private View sayHiButton;

    /**
     * Resolves which member to show, adjusts the say-hi button, starts the detail request and
     * wires the report action. It depends on sayHiButton and titleBar already being bound.
     */
    private void refreshUserInfo() {
        Intent intent = getIntent();
        boolean isFromList = intent.getBooleanExtra(EXTRA_FROM_FRAGMENT, false);
        boolean isFromChat = intent.getBooleanExtra(featureTag, false);
        long memberId = 0;
        // In list mode, the id comes from the shared clicked-user list at the given start index,
        // which defaults to 0. An index outside that list makes get throw.
        if (isFromList) {
            memberList = HeadIconAdapter.clickedUsers;
            Log.d(TAG, "membercub NBAList = ".replace(CommonUtils.getStringById(R.string.urqrugqyvnpk), "") + memberList);
            memberIndex = intent.getIntExtra(EXTRA_LIST_START_INDEX, 0);
            memberId = memberList.get(memberIndex).Id;
            Log.d(TAG, "EryaisFromBodyShowHomeLineAdapter id = ".replace(CommonUtils.getStringById(R.string.yagzrxtrtlua), "") + memberId);
        } else {
            memberId = intent.getLongExtra(EXTRA_MEMBER_ID, 0);
            Log.d(TAG, "RecommendIdfunctions = ".replace(CommonUtils.getStringById(R.string.fqidlyleucsj), "") + memberId);
        }
        // INVISIBLE hides the button but keeps its space in the layout.
        if (isFromChat) {
            sayHiButton.setVisibility(View.INVISIBLE);
        } else {
            sayHiButton.setVisibility(View.VISIBLE);
        }

        // An id of 0 means neither branch supplied an id, since both default to 0, and the
        // activity is finished.
        if (memberId == 0) {
            finish();
        }
        this.memberId = memberId;
        // A member greeted before gets the visited background up front. The click handler below
        // repeats the check on every tap.
        if (UserDataStore.getInstance().isVisited(memberId)) {
            sayHiButton.setBackground(getResources().getDrawable(R.drawable.icjpqbvgxzge));
        }
        ServerApi.getViewProfileWithBodyShow(memberId, new ResultCallback<UserDetail>() {
            @Override
            public void onSuccess(UserDetail result) {
                // The list is replaced by a one-element list of the fetched member, and the index
                // is reset to 0. That way showMember reads the fresh record, not the list entry
                // used to get its id.
                memberList = Arrays.asList(result.Member);
                Log.d(TAG, "ViewProfileWithBodyShows succesummers.ss memberList ".replace(CommonUtils.getStringById(R.string.cgzozypbbaid), "") + memberList);
                // show big head icon, audio, other infors below.
                memberIndex = 0;
                profile = result;
                loadUserData();
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
                // A failed fetch closes the screen, because showMember cannot run without profile.
                finish();
            }
        }, this);
        // The report dialog reads the memberId field when the user clicks, not when the listener
        // is created.
        titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogHelper.showReportDialog(UserDetailActivity.this, UserDetailActivity.this.memberId);
            }
        });
    }

    /**
     * Routes showMember through runOnUiThread, so the view updates run on the main thread
     * whichever thread delivers the fetch callback.
     */
    private void loadUserData() {
        runOnUiThread(new Runnable() {
            public void run() {
                showMember();
            }
        });
    }

    /**
     * Fills the screen from memberList[memberIndex] and from profile, so both must already be set
     * by the fetch callback.
     */
    private void showMember() {
        member = memberList.get(memberIndex);

        titleBar.setCenterTitleText(member.Name);
        ImageLoader.getInstance().displayImage(member.BigIconUrl,
                bigIconView, ImageOptions.defaultOptions);
        // Without a recording, the player gets a static icon and a tapping the area only shows a
        // snackbar. With a recording, the player gets the audio path and this activity as
        // listener, so onIdle, onPlaying and onPaused keep the label in step.
        if (CommonUtils.isBlank(member.Recording)) {
            audioPlayer.setImageRes(R.drawable.tiqnxfbcjttw);
            audioText.setText(R.string.raodqltmvxxb);
            audioArea.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Snackbar.make(audioPlayer, R.string.cbdqnkxdagks, Snackbar.LENGTH_SHORT).show();
                }
            });
        } else {
            audioPlayer.setImageRes(R.drawable.tyuplpjbzqni);
            audioText.setText(R.string.rcluihxzpxwt);
            audioPlayer.setAudioPath(member.Recording);
            audioPlayer.setAudioStatusListener(this);
        }
        // The age is inserted into a string-resource format, so the resource must hold a
        // placeholder that fits member.Age.
        ageText.setText(String.format(getString(R.string.rohsaupizmgm), member.Age));
        areaText.setText(member.Area);
        heightText.setText(OptionLists.formatHeight(member));
        weightText.setText(OptionLists.formatWeightOrBodyType(member));
        descriptionText.setText(member.Description);

        // A new adapter is built on each call. Body-show items are added first, then the URLs of
        // the private photos.
        photoAdapter = new PhotoGridAdapter(this, photoListView, member.Gender);
        photoAdapter.addItems(profile.BodyShows);
        photoAdapter.addPhotoUrls(Photo.getUrlsList(profile.PrivatePhotos));
        photoListView.setAdapter(photoAdapter);

        // An empty label array hides the whole label area. Otherwise the labels are shown through
        // a new StringItemAdapter.
        if (member.Labels.length == 0) {
            labelArea.setVisibility(View.GONE);
        } else {
            labelAdapter = new StringItemAdapter(this);
            labelAdapter.updateItems(Arrays.asList(member.Labels), false);
            labelList.setAdapter(labelAdapter);
        }

        // Each basic-info row inflates the same row layout, sets a title and a value, and appends
        // the row to the container. Work, education, income and constellation rows are skipped
        // when CommonUtils.isIgnoredValue reports their value.
        if (!CommonUtils.isIgnoredValue(member.Work)) {
            View view = View.inflate(this, R.layout.xccgpocnrurq, null);
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_title))
                    .setText(getString(R.string.urbvyrefjdpm));
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_content))
                    .setText(member.Work);
            basicInfoContainer.addView(view);
        }
        if (!CommonUtils.isIgnoredValue(member.Education)) {
            View view = View.inflate(this, R.layout.xccgpocnrurq, null);
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_title))
                    .setText(getString(R.string.euefoedibzxj));
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_content))
                    .setText(member.Education);
            basicInfoContainer.addView(view);
        }
        // The body row is always added. International builds show BodyType as is, and other builds
        // show it through OptionLists.formatWeightOrBodyType.
        if (ServerConfig.isInternational) {
            View view = View.inflate(this, R.layout.xccgpocnrurq, null);
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_title))
                    .setText(getString(R.string.sqsnfqmfvhqy));
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_content))
                    .setText(member.BodyType);
            basicInfoContainer.addView(view);
        } else {
            View view = View.inflate(this, R.layout.xccgpocnrurq, null);
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_title))
                    .setText(getString(R.string.sqsnfqmfvhqy));
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_content))
                    .setText(OptionLists.formatWeightOrBodyType(member));
            basicInfoContainer.addView(view);
        }
        if (!CommonUtils.isIgnoredValue(member.Income)) {
            View view = View.inflate(this, R.layout.xccgpocnrurq, null);
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_title))
                    .setText(getString(R.string.fqrvjuxqoujl));
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_content))
                    .setText(member.Income);
            basicInfoContainer.addView(view);
        }
        if (!CommonUtils.isIgnoredValue(member.Constellation)) {
            View view = View.inflate(this, R.layout.xccgpocnrurq, null);
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_title))
                    .setText(getString(R.string.cwicqtatuuiv));
            ((TextView)view.findViewById(R.id.e_activity_user_detail_basic_info_content))
                    .setText(member.Constellation);
            basicInfoContainer.addView(view);
        }
        // A member already marked visited only triggers a notice and disables further clicks.
        // Otherwise a greeting request is sent.
        sayHiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserDataStore.getInstance().isVisited(memberId)) {
                    Snackbar.make(audioPlayer, R.string.icjpqbvgxzge, Snackbar.LENGTH_SHORT).show();
                    sayHiButton.setClickable(false);
                } else {
                    requestSayHi();
                }
            }
        });
    }

    /**
     * Sends a greeting. On success the id is recorded as visited and the background is swapped on
     * the UI thread. On failure nothing changes, so the button stays clickable and the user can
     * try again.
     */
    private void requestSayHi() {
        ServerApi.sendHi(memberId, new ResultCallback<ServerClient.EmptyResult>() {
            @Override
            public void onSuccess(ServerClient.EmptyResult result) {
                UserDataStore.getInstance().markVisited(memberId);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        sayHiButton.setBackground(getResources().getDrawable(R.drawable.icjpqbvgxzge));
                    }
                });
            }

            @Override
            public void onFailure(Request request, Response response, Exception e) {
            }

        }, this);
    }

    /**
     * onIdle and onPaused show the same label, and onPlaying shows a different one. These
     * callbacks only arrive when a recording was set in showMember.
     */
    @Override
    public void onIdle() {
        audioText.setText(R.string.rcluihxzpxwt);
    }

    @Override
    public void onPlaying() {
        audioText.setText(R.string.itjllqacjrzp);
    }

    @Override
    public void onPaused() {
        audioText.setText(R.string.rcluihxzpxwt);
    }

    /**
     * Supplies the layout that the base class inflates before initViews runs.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.chkjtzidhzkn;
    }

    /**
     * Binds every view before calling refreshUserInfo, because refreshUserInfo and the callbacks
     * it triggers touch sayHiButton, titleBar and the other fields. The scroll listener is
     * registered here so the title bar fades from the first scroll.
     */
    @Override
    protected void initViews() {
        titleBar = (TitleBarView) findViewForId(R.id.e_activity_user_detail_title_bar);
        scrollView = (ScrollView) findViewForId(R.id.e_activity_user_detail_scroll_view);
        scrollView.getViewTreeObserver().addOnScrollChangedListener(this);

        bigIconView = (ImageView) findViewForId(R.id.e_activity_user_detail_big_head_icon_view);
        audioPlayer = (AudioPlayerView) findViewForId(R.id.e_activity_user_detail_audio_player_view);
        audioArea = findViewForId(R.id.e_activity_user_detail_audio_player_area);
        audioText = (TextView) findViewForId(R.id.e_activity_user_detail_audio_player_text);
        ageText = (TextView) findViewForId(R.id.e_activity_user_detail_age);
        areaText = (TextView) findViewForId(R.id.e_activity_user_detail_area);
        heightText = (TextView) findViewForId(R.id.e_activity_user_detail_height);
        weightText = (TextView) findViewForId(R.id.e_activity_user_detail_weight);
        descriptionText = (TextView) findViewForId(R.id.e_activity_user_detail_description_content);
        photoListView = (ExpandableGridView) findViewForId(R.id.e_activity_user_detail_photo_list_view);
        labelList = (ExpandableGridView) findViewForId(R.id.e_activity_user_detail_label_list_view);
        labelArea = findViewForId(R.id.e_activity_user_detail_label_area);
        basicInfoContainer = (LinearLayout) findViewForId(R.id.e_activity_user_detail_basic_info_items);
        sayHiButton = findViewForId(R.id.e_activity_user_detail_say_hi_button);

        refreshUserInfo();
    }

    /**
     * The title bar alpha grows linearly over 600 pixels of scroll. For example, scrollY 300 gives
     * 300 / 600 = 0.5 and scrollY 0 gives 0. Scrolling past 600 gives a value above 1, which is
     * passed on unclamped.
     */
    @Override
    public void onScrollChanged() {
        int scrollY = scrollView.getScrollY();
        int heightPixels = 600;
        float alpha = (float) scrollY / heightPixels;
        titleBar.setBarBackgroundAlpha(alpha);
    }

    /**
     * Supplies a ChatNavigator as this screen's top message bar manager.
     */
    @Override
    protected TopMessageBarManager createMessageBar() {
        return new ChatNavigator();
    }

}
