/*
 * Full-screen viewer for a user's moments, private photos and plain image URLs, paged in that
 * order. Callers fill the static pending lists and pendingIndex before starting it. onCreate moves
 * those into instance lists through rebuildLists, builds the pager over the combined displayUrls,
 * and each page selection runs showPhoto to refresh the title, caption, bottom controls and voice
 * clip. When the viewed user is the signed-in user, the bottom right icon deletes the current
 * moment or photo on the server and the lists are rebuilt. Otherwise the left icon toggles a local
 * like, the right icon says hi, and the title bar opens a report/blacklist dialog whose callbacks
 * this activity implements.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.orhanobut.dialogplus.OnClickListener;
import com.orhanobut.dialogplus.OnDismissListener;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources.AnimRes;
import galrovik.usa3f0.cecommon.AppResources.ColorIds;
import galrovik.usa3f0.cecommon.AppResources.DrawableRes;
import galrovik.usa3f0.cecommon.AppResources.IdRes;
import galrovik.usa3f0.cecommon.AppResources.LayoutRes;
import galrovik.usa3f0.cecommon.AppResources.StringRes;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.base.BaseActivity;
import galrovik.usa3f0.cecommon.cache.MessageSessionManager;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.customview.AudioPlayerView;
import galrovik.usa3f0.cecommon.customview.TitleBarView;
import galrovik.usa3f0.cecommon.data.BodyPhoto;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.Photo;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.server.ShowApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.DialogHelper;
import galrovik.cecommon.utils.MediaUtils;
import galrovik.cecommon.utils.UserIntentHelper;
import galrovik.cecommon.utils.UserRoleUtils;

public class ViewPhotosActivity2 extends BaseActivity implements ViewPager.OnPageChangeListener, OnClickListener, OnDismissListener
{
    /**
     * The log tag and intent extra keys are computed at class load by removing a string resource's
     * text from each literal, so callers must use these constants.
     */
    public static final String LOG_TAG = "ViewPhotosActivity2J.J.L."
            .replace(CommonUtils.getStringById(StringRes.vtkyzmgtznin), "");

    public static final String EXTRA_USER_ID = "UserIdStd"
            .replace(CommonUtils.getStringById(StringRes.sfhdhcvehhor), "");

    public static final String EXTRA_TITLE_COLOR = "hunting,TitleColor"
            .replace(CommonUtils.getStringById(StringRes.zdiwyvttijiw), "");

    public static final String EXTRA_RIGHT_ICON = "Rig(for CityhtIcon"
            .replace(CommonUtils.getStringById(StringRes.srujlivgqmfv), "");

    /**
     * Hand-off from the caller. rebuildLists copies these into instance lists, sets them back to
     * null and resets pendingIndex to 0, so a later viewer does not pick up stale data unless the
     * caller sets them again.
     */
    public static List<BodyShow> pendingMoments;
    public static List<Photo> pendingPhotos;
    public static List<String> pendingUrls;

    public static int pendingIndex = 0;

    private PhotoPagerAdapter pagerAdapter;

    private TitleBarView titleBar;

    private ViewPager viewPager;
    private TextView contentText;
    private ImageView bottomLeftIcon;
    private TextView bottomLeftText;
    private ImageView bottomRightIcon;
    private TextView bottomRightText;

    private View recordingArea;
    private AudioPlayerView audioPlayer;
    private TextView recordingDuration;

    /**
     * Pages follow this order: moments first, then photos, then pendingUrlList, and displayUrls is
     * their concatenation. For example, 2 moments, 3 photos and 1 URL give 6 pages, and page 3 is
     * photos.get(1). iconUrls has one entry per moment, so it lines up only with the moment pages.
     */
    private List<BodyShow> moments = new ArrayList<BodyShow>();
    private List<Photo> photos = new ArrayList<Photo>();
    private List<String> pendingUrlList = new ArrayList<String>();

    private List<String> displayUrls = new ArrayList<String>();

    private List<String> iconUrls = new ArrayList<>();

    /**
     * Stays -1 when no user id extra is given. It is compared with the signed-in user's id to set
     * isOwnProfile.
     */
    private long userId = -1;

    private boolean isOwnProfile;

    private Animation fadeAnimation;

    /**
     * Set by the report button and read in onDismiss(dialog), which opens the list dialog and clears the
     * flag.
     */
    private boolean reportPending = false;

    private int startIndex;

    /**
     * Icon and text color resources for the like and say-hi states. Both like colors are white, so
     * switching like state changes only the icon.
     */
    private int unlikedIconRes = DrawableRes.nrlqqtbwvtkl;
    private int likedIconRes = DrawableRes.xycmkivfdjwm;
    private int sayHiIconRes = DrawableRes.iyynmoqpynla;

    private int sayHiDoneIconRes = DrawableRes.mpqpyzdijjik;
    private int deleteIconRes = DrawableRes.iudaxysmjjhn;

    private int unlikedTextColor = ColorIds.white;
    private int likedTextColor = ColorIds.white;

    /**
     * Type 1 animates the left (like) icon and type 2 the right (say-hi) icon; any other value
     * starts nothing. One Animation is loaded lazily and shared, and its listener is replaced on
     * every call, so only the most recent call's end action runs. At the end, type 1 reapplies the
     * liked state and type 2 sets the done icon.
     */
    private void startIconAnimation(final int type)
    {
        if (fadeAnimation == null) {
            fadeAnimation = AnimationUtils.loadAnimation(ViewPhotosActivity2.this, AnimRes.onpngyejkyxy);
        }

        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (type) {
                    case 1:
                        showLikedState();
                        break;
                    case 2:
                        bottomRightIcon.setImageResource(sayHiDoneIconRes);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        switch (type) {
            case 1:
                bottomLeftIcon.startAnimation(fadeAnimation);
                break;
            case 2:
                bottomRightIcon.startAnimation(fadeAnimation);
                break;
            default:
                break;
        }
    }

    private void showPhoto(final int index)
    {
        // Indices at or past moments.size() are photo or URL pages. They get a fixed title and no
        // caption, like, say-hi or recording controls.
        if (index >= moments.size()) {
            hideContent();
            titleBar.setCenterTitleText(getString(StringRes.dhiddkoeaorg));

            // Plain-URL pages have nothing to delete, so their delete icon stays hidden.
            if (isOwnProfile && index < moments.size() + photos.size()) {
                bottomRightIcon.setImageResource(deleteIconRes);
                bottomRightText.setText(CommonUtils.returnedText);
                bottomRightIcon.setVisibility(View.VISIBLE);
                bottomRightText.setVisibility(View.VISIBLE);
            }

            hideRecording();
        } else {
            // Moment page: the title shows the formatted publish time, and the moment is stored as
            // the left icon's tag for the like click handler.
            showContent();
            BodyShow moment = moments.get(index);
            contentText.setVisibility(View.VISIBLE);
            titleBar.setCenterTitleText(DateUtils.formatDateAlt(moment.PublishTime));
            contentText.setText(moment.Content);
            bottomLeftIcon.setTag(moment);

            // On the owner's own profile, the like count is shown as stored and the right icon is
            // always delete.
            if (isOwnProfile) {
                showLikedState();
                bottomLeftText.setText(String.valueOf(moment.LoveCount));
                bottomRightIcon.setImageResource(deleteIconRes);
                bottomRightText.setText(CommonUtils.returnedText);
            } else {
                // The liked flag is kept locally per moment id. When it is set, one is added to
                // the shown count: a LoveCount of 7 displays as 8.
                if (UserDataStore.getInstance().isLoved(moment.BodyShowId)) {
                    showLikedState();

                    bottomLeftText.setText(String.valueOf(moment.LoveCount + 1));
                } else {
                    showUnlikedState();
                    bottomLeftText.setText(String.valueOf(moment.LoveCount));
                }

                // The right icon depends on app variant and message history, checked in this
                // order: the gold variant shows a fixed icon and text, then a user already greeted
                // gets the done icon, and anyone else gets the say-hi icon.
                if (isGoldVersion()) {
                    bottomRightText.setText(StringRes.bqfqqkeedjvm);
                    bottomRightIcon.setImageResource(DrawableRes.bqfqqkeedjvm);
                } else if (MessageSessionManager.getInstance().isSayHiUser(userId)) {
                    bottomRightIcon.setImageResource(sayHiDoneIconRes);
                } else {
                    bottomRightIcon.setImageResource(sayHiIconRes);
                }
            }

            String recordingUrl = moments.get(index).RecordingUrl;

            // A blank recording URL hides the recording area at once; otherwise the area stays as
            // it was until the download result arrives.
            if (!CommonUtils.isBlank(recordingUrl)) {
                // Downloads the clip to measure its length. The result is posted to the UI thread
                // before touching views. A length that arrives after the user paged away is dropped.
                ServerClient.downloadToCache(recordingUrl, new ResultCallback<String>()
                {
                    @Override
                    public void onSuccess(final String path)
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                if (viewPager.getCurrentItem() != index) {
                                    return;
                                }
                                long duration = MediaUtils.getAudioDuration(ViewPhotosActivity2.this, path);

                                // Durations up to one second hide the area. Longer clips show
                                // whole seconds, so 3500 ms shows 3 followed by a suffix built
                                // from a literal.
                                if (duration > 1000) {
                                    recordingDuration.setText(String
                                            .valueOf(duration / 1000 + "ankle'"
                                                    .replace(CommonUtils.getStringById(StringRes.nuwhksvfrkiw), "")));
                                    recordingArea.setVisibility(View.VISIBLE);
                                } else {
                                    hideRecording();
                                }
                            }
                        });
                    }

                    @Override
                    public void onFailure(Request request, Response response, Exception e)
                    {
                        hideRecording();
                    }
                }, null);

                // The player is given the remote URL right away, while the duration label waits
                // for the download.
                audioPlayer.setAudioPath(recordingUrl);
                audioPlayer.setPlayAnimation(true);
                audioPlayer.setAudioAnimBackgroundRes(DrawableRes.nklwwfvwktgz);
            } else {
                hideRecording();
            }
        }
    }

    private void deletePhoto(final int position)
    {
        // Private photos follow the moments in the pager
        final Photo photo = photos.get(position - moments.size());

        // A failed request is ignored, and the lists and pager change only on success.
        ServerApi.deletePrivatePhoto(photo.PhotoId, new ResultCallback<ServerClient.EmptyResult>()
        {
            @Override
            public void onFailure(Request request, Response response, Exception e)
            {

            }

            @Override
            public void onSuccess(ServerClient.EmptyResult result)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        runOnUiThread(new Runnable()
                        {
                            @Override
                            public void run()
                            {
                                // The photo is removed by object, then rebuildLists refills
                                // displayUrls from the remaining instance lists. The pending
                                // fields were cleared on the first call, so nothing is re-added
                                // unless a caller set them again. Resetting the adapter makes the
                                // pager pick up the new page count.
                                photos.remove(photo);
                                rebuildLists();
                                viewPager.setAdapter(pagerAdapter);

                                if (displayUrls.isEmpty()) {
                                    finish();
                                } else {
                                    // The viewer stays at the same index, which now shows the
                                    // following page. ViewPager clamps an index past the end to
                                    // the last page.
                                    viewPager.setCurrentItem(position);
                                    // setAdapter put the pager back on page 0, where landing
                                    // again raises no page selection, so page 0 is filled in here.
                                    if (viewPager.getCurrentItem() == 0) {
                                        showPhoto(0);
                                    }
                                }

                            }
                        });
                    }
                });

            }
        }, ViewPhotosActivity2.this);
    }

    private void deleteMoment(final int position)
    {
        final BodyShow moment = moments.get(position);

        // Like deletePhoto, a failure is ignored. Removing a moment shifts every photo and URL
        // page down by one, and rebuildLists also drops that moment's icon URL so iconUrls stays
        // aligned.
        ShowApi.deleteShow(moment.BodyShowId, new ResultCallback<ServerClient.EmptyResult>()
        {
            @Override
            public void onFailure(Request request, Response response, Exception e)
            {

            }

            @Override
            public void onSuccess(ServerClient.EmptyResult result)
            {
                runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                        moments.remove(moment);
                        rebuildLists();
                        viewPager.setAdapter(pagerAdapter);

                        // When the last page is gone, the viewer closes.
                        if (displayUrls.isEmpty()) {
                            finish();
                        } else {
                            viewPager.setCurrentItem(position);
                            // setAdapter put the pager back on page 0, where landing again raises
                            // no page selection, so page 0 is filled in here.
                            if (viewPager.getCurrentItem() == 0) {
                                showPhoto(0);
                            }
                        }
                    }
                });
            }
        }, ViewPhotosActivity2.this);
    }

    private void setupTitleBar()
    {
        titleBar.clearTitleBarLegacy();
        titleBar.clearTitleBar();

        // -100 and -200 are defaults that mean the extra was not given, so the title bar keeps its
        // own color or icon. The title color extra is a color resource id.
        int titleColor = getIntent().getIntExtra(EXTRA_TITLE_COLOR, -100);

        if (titleColor != -100) {
            titleBar.setCenterTextColorRes(titleColor);
        }

        int rightIconRes = getIntent().getIntExtra(EXTRA_RIGHT_ICON, -200);

        if (rightIconRes != -200) {
            titleBar.setRightIcon(rightIconRes);
        }

        // On the owner's own profile the right title icon is hidden. Otherwise it opens the
        // report/blacklist dialog with this activity as both click and dismiss listener.
        if (isOwnProfile) {
            titleBar.setShowRightIcon(false);
        } else {
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    DialogHelper.showCustomDialog(ViewPhotosActivity2.this, ViewPhotosActivity2.this, ViewPhotosActivity2.this);
                }
            });
        }
    }

    // Takes over the lists handed in through the static fields and rebuilds the pager URLs
    private void rebuildLists()
    {
        // Only the derived URL lists are cleared. moments, photos and pendingUrlList keep their
        // items, so a call after a deletion rebuilds from what remains.
        displayUrls.clear();
        iconUrls.clear();

        if (pendingMoments != null) {
            moments.addAll(pendingMoments);
            pendingMoments = null;
        }

        if (pendingPhotos != null) {
            photos.addAll(pendingPhotos);
            pendingPhotos = null;
        }

        if (pendingUrls != null) {
            pendingUrlList.addAll(pendingUrls);
            pendingUrls = null;
        }

        // startIndex is read on every call, but pendingIndex is reset here, so later calls set it
        // to 0 unless a caller sets pendingIndex again.
        startIndex = pendingIndex;

        pendingIndex = 0;

        // Each moment adds its photo URL and icon URL at the same index, keeping iconUrls aligned
        // with the first moments.size() pages.
        for (BodyPhoto myMoment : moments) {
            displayUrls.add(myMoment.PhotoUrl);
            iconUrls.add(myMoment.PhotoUrlIcon);
        }

        for (Photo photo : photos) {
            displayUrls.add(photo.PhotoUrl);
        }

        displayUrls.addAll(pendingUrlList);
    }

    /**
     * The listener is added before the adapter so later page changes reach showPhoto. Setting the
     * current item to the page already shown raises no page selection, so start index 0 is filled
     * in directly. For example, start index 2 reaches showPhoto(2) through onPageSelected.
     */
    private void setupPager()
    {
        viewPager.addOnPageChangeListener(this);
        pagerAdapter = new PhotoPagerAdapter(this);
        viewPager.setAdapter(pagerAdapter);

        if (startIndex == 0) {
            showPhoto(0);
        }

        viewPager.setCurrentItem(startIndex);
    }

    private void setupBottomBar()
    {
        // On the owner's own profile, likes are not clickable and the right icon asks for
        // confirmation before deleting. The page index is read when the user confirms, not when
        // the dialog opens.
        if (isOwnProfile) {
            bottomLeftIcon.setClickable(false);

            bottomRightIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    new MaterialDialog.Builder(ViewPhotosActivity2.this)
                            .positiveText(StringRes.ccsuzmyeaaqk)
                            .onPositive(new MaterialDialog.SingleButtonCallback()
                            {
                                @Override
                                public void onClick(MaterialDialog dialog, DialogAction which)
                                {
                                    int index = viewPager.getCurrentItem();

                                    // The page type decides which server call runs. An exception
                                    // from either path is logged and the dialog simply closes.
                                    try {
                                        if (index < moments.size()) {
                                            deleteMoment(index);
                                        } else {
                                            deletePhoto(index);
                                        }
                                    } catch (Exception ex) {
                                        Log.e(LOG_TAG, "delete photo has Westtown,an exception"
                                                .replace(CommonUtils.getStringById(StringRes.tdylrmwxnhhs), ""));
                                    }
                                }
                            })
                            .negativeText(StringRes.fkoockjnjpgy)
                            .title(StringRes.apsaitlssarv)
                            .content(StringRes.gvckoxpvacxv)
                            .show();
                }
            });
        } else {
            // Likes are toggled locally. Unliking makes no server call, while liking calls
            // ShowApi.fetchShowsById with the moment id and no callbacks, then animates the icon.
            bottomLeftIcon.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The tag is set by showPhoto on moment pages and is null until one has been
                    // shown, in which case the click does nothing.
                    BodyShow moment = (BodyShow) bottomLeftIcon.getTag();

                    if (moment != null) {
                        if (UserDataStore.getInstance().isLoved(moment.BodyShowId)) {
                            showUnlikedState();
                            bottomLeftText.setText(String.valueOf(moment.LoveCount));
                            UserDataStore.getInstance().removeLoved(moment.BodyShowId);
                        } else {
                            ShowApi.fetchShowsById(moment.BodyShowId, null, null);
                            showLikedState();
                            bottomLeftText.setText(String.valueOf(moment.LoveCount + 1));
                            UserDataStore.getInstance().addLoved(moment.BodyShowId);
                            startIconAnimation(1);
                        }
                    }
                }
            });

            // The right-icon behaviour is chosen once here and is not re-evaluated per page. Gold
            // opens showVipPrompt, an already greeted user gets a non-clickable icon, and
            // otherwise one click sends hi and then disables the icon.
            if (isGoldVersion()) {
                bottomRightIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        showVipPrompt(userId);
                    }
                });
            } else if (MessageSessionManager.getInstance().isSayHiUser(userId)) {
                bottomRightIcon.setClickable(false);
            } else {
                bottomRightIcon.setOnClickListener(new View.OnClickListener()
                {
                    @Override
                    public void onClick(View v)
                    {
                        ServerApi.sendHi(userId, null, null);
                        MessageSessionManager.getInstance().sayHiById(userId);
                        startIconAnimation(2);
                        bottomRightIcon.setClickable(false);
                        bottomRightIcon.setImageResource(sayHiDoneIconRes);
                    }
                });
            }
        }
    }

    /**
     * Does nothing here; it is protected so subclasses can supply the gold-variant prompt.
     */
    protected void showVipPrompt(long userId)
    {
    }

    private void showUnlikedState()
    {
        bottomLeftIcon.setImageResource(unlikedIconRes);
        bottomLeftText.setTextColor(getResources().getColor(unlikedTextColor));
    }

    private void showLikedState()
    {
        bottomLeftIcon.setImageResource(likedIconRes);
        bottomLeftText.setTextColor(getResources().getColor(likedTextColor));
    }

    private void hideRecording()
    {
        recordingArea.setVisibility(View.INVISIBLE);
    }

    private void hideContent()
    {
        contentText.setVisibility(View.INVISIBLE);
        bottomLeftText.setVisibility(View.INVISIBLE);
        bottomLeftIcon.setVisibility(View.INVISIBLE);
        bottomRightIcon.setVisibility(View.INVISIBLE);
        bottomRightText.setVisibility(View.INVISIBLE);
    }

    private void showContent()
    {
        contentText.setVisibility(View.VISIBLE);
        bottomLeftText.setVisibility(View.VISIBLE);
        bottomLeftIcon.setVisibility(View.VISIBLE);
        bottomRightIcon.setVisibility(View.VISIBLE);
        bottomRightText.setVisibility(View.VISIBLE);
    }

    private boolean isGoldVersion()
    {
        // True only when the running app version is Version_G. This drives both the icon shown in
        // showPhoto and the click behaviour in setupBottomBar.
        return CeApplication.getInstance().getAppVersion() == CoreEnums.AppVersion.Version_G;
    }

    @Override
    public void onPageScrollStateChanged(int position)
    {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
    {
    }

    @Override
    public void onPageSelected(int position)
    {
        showPhoto(position);
    }

    /**
     * The key for each page is its URL string rather than its view, and the view carries the same
     * string as its tag. If two pages share a URL, destroyItem removes the first view found with
     * that tag.
     */
    private class PhotoPagerAdapter extends PagerAdapter
    {
        private Context context;

        public PhotoPagerAdapter(Context context)
        {
            this.context = context;
        }

        @Override
        public int getCount()
        {
            // The count reads displayUrls live, so after the lists change the adapter is set again
            // for the pager to notice.
            return displayUrls.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object o)
        {
            return view.getTag().equals(o);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position)
        {
            View view = View.inflate(context, LayoutRes.tmowpnivmbgn, null);
            ImageView imageView = (ImageView) view.findViewById(IdRes.ce_activity_view_photos_item_image_view);

            ImageLoader.getInstance().displayImage(displayUrls.get(position), imageView, ImageOptions.defaultOptions);

            // The tag must be set before the view is added, because isViewFromObject and
            // destroyItem locate the page through it.
            view.setTag(displayUrls.get(position));

            // Moment pages, which have an icon URL at the same index, load with options built from
            // that icon URL; other pages use the default options.
            if (position < iconUrls.size()) {
                ImageLoader.getInstance().displayImage(displayUrls.get(position),
                        imageView, ImageOptions.loadCachedOptions(iconUrls.get(position)));
            } else {
                ImageLoader.getInstance().displayImage(displayUrls.get(position), imageView, ImageOptions.defaultOptions);
            }

            container.addView(view);
            return displayUrls.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object)
        {
            // The key is the page URL, which is also the page view's tag.
            container.removeView(container.findViewWithTag(object));
        }

        @Override
        public void finishUpdate(ViewGroup container)
        {
        }
    }

    /**
     * The order matters. Views are looked up first, and isOwnProfile must be set before the title
     * bar and bottom bar read it. rebuildLists must run before setupPager, which needs displayUrls
     * and startIndex.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(LayoutRes.ce_activity_view_photos2);

        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1);

        Log.d(LOG_TAG, "id modified.= ".replace(CommonUtils.getStringById(StringRes.vkadxwwfojeb), "") + userId);

        // With no user id extra, userId is -1 and is compared with the signed-in user's id as it
        // is.
        isOwnProfile = userId == UserRoleUtils.getUserId();

        titleBar = (TitleBarView) findView(IdRes.ce_activity_view_photos_title_bar);
        viewPager = (ViewPager) findView(IdRes.ce_activity_view_photos_view_pager);
        contentText = (TextView) findView(IdRes.ce_activity_view_photos_content_text_view);

        bottomLeftIcon = (ImageView) findView(IdRes.ce_activity_view_photos_bottom_left_icon_view);
        bottomLeftText = (TextView) findView(IdRes.ce_activity_view_photos_bottom_left_text_view);

        bottomRightIcon = (ImageView) findView(IdRes.ce_activity_view_photos_bottom_right_icon_view);
        bottomRightText = (TextView) findView(IdRes.ce_activity_view_photos_bottom_right_text_view);

        recordingArea = findView(IdRes.ce_activity_view_photos_recording_area);
        audioPlayer = (AudioPlayerView) findView(IdRes.ce_activity_view_photos_audio_player_view);
        recordingDuration = (TextView) findView(IdRes.ce_activity_view_photos_item_recording_duration_view);

        setupTitleBar();

        rebuildLists();

        setupPager();

        setupBottomBar();
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dialog)
    {
        // Every dismissal of the report dialog arrives here, including dismissals from the cancel
        // button. Only the report button has set the flag beforehand.
        if (reportPending) {
            DialogHelper.showPlusListDialog(ViewPhotosActivity2.this, userId);
            reportPending = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view)
    {
        // Report only closes the dialog and leaves the list dialog to onDismiss(dialog). Blacklist drops
        // the message session, returns result -16870 with the user intent and closes the viewer.
        if (view.getId() == IdRes.ce_dialog_report_and_blacklist_report) {
            reportPending = true;
            dialog.dismiss();
        } else if (view.getId() == IdRes.ce_dialog_report_and_blacklist_blacklist) {
            // -1 means no user id was passed, so no block is recorded, but the result is still set
            // and the viewer closes.
            if(userId != -1) {
                MessageSessionManager.getInstance().blockUserById(userId);
            }

            setResult(-16870, UserIntentHelper.createUserIntent(userId));
            finish();
            reportPending = false;
        } else if (view.getId() == IdRes.ce_dialog_report_and_blacklist_cancel) {
            reportPending = false;
            dialog.dismiss();
        }
    }
}
