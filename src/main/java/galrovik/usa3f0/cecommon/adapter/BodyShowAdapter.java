/*
 * Lists the current user's own body shows in a ListView, binding each BodyShow to a recycled row
 * with head icon, name, optional recording, text, optional photo, date and praise count. Child
 * views are looked up once per inflated row and cached in a BodyShowViewHolder stored as the row's
 * tag. Tapping the photo opens ViewPhotoActivity over the whole item list. The delete button asks
 * for confirmation and calls ShowApi.deleteShow. On success it updates the cached show list, the
 * hosting MyBodyShowActivity's result, an application-wide changed flag and this adapter's own
 * items.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CalendarView;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.VideoView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.squareup.okhttp.Request;
import com.squareup.okhttp.Response;

import java.util.List;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.CeApplication;
import galrovik.usa3f0.cecommon.ImageOptions;
import galrovik.usa3f0.cecommon.customview.AudioPlayerView;
import galrovik.usa3f0.cecommon.cache.UserDataStore;
import galrovik.usa3f0.cecommon.data.BodyShow;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.ui.activity.photo.ViewPhotoActivity;
import galrovik.usa3f0.cecommon.ui.activity.profile.MyBodyShowActivity;
import galrovik.cecommon.server.ResultCallback;
import galrovik.cecommon.server.ServerClient;
import galrovik.cecommon.server.ShowApi;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.UserRoleUtils;

/**
 * 我的秀界面(自己的身体秀)
 */
public class BodyShowAdapter extends ListAdapter<BodyShow> {
  private static final String TAG = BodyShowAdapter.class.getSimpleName();

  private Context context;
  /**
   * These view fields are assigned each time getView inflates a new row, so they hold the views of
   * the most recently inflated row; binding a recycled row does not touch them.
   */
  public ListView listView;
  public VideoView videoView;
  public EditText editText;
  public TextView titleText;
  public TextView subtitleText;
  private CalendarView calendarView;
  private ImageButton closeButton;
  private ScrollView scrollView;
  private ListView secondListView;
  /**
   * Same object as context, cast once so the delete callback can post to its UI thread and set its
   * activity result.
   */
  protected MyBodyShowActivity profileActivity;

  /**
   * Read once at construction; the image options for both the head icon and the photo are chosen
   * from this value.
   */
  private CoreEnums.Gender gender = UserRoleUtils.getGender();

  /**
   * The context must be a MyBodyShowActivity, otherwise the cast below throws ClassCastException.
   */
  public BodyShowAdapter(Context context) {
    super(context);
    this.context = context;
    this.profileActivity = (MyBodyShowActivity) context;
  }

  /**
   * Returns 0 here, which makes getView leave the praise button's image untouched; a subclass can
   * override this to supply a drawable resource id.
   */
  public int getPraiseIconRes() {
    return 0;
  }

  /**
   * The contains check makes removing an absent item a no-op; List.remove then drops only the
   * first element equal to item.
   */
  public void removeItem(BodyShow item) {
    if (items.contains(item)) {
      items.remove(item);
    }
  }

  @Override
  public View getView(final int position, View convertView, ViewGroup parent) {
    BodyShowViewHolder holder;
    // A null convertView means a fresh row: inflate it, resolve its views once and store the
    // holder as the tag; otherwise reuse the holder from the recycled row's tag.
    if (convertView == null) {
      holder = new BodyShowViewHolder();
      convertView = View.inflate(context, AppResources.LayoutRes.troiqylnmugp, null);

      // These nine views are resolved by resource name at runtime through getIdentifier in the
      // app's own package rather than through generated id constants.
      editText = (EditText) convertView.findViewById(convertView.getResources().getIdentifier("yxeeyeirdekk", null, convertView.getContext().getPackageName()));
      titleText = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("undtowlrunsk", null, convertView.getContext().getPackageName()));
      videoView = (VideoView) convertView.findViewById(convertView.getResources().getIdentifier("hlfsdclxtbwe", null, convertView.getContext().getPackageName()));
      subtitleText = (TextView) convertView.findViewById(convertView.getResources().getIdentifier("pxezeizycvhw", null, convertView.getContext().getPackageName()));
      listView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("idsirtcajgxm", null, convertView.getContext().getPackageName()));
      calendarView = (CalendarView) convertView.findViewById(convertView.getResources().getIdentifier("fczgdkleyuxb", null, convertView.getContext().getPackageName()));
      closeButton = (ImageButton) convertView.findViewById(convertView.getResources().getIdentifier("thyivdoggloe", null, convertView.getContext().getPackageName()));
      scrollView = (ScrollView) convertView.findViewById(convertView.getResources().getIdentifier("vvocitbbzkvd", null, convertView.getContext().getPackageName()));
      secondListView = (ListView) convertView.findViewById(convertView.getResources().getIdentifier("qoxmqugumcot", null, convertView.getContext().getPackageName()));

