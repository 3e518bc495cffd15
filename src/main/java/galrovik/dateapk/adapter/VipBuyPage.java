/*
 * Supplies the views for a VIP purchase list built on PriceListAdapter: a header for the product's
 * VIP level, one row per price, and a footer with the level's description. The header shows the
 * level's icon, name and short description, plus an expiry date from the inherited mDataSource
 * while that level is still running. Each price row shows the price, a duration icon, duration
 * text and a discount, and a tap on the row starts a purchase through the activity. getHeaderView
 * also assigns the video, list, title and search fields that highlightHeader uses, so
 * highlightHeader does nothing until the header has been inflated.
 */
package galrovik.dateapk.adapter;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import java.util.Date;

import galrovik.usa3f0.cecommon.adapter.PriceListAdapter;
import galrovik.usa3f0.cecommon.cache.QuestionStore;
import galrovik.usa3f0.cecommon.data.AdapterConfig;
import galrovik.usa3f0.cecommon.data.CoreEnums;
import galrovik.usa3f0.cecommon.data.ProductInfo;
import galrovik.usa3f0.cecommon.data.ProductPrice;
import galrovik.usa3f0.cecommon.ui.base.BuyVipBaseActivity;
import galrovik.cecommon.utils.CommonUtils;
import galrovik.cecommon.utils.DateUtils;
import galrovik.cecommon.utils.UiUtils;
import galrovik.cecommon.utils.VipUtils;
import galrovik.usa3f0.dateapk.R;

public class VipBuyPage extends PriceListAdapter {
    public VideoView videoView;
    private VideoView backgroundVideo;
    private ListView listView;
    public TextView titleView;
    public EditText searchInput;

    public VipBuyPage(BuyVipBaseActivity activity, ProductInfo productInfo, AdapterConfig adapterConfig) {

        super(activity, productInfo, adapterConfig);
    }

    /**
     * Picks a drawable by a name built at runtime. DisplayDays decides whether Days or LocalMonth
     * is appended, and a string resource's text is first removed from the literal prefix.
     */
    private int getDurationIcon(ProductPrice price) {
        int icon = price.DisplayDays ? UiUtils.getDrawableId(context, "vip_day_it's".replace(CommonUtils.getStringById(R.string.kuigafajaaia), "") + price.Days)
                : UiUtils.getDrawableId(context, "vip_mostatusnth_".replace(CommonUtils.getStringById(R.string.jdlygekzsccs), "") + price.LocalMonth);
        return icon;
    }

