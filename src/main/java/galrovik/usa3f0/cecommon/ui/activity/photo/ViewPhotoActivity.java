/*
 * Shows a swipeable pager over one combined list of pictures: moments (BodyPhoto entries, some of
 * them BodyShow posts with a date, text and love count), then the user's Photo entries, then extra
 * ids used directly as image URLs. createIntent parks the lists in static fields, and onCreate's
 * loadPhotos moves them into instance lists, clears the statics and builds urlList, whose order
 * defines the pager positions. Each page selection runs showPhoto, which switches the love, say-hi
 * and title controls for that position. Whether the viewer owns the photos (EXTRA_USER_ID matches
 * the current user id) chooses between deleting photos and reporting or blacklisting the poster.
 * Non-owners get back result code 18 with the current index and, after a blacklist, a flag.
 */
package galrovik.usa3f0.cecommon.ui.activity.photo;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.CalendarView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.StackView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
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
import galrovik.usa3f0.cecommon.thirdparty.swipestack.animation.LogHelper;
import galrovik.cecommon.server.GifApi;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerApi;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.server.ShowApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.DialogHelper;
import galrovik.cecommon.utils.UserRoleUtils;

public class ViewPhotoActivity extends BaseActivity implements ViewPager.OnPageChangeListener, com.orhanobut.dialogplus.OnClickListener, com.orhanobut.dialogplus.OnDismissListener {

    private static final String TAG = ViewPhotoActivity.class.getSimpleName();
    /**
     * These statics hand data from createIntent to the next onCreate. loadPhotos reads each one
     * once, sets the lists to null and pendingStartIndex back to 0, so one createIntent call feeds
     * one launch.
     */
    public static List<? extends BodyPhoto> pendingPhotos;
    public static List<Photo> pendingUserPhotos;
    public static List<String> pendingPhotoIds;
    /**
     * The extra keys are computed when the class loads, by removing a resource string from a
     * literal. The same keys are used to read the launch intent and to write the result intent.
     */
    public static final String EXTRA_RESULT_INDEX = "resultIndjudicialex".replace(CommonUtils.getStringById(AppResources.StringRes.ylzwkoxkjmjb), "");
    public static final String EXTRA_BLACKLIST = "blackliSP2st".replace(CommonUtils.getStringById(AppResources.StringRes.ibcakbojfbab), "");
    public static final String EXTRA_USER_ID = "userId1815.9".replace(CommonUtils.getStringById(AppResources.StringRes.laxqwrozefqk), "");
    public static int pendingStartIndex = 0;
    private VideoView backgroundVideo;
    private VideoView bottomVideo;
    private CheckBox checkBox;
    private ViewPager viewPager;
    private PhotoPagerAdapter photoAdapter;
    private Animation fadeAnimation;
    private TitleBarView titleBar;
    private ImageView loveIcon;
    private TextView loveCountText;
    private TextView descriptionText;
    private ImageView sayHiIcon;
    private TextView sayHiText;
    /**
     * Set in onCreate by comparing EXTRA_USER_ID with the current user id. It selects the delete
     * flow for the owner and the report, blacklist and love flows for everyone else.
     */
    private boolean isOwnPhoto;
    private int startIndex;
    /**
     * The love icon resources can be replaced by setIcons; the say-hi resources stay fixed.
     */
    private int loveOffIconRes = AppResources.DrawableRes.uuaeaykfinlq;
    private int loveOnIconRes = AppResources.DrawableRes.vzcysbextlcx;
    private int sayHiIconRes = AppResources.DrawableRes.iyynmoqpynla;
    private int sayHiDoneIconRes = AppResources.DrawableRes.mpqpyzdijjik;
    /**
     * Set when "report" is tapped in the report dialog. onDismiss opens the report list only after
     * that dialog has closed, then clears the flag.
     */
    private boolean pendingReport = false;
    public StackView stackView;
    public VideoView videoView;
    public CalendarView calendarView;
    public EditText editText;
    public ImageButton imageButton;
    /**
     * The pager position indexes all three lists in order. With 2 moments, 3 photos and 1 extra id
     * there are 6 pages: 0 to 1 are moments, 2 to 4 are photoList[0] to photoList[2], and 5 is the
     * extra id.
     */
    private List<BodyPhoto> momentList = new ArrayList<>();
    private List<Photo> photoList = new ArrayList<>();
    private List<String> extraIds = new ArrayList<>();
    private List<String> urlList = new ArrayList<>();
    /**
     * Holds -1 when the launch intent carries no EXTRA_USER_ID.
     */
    private long userId = 0L;