      holder.headIcon = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_user_head);
      holder.nameText = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_user_name);
      holder.playerArea = convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_recording_player_area);
      holder.audioPlayer = (AudioPlayerView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_recording_player);
      holder.contentText = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_content);
      holder.photo = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_photo);
      holder.dateText = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_date);
      holder.deleteButton = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_delete_button);
      holder.praiseCount = (TextView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_praise_count);
      holder.praiseButton = (ImageView) convertView.findViewById(AppResources.IdRes.ce_inflater_my_body_show_praise_button);
      convertView.setTag(holder);
    } else {
      holder = (BodyShowViewHolder) convertView.getTag();
    }

    // Everything below runs for fresh and recycled rows alike, so each optional view gets its
    // visibility set on both branches to clear state left by the previous item.
    final BodyShow item = getItem(position);

    ImageLoader.getInstance().displayImage(item.HeadIcon, holder.headIcon, ImageOptions.optionsForGender(gender));
    holder.nameText.setText(item.UserName);

    // The player area is shown only when the show has a non-blank recording URL.
    if (CommonUtils.isBlank(item.RecordingUrl)) {
      holder.playerArea.setVisibility(View.GONE);
    } else {
      holder.playerArea.setVisibility(View.VISIBLE);
      holder.audioPlayer.setAudioPath(item.RecordingUrl);
    }

    // Content is hidden both when blank and when CommonUtils.isIgnoredValue flags it.
    if (CommonUtils.isBlank(item.Content) || CommonUtils.isIgnoredValue(item.Content)) {
      holder.contentText.setVisibility(View.GONE);
    } else {
      holder.contentText.setVisibility(View.VISIBLE);
      holder.contentText.setText(item.Content);
    }

    // Photo visibility depends only on isIgnoredValue; the click listener is attached only when
    // the photo is shown.
    if (CommonUtils.isIgnoredValue(item.PhotoUrl)) {
      holder.photo.setVisibility(View.GONE);
    } else {
      holder.photo.setVisibility(View.VISIBLE);
      ImageLoader.getInstance().displayImage(item.PhotoUrl, holder.photo, ImageOptions.optionsForGender(gender));
      holder.photo.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
          // The listener captures this row's position, which createIntent receives together with
          // the full items list, so the viewer opens at the tapped show; the current user's id
          // goes along as EXTRA_USER_ID.
          Intent intent = ViewPhotoActivity.createIntent(context, items, null, null, position);
          intent.putExtra(ViewPhotoActivity.EXTRA_USER_ID, UserRoleUtils.getUserId());
          context.startActivity(intent);
        }
      });
    }

    // Deletion takes two steps: this click only builds and shows the dialog, the server call
    // happens from the positive-button callback, and nothing local changes until the server
    // reports success.
    holder.deleteButton.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        MaterialDialog.Builder builder = new MaterialDialog.Builder(context);
        builder.title(AppResources.StringRes.apsaitlssarv);
        builder.content(AppResources.StringRes.gvckoxpvacxv);
        builder.positiveText(AppResources.StringRes.ccsuzmyeaaqk);
        builder.negativeText(AppResources.StringRes.fkoockjnjpgy);
        builder.onPositive(new MaterialDialog.SingleButtonCallback() {
          @Override
          public void onClick(MaterialDialog dialog, DialogAction which) {
            ShowApi.deleteShow(item.BodyShowId, new ResultCallback<ServerClient.EmptyResult>() {
              @Override
              public void onSuccess(ServerClient.EmptyResult entity) {
                // runOnUiThread keeps the list and adapter changes on the UI thread, whichever
                // thread the callback arrives on.
                profileActivity.runOnUiThread(new Runnable() {
                  @Override
                  public void run() {
                    // The cached show list and this adapter's items are separate lists, so the
                    // item is removed from both; notifyDataSetChanged comes last so the ListView
                    // redraws from the trimmed items.
                    List<BodyShow> list = UserRoleUtils.getShowList();
                    list.remove(item);
                    UserDataStore.getInstance().setShowList(list);
                    // RESULT_OK becomes the activity's result when it finishes, and the
                    // application flag records that body shows changed.
                    profileActivity.setResult(Activity.RESULT_OK);
                    CeApplication.getInstance().setBodyShowsChanged(true);
                    removeItem(item);
                    notifyDataSetChanged();
                  }
                });
              }

              @Override
              public void onFailure(Request request, Response response, Exception e) {
              }
            }, context);
          }
        });
        builder.show();
      }
    });

    holder.dateText.setText(DateUtils.formatDate(item.PublishTime));
    holder.praiseCount.setText(String.valueOf(item.LoveCount));
    // The show id is stored on the praise button and rewritten on every bind, because the button
    // may belong to a recycled row.
    holder.praiseButton.setTag(item.BodyShowId);


    // Skipped while getPraiseIconRes returns 0; if setting the supplied resource throws, a
    // fallback drawable from AppResources is used instead.
    if (getPraiseIconRes() != 0) {
      try {
        holder.praiseButton.setImageResource(getPraiseIconRes());
      } catch (Exception e) {
        holder.praiseButton.setImageResource(AppResources.DrawableRes.ihpigsndlmfk);
      }
    }

    return convertView;
  }

  /**
   * Cached child views of one row, created once per inflated row and reused through the view tag.
   */
  private class BodyShowViewHolder {
    ImageView headIcon;
    TextView nameText;
    View playerArea;
    AudioPlayerView audioPlayer;
    TextView contentText;
    ImageView photo;
    TextView dateText;

    ImageView praiseButton;
    TextView praiseCount;

    TextView deleteButton;
  }

}