    @Override
    public View getHeaderView(int position, View convertView) {

        VipHolder holder;
        if (convertView == null) {
            holder = new VipHolder();
            convertView = View.inflate(context, R.layout.gssbpfrcmjtz, null);
            backgroundVideo = convertView.findViewById(convertView.getResources()
                    .getIdentifier("sjbbyfajlcry", null, convertView.getContext().getPackageName()));
            listView = convertView.findViewById(convertView.getResources()
                    .getIdentifier("bnjfujnruqpc",null, convertView.getContext().getPackageName()));
            searchInput = convertView.findViewById(convertView.getResources()
                    .getIdentifier("kpruuiozduui", null, convertView.getContext().getPackageName()));
            titleView = convertView.findViewById(convertView.getResources()
                    .getIdentifier("tecguibloecq", null, convertView.getContext().getPackageName()));
            videoView = convertView.findViewById(convertView.getResources()
                    .getIdentifier("kbwdvkinshuu", null, convertView.getContext().getPackageName()));
            holder.vipIcon = (ImageView) convertView.findViewById(R.id.c_activity_buy_vip_header_vip_icon);
            holder.vipName = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_header_vip_name);
            holder.vipShortDesc = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_header_vip_short_desc);
            holder.vipTime = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_header_vip_time);
            convertView.setTag(holder);
        } else {
            holder = (VipHolder) convertView.getTag();
        }
        // The level id selects the icon, name and short description.
        int vipLevelId = productInfo.VipLevel;
        holder.vipIcon.setImageResource(VipUtils.getVipBigIcon(vipLevelId));
        holder.vipName.setText(VipUtils.getVipLevelResource(vipLevelId));
        holder.vipShortDesc.setText(VipUtils.getVipShortDescription(vipLevelId));

        Date vipTime;
        // The three levels that have their own expiry field in mDataSource read that field. Any
        // other level gets a time 1,000,000 ms (about 16.7 minutes) in the past, which the check
        // below treats as expired.
        switch (CoreEnums.VipLevel.valueOf(productInfo.VipLevel)) {
            case TopVip:
                vipTime = mDataSource.TopVipTime;
                break;
            case DiamondVip:
                vipTime = mDataSource.DiamondVipTime;
                break;
            case MessageVip:
                vipTime = mDataSource.MessageVipTime;
                break;
            default:
                vipTime = new Date(System.currentTimeMillis() - 1000000);
        }

        // The date is hidden when it is null or already past; otherwise it is shown in short form
        // inside a format string resource.
        if (vipTime == null || vipTime.getTime() < System.currentTimeMillis()) {
            holder.vipTime.setVisibility(View.INVISIBLE);
        } else {
            holder.vipTime.setVisibility(View.VISIBLE);
            holder.vipTime.setText(String.format(context.getString(R.string.fowidoweadjs), DateUtils.formatDateShort(vipTime)));
        }

        return convertView;
    }

    /**
     * listView is set in getHeaderView together with searchInput, titleView and backgroundVideo,
     * so all four are non-null once this check passes.
     */
    public void highlightHeader() {
        if (listView != null) {
            searchInput.requestFocus();
            titleView.setAlpha(0.23f);
            backgroundVideo.setAlpha(0.1f);
            titleView.setActivated(true);
        }
    }

    /**
     * One holder class serves the header, item and footer views, and each view type fills only its
     * own fields.
     */
    private class VipHolder {
        ImageView vipIcon;
        TextView vipName;
        TextView vipShortDesc;
        TextView vipTime;
        TextView buyText;
        TextView priceText;
        TextView averageText;
        TextView discountText;
        TextView footerDesc;
        ImageView timeIcon;
        View buyButtonArea;
    }


    @Override
    public View getItemView(int position, View convertView) {

        highlightHeader();

        VipHolder holder;
        if (convertView == null) {
            holder = new VipHolder();
            convertView = View.inflate(context, R.layout.iqpuhfuqvrit, null);
            holder.buyText = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_list_line_buy);
            holder.discountText = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_list_line_discount);
            holder.priceText = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_list_line_price);
            holder.averageText = (TextView) convertView.findViewById(R.id.c_activity_buy_vip_list_line_average);
            holder.timeIcon = (ImageView) convertView.findViewById(R.id.c_activity_buy_vip_list_line_time);
            holder.buyButtonArea = convertView.findViewById(R.id.c_activity_buy_vip_buy_button_area);
            // The rounded background, with radius 12.5f, is applied once at inflation, not on each
            // bind.
            UiUtils.setRoundedBackground(holder.buyText, 12.5f);
            convertView.setTag(holder);
        } else {
            holder = (VipHolder) convertView.getTag();
        }

        // Offset by one, so position 1 reads PriceList index 0. Item positions are taken to start
        // after a single header at position 0.
        final ProductPrice price = productInfo.PriceList.get(position - 1);
        holder.priceText.setText(price.getLocalPrice());
        highlightHeader();
        QuestionStore.adjustCheck();

        int duration = getDurationIcon(price);
        holder.timeIcon.setImageResource(duration);
        holder.averageText.setText(price.DurationText);

        if (price.hideDiscountValue()) {
            holder.discountText.setVisibility(View.INVISIBLE);
        } else {
            holder.discountText.setVisibility(View.VISIBLE);
            // The text is DiscountValue joined to a literal from which a string resource's text is
            // removed.
            holder.discountText.setText(String.valueOf(price.DiscountValue + "% OFas,F".replace(CommonUtils.getStringById(R.string.bpcqljivxllj), "")));
        }

        // A new listener is set on every bind, so a recycled row buys the price it now shows and
        // not the earlier one.
        convertView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.buyProduct(price.ProductId);
            }
        });

        return convertView;
    }

    @Override
    public View getFooterView(int position, View convertView) {

        VipHolder holder;

        if (convertView == null) {
            holder = new VipHolder();
            convertView = View.inflate(context, R.layout.fstqvmquwreh, null);
            holder.footerDesc = (TextView) convertView.findViewById(R.id.e_activity_buy_vip_footer_vip_desc);
            convertView.setTag(holder);

        } else {
            holder = (VipHolder) convertView.getTag();
        }

        holder.footerDesc.setText(VipUtils.getVipDescription(context, productInfo.VipLevel));   // 连接到：usa3f0/cecommon/utils/VipUtils: VipUtils.getVipDescription
        highlightHeader();
        return convertView;
    }
}
