/*
 * Abstract base for recycler lists of user head icons: it fixes the item type to UserProfile and
 * the holder type to UserHeadViewHolder, which finds its text, image and recording icon views once
 * from the row's root view.
 */
package galrovik.usa3f0.cecommon.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import galrovik.usa3f0.cecommon.AppResources;
import galrovik.usa3f0.cecommon.data.UserProfile;

/**
 * 用户头像列表的Adapter
 */
public abstract class UserHeadAdapter extends com.diycoder.library.adapter.BaseRecyclerAdapter<UserProfile, UserHeadAdapter.UserHeadViewHolder> {

  public static class UserHeadViewHolder extends RecyclerView.ViewHolder {

    /**
     * Final fields tie each holder to one row's views for its whole lifetime.
     */
    private final View root;
    private final TextView iconText;
    private final ImageView iconImage;
    private final ImageView recordingIcon;

    public UserHeadViewHolder(View root) {
      super(root);
      this.root = root;
      iconText = (TextView) root.findViewById(AppResources.IdRes.ce_user_head_icon_text);
      iconImage = (ImageView) root.findViewById(AppResources.IdRes.ce_user_head_icon_image);
      recordingIcon = (ImageView) root.findViewById(AppResources.IdRes.ce_user_head_icon_recoding);
    }
  }
}
