/*
 * Feeds a voucher list into list rows and picks each row's background, icon and status text from
 * the voucher's scope and its state. getCount, getItem and getView read the list held by the
 * adapter, and setData swaps that list and redraws. The static bindView does all the row work from
 * its arguments alone, so it can also bind a row outside this adapter. Each call sets the
 * background, title, icon and status, so a recycled row never keeps the previous voucher's look.
 */
package so.contacts.hub.voucher;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;
import so.contacts.hub.R;
import so.contacts.hub.util.DateUtil;
import so.contacts.hub.yellow.data.Voucher;
import so.contacts.hub.yellow.data.Voucher.VoucherScope;

public class VoucherAdapter extends BaseAdapter {

    /**
     * May be null; getCount and getItem then report an empty list.
     */
    private List<Voucher> vouchers;

    private Context context;

    private ImageLoader imageLoader;

    /**
     * The list is held by reference, so later changes to it appear only after
     * notifyDataSetChanged.
     */
    public VoucherAdapter(Context context, List<Voucher> vouchers) {

        this.context = context;
        this.vouchers = vouchers;

        imageLoader = new ImageLoaderBuilder(context).build();
    }

    /**
     * Replaces the list and redraws; passing null empties the view.
     */
    public void setData(List<Voucher> vouchers) {

        this.vouchers = vouchers;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {

        return vouchers == null ? 0 : vouchers.size();
    }

    @Override
    public Object getItem(int pos) {

        // Out-of-range positions throw from List.get rather than returning null.
        return vouchers == null ? null : vouchers.get(pos);
    }

    @Override
    public long getItemId(int pos) {

        // The position doubles as the id, so ids do not follow items across setData.
        return pos;
    }

    @Override
    public View getView(int pos, View convertView, ViewGroup parent) {

        // The list view asks only for positions below getCount, so the list is non-null here.
        Voucher data = vouchers.get(pos);

        return bindView(context, imageLoader, convertView, data);
    }

    /**
     * A non-null convertView must come from an earlier call, because its tag is cast to
     * ViewHolder.
     */
    public static View bindView(Context context, final ImageLoader imageLoader,
            View convertView, Voucher voucher) {

        ViewHolder views = null;
        if (convertView == null) {
            views = new ViewHolder();

            // A new row is inflated, and its views are found once and stored in the tag for reuse.
            convertView = View.inflate(context, R.layout.discount_voucher_item, null);
            views.iconView = (ImageView) convertView
                    .findViewById(R.id.vouhcer_item_icon);
            views.titleView = (TextView) convertView.findViewById(R.id.voucher_item_title);
            views.statusView = (TextView) convertView.findViewById(R.id.voucher_item_status);
            views.rootView = convertView;

            convertView.setTag(views);
        } else {
            views = (ViewHolder) convertView.getTag();
        }

        // These defaults stay in place when parseScope returns null; an expired voucher then keeps
        // the default icon but gets the grey background.
        int icon = R.drawable.pic_tolw_cheapen;
        int bg = R.drawable.bg_cheapen;

        if (voucher.isExpired()) {
            bg = R.drawable.bg_cheapen_gray;
        }

        VoucherScope scope = VoucherScope.parseScope(voucher.scope);
        
        // 按券类型选择图标和背景
        if (scope != null) {

            // The switch jumps straight to a matching label, so Flow, Movie and Huafei still reach
            // their own cases even though default comes first.
            switch (scope) {
                case Luck:

                    // A Luck voucher turns grey only when it has expired; a used one keeps its
                    // colour.
                    icon = voucher.isExpired() ? R.drawable.pic_luck_grey
                            : R.drawable.pic_luck;
                    bg = voucher.isExpired() ? R.drawable.bg_cheapen_gray
                            : R.drawable.bg_luck;
                    break;
                case H5:
                default:

                    // H5 and any other scope get the grey gift icon when expired, and the normal
                    // discount look otherwise.
                    if (voucher.isExpired()) {
                        icon = R.drawable.pic_gift_grey;
                        bg = R.drawable.bg_cheapen_gray;
                    } else {
                        icon = R.drawable.pic_tolw_cheapen;
                        bg = R.drawable.bg_cheapen;
                    }
                    break;
                case Flow:

                    // Flow, Movie and Huafei turn grey when expired or used, each with its own
                    // grey icon.
                    if (voucher.isExpired() || voucher.isUsed()) {
                        icon = R.drawable.pic_flow_grey;
                        bg = R.drawable.bg_cheapen_gray;
                    } else {
                        icon = R.drawable.pic_flow;
                        bg = R.drawable.bg_flow;
                    }

                    break;
                case Movie:

                    if (voucher.isExpired() || voucher.isUsed()) {
                        icon = R.drawable.pic_movie_grey;
                        bg = R.drawable.bg_cheapen_gray;
                    } else {
                        icon = R.drawable.pic_movie;
                        bg = R.drawable.bg_movie;
                    }
                    break;
                case Huafei:

                    if (voucher.isExpired() || voucher.isUsed()) {
                        icon = R.drawable.pic_telf_grey;
                        bg = R.drawable.bg_cheapen_gray;
                    } else {
                        icon = R.drawable.pic_tel;
                        bg = R.drawable.bg_tel;
                    }
                    break;
            }
        }

        views.rootView.setBackgroundResource(bg);
        views.titleView.setText(voucher.description);
        views.iconView.setImageResource(icon);
        if (VoucherScope.Luck.equals(scope)) {
            // Used is checked before the other states, so a used Luck voucher shows the used text
            // even while an exchange is pending.
            if (voucher.isUsed()) {
                views.statusView.setText(R.string.voucher_luck_used_status);
            } else if (voucher.resource_consume == 2) {
                // 兑奖中
                views.statusView.setText(R.string.voucher_luck_exchanging_status);
            } else {
                // Otherwise the Luck text is filled with s_time, formatted with an empty pattern
                // argument.
                views.statusView.setText(context.getString(R.string.voucher_luck_expire_status,
                        DateUtil.formatDate(voucher.s_time, "")));
            }
        } else {
            // Used comes before expired, so a voucher that is both shows the used text.
            if (voucher.isUsed()) {
                views.statusView.setText(R.string.voucher_used_status);
            } else if (voucher.isExpired()) {
                views.statusView.setText(R.string.voucher_expire_status);
            } else {
                // A valid voucher shows its end time e_time in the validity string.
                views.statusView.setText(context.getString(R.string.voucher_validity_date,
                        DateUtil.formatDate(voucher.e_time, "")));
            }
        }

        return convertView;
    }
}