    /**
     * The returned intent carries no extras. The caller must add EXTRA_USER_ID itself, otherwise
     * userId is -1 and the viewer is not treated as the owner (unless the current user id is also
     * -1).
     */
    public static Intent createIntent(Context context, List<? extends BodyPhoto> momentList,
                                      List<Photo> photoList, List<String> extraPhotoIds,
                                      int startPosition) {
        pendingPhotos = momentList;
        pendingUserPhotos = photoList;
        pendingPhotoIds = extraPhotoIds;
        pendingStartIndex = startPosition;
        return new Intent(context, ViewPhotoActivity.class);
    }

    /**
     * INVISIBLE rather than GONE keeps the layout space, so the surrounding views do not shift
     * between pages.
     */
    private void setSayHiVisible(boolean isVisible) {
        if (isVisible) {
            sayHiIcon.setVisibility(View.VISIBLE);
            sayHiText.setVisibility(View.VISIBLE);
        } else {
            sayHiIcon.setVisibility(View.INVISIBLE);
            sayHiText.setVisibility(View.INVISIBLE);
        }
    }

    private void setLoveVisible(boolean isVisible) {
        if (isVisible) {
            descriptionText.setVisibility(View.VISIBLE);
            loveIcon.setVisibility(View.VISIBLE);
            loveCountText.setVisibility(View.VISIBLE);
        } else {
            descriptionText.setVisibility(View.INVISIBLE);
            loveIcon.setVisibility(View.INVISIBLE);
            loveCountText.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Called for every page selection and directly from onCreate and deletePhoto when no selection
     * event fires. Positions past the moments get the photo-page layout, and moment positions get
     * the post layout.
     */
    private void showPhoto(int position) {
        if (position >= momentList.size()) {
            // show user photo interface
            setLoveVisible(false);
            // Extra-id pages are not the owner's photos, so they take the plain branch.
            if (isOwnPhoto && position < momentList.size() + photoList.size()) {
                // On the owner's photo pages, the say-hi control is reused as the delete action;
                // its click listener checks isOwnPhoto to tell the two uses apart.
                setSayHiVisible(true);
                sayHiIcon.setImageResource(AppResources.DrawableRes.iudaxysmjjhn);
                sayHiText.setText(AppResources.StringRes.iudaxysmjjhn);
                // The tag records which drawable the icon currently shows.
                sayHiIcon.setTag(AppResources.DrawableRes.iudaxysmjjhn);
            } else {
                setSayHiVisible(false);
                sayHiIcon.setImageResource(sayHiIconRes);
                sayHiText.setText(AppResources.StringRes.lcfkpcwfkgxe);
                sayHiIcon.setTag(sayHiIconRes);
            }
            titleBar.setCenterTitleText(getString(AppResources.StringRes.dhiddkoeaorg));
            titleBar.setShowRightIcon(false);
        } else {
            // The position is below momentList.size() here, so this lookup stays in range.
            BodyPhoto photo = momentList.get(position);
            descriptionText.setVisibility(View.VISIBLE);
            if (photo instanceof BodyShow) {
                BodyShow show = (BodyShow) photo;
                setLoveVisible(true);
                // For the owner the right title icon is not touched here; setupActions already hid
                // it.
                if (isOwnPhoto) {
                    setSayHiVisible(false);
                } else {
                    setSayHiVisible(true);
                    titleBar.setShowRightIcon(true);
                }
                titleBar.setCenterTitleText(DateUtils.formatDateAlt(show.PublishTime));
                int loves = show.LoveCount;
                loveCountText.setText(String.valueOf(loves));
                descriptionText.setText(show.Content);
            } else {
                // A plain BodyPhoto has no count or text, so both are hidden.
                loveCountText.setVisibility(View.INVISIBLE);
                descriptionText.setVisibility(View.INVISIBLE);
            }
            // The love state is read from UserDataStore by BodyShowId, so toggles made on other
            // pages or in earlier visits show up here.
            boolean isLoved = UserDataStore.getInstance().isLoved(photo.BodyShowId);
            if (isLoved) {
                loveIcon.setImageResource(loveOnIconRes);
            } else {
                loveIcon.setImageResource(loveOffIconRes);
            }
        }
    }

    /**
     * iconId 1 animates the love icon and 2 the say-hi icon; any other value does nothing.
     */
    private void animateIcon(final int iconId) {
        // The animation is loaded once and reused. Its listener is replaced on each call, so only
        // the latest call's end action runs.
        if (fadeAnimation == null) {
            fadeAnimation = AnimationUtils.loadAnimation(this, AppResources.AnimRes.onpngyejkyxy);
        }
        fadeAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                switch (iconId) {
                    case 1:
                        loveIcon.setImageResource(loveOnIconRes);
                        break;
                    case 2:
                        sayHiIcon.setImageResource(sayHiDoneIconRes);
                        break;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        switch (iconId) {
            case 1:
                loveIcon.startAnimation(fadeAnimation);
                break;
            case 2:
                sayHiIcon.startAnimation(fadeAnimation);
                break;
        }
    }

    private void setupActions() {
        // setupActions runs after onCreate's setCurrentItem, so getCurrentItem below already
        // reflects the start index.
        if (isOwnPhoto) {
            titleBar.setRightTitleText("unless".replace(CommonUtils.getStringById(AppResources.StringRes.trbwnbdrnpkg), ""));
            titleBar.setShowRightIcon(false);
            loveIcon.setClickable(false);
        } else {
            if (viewPager.getCurrentItem() >= momentList.size()) {
                titleBar.setShowRightIcon(false);
            } else {
                titleBar.setShowRightIcon(true);
            }
            // The report dialog is shown with this activity as its click and dismiss listener, so
            // its buttons land in onClick and onDismiss below.
            titleBar.getRightAreaView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    DialogHelper.showCustomDialog(ViewPhotoActivity.this, ViewPhotoActivity.this, ViewPhotoActivity.this);
                }
            });

            loveIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggleLove();
                }
            });
        }
        setupTitleBarListeners();
        updateIcons();
        applyVersionStyle();
        GifApi.advanceCounters();
    }

    private void setupTitleBarListeners() {
        // The left title area saves the result before finishing, just like the back button, so
        // non-owners always return the current index.
        titleBar.getLeftAreaView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveResult();
                finish();
            }
        });

        sayHiIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The owner gets a confirmation dialog first, and only its positive button deletes
                // the photo.
                if (isOwnPhoto) {
                    new MaterialDialog.Builder(ViewPhotoActivity.this)
                            .title(AppResources.StringRes.apsaitlssarv)
                            .content(AppResources.StringRes.gvckoxpvacxv)
                            .positiveText(AppResources.StringRes.ccsuzmyeaaqk)
                            .negativeText(AppResources.StringRes.fkoockjnjpgy)
                            .onPositive(new MaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(MaterialDialog dialog,
                                                    DialogAction which) {
                                    deletePhoto();
                                }
                            }).show();

                } else {
                    // For other users this only swaps the icon, animates it and blocks further
                    // taps.
                    sayHiIcon.setImageResource(sayHiDoneIconRes);
                    animateIcon(2);
                    sayHiIcon.setClickable(false);
                }
            }
        });
    }

    /**
     * Appends to the lists, so callers that rebuild must clear urlList first, as deletePhoto does.
     * On a rebuild the statics are already null, so urlList is refilled from the current
     * momentList, photoList and extraIds.
     */
    private void loadPhotos() {
        // loading photos
        if (pendingPhotos != null) {
            momentList.addAll(pendingPhotos);
            pendingPhotos = null;
        }
        if (pendingUserPhotos != null) {
            photoList.addAll(pendingUserPhotos);
            pendingUserPhotos = null;
        }
        if (pendingPhotoIds != null) {
            extraIds.addAll(pendingPhotoIds);
            pendingPhotoIds = null;
        }
        // The start index is copied before pendingStartIndex is reset to 0, so a rebuild never
        // jumps back to the launch position.
        startIndex = pendingStartIndex;
        resetBackground();
        pendingStartIndex = 0;
        for (BodyPhoto photo : momentList) {
            urlList.add(photo.PhotoUrl);
        }
        for (Photo photo : photoList) {
            urlList.add(photo.PhotoUrl);
        }
        urlList.addAll(extraIds);
        updateIcons();
    }

    /**
     * Only BodyShow moments can be loved. Photo pages and plain BodyPhoto moments are ignored.
     */
    private void toggleLove() {
        int pos = viewPager.getCurrentItem();
        if (pos < momentList.size()) {
            BodyPhoto photo = momentList.get(pos);
            if (photo instanceof BodyShow) {
                // The count is changed on the show object itself. addAll copies references, so the
                // change is also visible in the list the caller passed to createIntent.
                final BodyShow show = (BodyShow) photo;
                if (!UserDataStore.getInstance().isLoved(photo.BodyShowId)) {
                    // Loving increments the count and shows the "on" icon. Un-loving below
                    // decrements the count and restores the "off" icon immediately, with no
                    // animation.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            loveIcon.setImageResource(loveOnIconRes);
                            show.LoveCount = show.LoveCount + 1;
                            loveCountText.setText(String.valueOf(show.LoveCount));
                        }
                    });
                    UserDataStore.getInstance().addLoved(show.BodyShowId);
                    ShowApi.fetchShowsById(show.BodyShowId, null, null);
                    animateIcon(1);
                } else {
                    // remove from love list
                    UserDataStore.getInstance().removeLoved(show.BodyShowId);
                    show.LoveCount--;
                    loveCountText.setText(String.valueOf(show.LoveCount));
                    loveIcon.setImageResource(loveOffIconRes);
                }
            }
        }
    }

    /**
     * Only pages past the moments are deletable, and showPhoto offers delete on the photo pages
     * alone, not on the extra ids. The photo index is pos minus the moment count:
     * with 2 moments, pos 3 deletes photoList[1].
     */
    private void deletePhoto() {
        final int pos = viewPager.getCurrentItem();
        refreshStack();
        if (pos >= momentList.size()) {
            // pager items list the moments first, then the photos
            final Photo photo = photoList.get(pos - momentList.size());
            // Failure has an empty handler, so the page stays as it was.
            ServerApi.deletePrivatePhoto(photo.PhotoId, new ResultCallback<ServerClient.EmptyResult>() {
                @Override
                public void onFailure(Request request, Response response, Exception ex) {
                }

                @Override
                public void onSuccess(final ServerClient.EmptyResult result) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            // The cached photo list is edited and stored back so other screens see
                            // the removal, and RESULT_OK tells the caller something changed.
                            List<Photo> list = UserRoleUtils.getPhotoList();
                            list.remove(photo);
                            UserDataStore.getInstance().setPhotoList(list);
                            setResult(RESULT_OK);
                            // Removing the photo shifts every later photo down one index. urlList
                            // is then rebuilt and the adapter re-set so the pager reflects the new
                            // positions.
                            photoList.remove(photo);
                            urlList.clear();
                            loadPhotos();
                            viewPager.setAdapter(photoAdapter);
                            // With no pages left, the delete control is hidden.
                            if (urlList.isEmpty()) {
                                setSayHiVisible(false);
                            } else {
                                // ViewPager clamps to the last page. With 2 moments and 1 photo,
                                // deleting pos 2 leaves 2 pages, so the pager moves to page 1 and
                                // onPageSelected updates the controls.
                                viewPager.setCurrentItem(pos);
                                // setAdapter put the pager back on page 0, where landing again
                                // raises no page selection, so page 0 is shown here.
                                if (viewPager.getCurrentItem() == 0) {
                                    showPhoto(0);
                                }
                            }
                        }
                    });
                }
            }, this);
        }
    }

    /**
     * Blocking applies only when the current page is a BodyShow moment; its UserId is handed to
     * MessageSessionManager.
     */
    private void blockUser() {
        int pos = viewPager.getCurrentItem();
        resetBackground();
        if (pos < momentList.size()) {
            BodyPhoto photo = momentList.get(pos);
            if (photo instanceof BodyShow) {
                BodyShow show = (BodyShow) photo;
                MessageSessionManager.getInstance().blockUserById(show.UserId);
            }
        }
    }

    /**
     * Only non-owners get this result, code 18 with the current page index. The owner's result is
     * RESULT_OK, set only after a delete.
     */
    private void saveResult() {
        if (!isOwnPhoto) {
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_INDEX, viewPager.getCurrentItem());
            setResult(18, intent);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    /**
     * Only the stored resource ids change. The icon on screen updates the next time showPhoto or
     * toggleLove sets it.
     */
    public void setIcons(int loveOffIcon, int loveOnIcon) {
        loveOffIconRes = loveOffIcon;
        refreshStack();
        loveOnIconRes = loveOnIcon;
        updateIcons();
    }

    @Override
    public void onDismiss(com.orhanobut.dialogplus.DialogPlus dlg) {
        // Opening the report list here, after the first dialog has closed, keeps the two dialogs
        // from being on screen together.
        if (pendingReport) {
            DialogHelper.showPlusListDialog(this, userId);
            pendingReport = false;
        }
    }

    @Override
    public void onClick(com.orhanobut.dialogplus.DialogPlus dialog, View view) {
        if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_report) {
            pendingReport = true;
            dialog.dismiss();
        } else if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_blacklist) {
            // Blacklisting returns code 18 with the index and EXTRA_BLACKLIST set to true, then
            // finishes at once instead of waiting for onDismiss.
            blockUser();
            Intent intent = new Intent();
            intent.putExtra(EXTRA_RESULT_INDEX, viewPager.getCurrentItem());
            intent.putExtra(EXTRA_BLACKLIST, true);
            setResult(18, intent);
            finish();
            pendingReport = false;
        } else if (view.getId() == AppResources.IdRes.ce_dialog_report_and_blacklist_cancel) {
            pendingReport = false;
            dialog.dismiss();
        }
    }

    @Override
    public void onPageSelected(int position) {
        // ViewPager calls this only when the page actually changes, which is why onCreate and
        // deletePhoto call showPhoto(0) themselves.
        showPhoto(position);
        hideStack();
    }

    public void refreshStack() {
        if (stackView != null) {
        }
    }

    public void updateIcons() {
        if (stackView != null) {
            editText.onHoverChanged(false);
            bottomVideo.onHoverChanged(true);
        }
    }

    public void bringBottomVideoToFront() {
        if (stackView != null) {
            bottomVideo.bringToFront();
        }
    }

    /**
     * Runs on every page selection and on back press, and does nothing when stackView is null.
     */
    public void hideStack() {
        if (stackView != null) {
            stackView.setVisibility(View.INVISIBLE);
            checkBox.onHoverChanged(true);
            imageButton.setAlpha(0.45f);
        }
    }

    /**
     * Called from loadPhotos and blockUser. It does nothing when backgroundVideo is null.
     */
    public void resetBackground() {
        if (backgroundVideo != null) {
            calendarView.setBackgroundColor(100);
            calendarView.setBackgroundColor(91);
            stackView.setVisibility(View.INVISIBLE);
        }
    }

    @Override
    public void onBackPressed() {
        // saveResult must run before super.onBackPressed finishes the activity, or the result
        // would not reach the caller.
        saveResult();
        hideStack();
        LogHelper.refreshTagPrefix();
        super.onBackPressed();
        bringBottomVideoToFront();
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(AppResources.LayoutRes.jzujdqodocyp);
        // getIdentifier returns 0 when no resource matches the name. The helper methods check
        // stackView or backgroundVideo for null before using these views.
        stackView = (StackView) findViewById(getResources().getIdentifier("tifwqyrrkugk", null, getPackageName()));
        backgroundVideo = (VideoView) findViewById(getResources().getIdentifier("onhpefkiqnwr", null, getPackageName()));
        videoView = (VideoView) findViewById(getResources().getIdentifier("rzsvhshfkjxc", null, getPackageName()));
        calendarView = (CalendarView) findViewById(getResources().getIdentifier("uhlkmwgglctl", null, getPackageName()));
        editText = (EditText) findViewById(getResources().getIdentifier("bafhrttthpmm", null, getPackageName()));
        bottomVideo = (VideoView) findViewById(getResources().getIdentifier("dknstypjheei", null, getPackageName()));
        checkBox = (CheckBox) findViewById(getResources().getIdentifier("ocqzxrsdpgqn", null, getPackageName()));
        imageButton = (ImageButton) findViewById(getResources().getIdentifier("jlrxszyvsiok", null, getPackageName()));

        // isOwnPhoto is true only when this id matches the current user id, so a missing extra
        // (-1) normally means non-owner.
        userId = getIntent().getLongExtra(EXTRA_USER_ID, -1L);
        isOwnPhoto = userId == UserRoleUtils.getUserId();

        titleBar = (TitleBarView) findView(AppResources.IdRes.f_activity_view_photo_title_bar_view);
        descriptionText = (TextView) findView(AppResources.IdRes.f_activity_view_photos_bodyshow_text);
        viewPager = (ViewPager) findView(AppResources.IdRes.f_activity_view_photos_view_pager);
        loveCountText = (TextView) findView(AppResources.IdRes.f_activity_view_photos_love_count);
        loveIcon = (ImageView) findView(AppResources.IdRes.f_activity_view_photos_bodyshow_love_icon);
        sayHiIcon = (ImageView) findView(AppResources.IdRes.f_activity_view_photos_say_hi_icon);
        sayHiText = (TextView) findView(AppResources.IdRes.f_activity_view_say_hi_text);
        // The adapter reads the outer urlList and momentList directly, so loadPhotos must fill
        // them before setAdapter.
        photoAdapter = new PhotoPagerAdapter(ViewPhotoActivity.this, CoreEnums.Gender.Female);
        viewPager.addOnPageChangeListener(this);
        loadPhotos();
        viewPager.setAdapter(photoAdapter);
        // Selecting page 0 on a pager already at page 0 fires no selection event, so page 0's
        // controls are set up here.
        if (startIndex == 0) {
            showPhoto(0);
        }
        viewPager.setCurrentItem(startIndex);
        setupActions();
    }

    protected void applyVersionStyle() {
        // Only Version_C swaps the love icons; every other version keeps the default drawables.
        switch (CeApplication.getInstance().getAppVersion()) {
            case Version_C:
                setIcons(AppResources.DrawableRes.nrlqqtbwvtkl, AppResources.DrawableRes.xycmkivfdjwm);
                break;
        }
    }

    /**
     * Each page is keyed by its URL string. instantiateItem returns the URL and also sets it as
     * the page view's tag, and isViewFromObject matches the two.
     */
    private class PhotoPagerAdapter extends PagerAdapter {
        private Context context;
        private CoreEnums.Gender gender;

        public PhotoPagerAdapter(Context context, CoreEnums.Gender gender) {
            this.context = context;
            this.gender = gender;
        }

        @Override
        public int getCount() {
            // The count follows urlList, so rebuilding urlList and re-setting the adapter is
            // enough to refresh the pages.
            return urlList.size();
        }

        @Override
        public void finishUpdate(ViewGroup container) {
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = View.inflate(context, AppResources.LayoutRes.qpgrazisfkok, null);
            final ImageView photoImage = (ImageView) view.findViewById(AppResources.IdRes.f_activity_view_photos_image_imageview);
            final View recordingArea = view.findViewById(AppResources.IdRes.f_activity_view_photos_recording_area);
            final TextView audioDurationText = (TextView) view.findViewById(AppResources.IdRes.f_activity_view_photos_image_recording_text_view);
            final AudioPlayerView audioPlayerView = (AudioPlayerView) view.findViewById(AppResources.IdRes.f_activity_view_photos_image_audio_player);

            ImageLoader.getInstance().displayImage(urlList.get(position), photoImage, ImageOptions.defaultOptions);
            view.setTag(urlList.get(position));
            // The recording area stays visible only on moment pages whose RecordingUrl is not
            // blank; every photo and extra-id page hides it.
            if (position < momentList.size()) {
                if (CommonUtils.isBlank(momentList.get(position).RecordingUrl)) {
                    recordingArea.setVisibility(View.INVISIBLE);
                }
            } else {
                recordingArea.setVisibility(View.INVISIBLE);
            }
            container.addView(view);
            return urlList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // The key is the page URL, which is also the page view's tag.
            container.removeView(container.findViewWithTag(object));
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            return view.getTag().equals(obj);
        }
    }

}
