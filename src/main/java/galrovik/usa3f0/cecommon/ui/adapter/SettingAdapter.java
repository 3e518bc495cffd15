/*
 * Shows a fixed three-row settings menu: blacklist, password change and terms, each row with an
 * icon and a title from resources. A click turns the holder's adapter position into the activity
 * to start. The order in which the constructor adds items must match the cases in onClick.
 */
package galrovik.usa3f0.cecommon.ui.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import galrovik.usa3f0.cecommon.AppResources.DrawableRes;
import galrovik.usa3f0.cecommon.AppResources.IdRes;
import galrovik.usa3f0.cecommon.AppResources.LayoutRes;
import galrovik.usa3f0.cecommon.AppResources.StringRes;
import galrovik.usa3f0.cecommon.ui.activity.BlacklistActivity;
import galrovik.usa3f0.cecommon.ui.activity.setting.ModifyPasswordActivity;
import galrovik.usa3f0.cecommon.ui.activity.setting.TermActivity;

public class SettingAdapter extends RecyclerView.Adapter<SettingAdapter.SettingViewHolder> {

    private Context context;
    private List<SettingItem> items;

    public SettingAdapter(Context context) {
        this.context = context;
        items = new ArrayList<>();
        // Positions 0, 1 and 2 here match the cases in onClick. Reordering or inserting items
        // without changing that switch would open the wrong screen.
        items.add(new SettingItem(DrawableRes.setting_blacklist_icon, StringRes.setting_blacklist_title));
        items.add(new SettingItem(DrawableRes.setting_modify_password_icon, StringRes.setting_modify_password_title));
        items.add(new SettingItem(DrawableRes.setting_term_icon, StringRes.setting_term_title));
    }

    @Override
    public SettingViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(context);
        return new SettingViewHolder(inflater.inflate(LayoutRes.adapter_setting_item, parent, false));
    }

    @Override
    public void onBindViewHolder(SettingViewHolder holder, int position) {
        SettingItem item = items.get(position);
        holder.iconView.setImageResource(item.iconRes);
        // setText with an int resolves the string resource id, not a number.
        holder.titleView.setText(item.titleRes);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Stores resource ids only. onBindViewHolder resolves them into an image and text.
     */
    private class SettingItem {
        int iconRes;
        int titleRes;

        public SettingItem(int iconRes, int titleRes) {
            this.iconRes = iconRes;
            this.titleRes = titleRes;
        }
    }

    class SettingViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView iconView;
        TextView titleView;

        public SettingViewHolder(View itemView) {
            super(itemView);
            iconView = (ImageView) itemView.findViewById(IdRes.adapter_setting_item_icon);
            titleView = (TextView) itemView.findViewById(IdRes.adapter_setting_item_title);

            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            Intent intent = null;

            // getAdapterPosition returns NO_POSITION (-1) when the holder has no current position,
            // for example while it is being removed. No case matches then, and intent stays null.
            switch (getAdapterPosition()) {
                case 0:
                    intent = new Intent(context, BlacklistActivity.class);
                    break;
                case 1:
                    intent = new Intent(context, ModifyPasswordActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, TermActivity.class);
                    break;
            }

            // The null check skips positions the switch doesn't cover, so nothing starts for them.
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }
}
