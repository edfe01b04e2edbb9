/*
 * List adapter that renders each VoucherCenterBean as a row with a title, a description, a
 * struck-through price, an optional tag and an action label, and loads the cover image through its
 * own image loader. It holds the activity's voucher list by reference, so the activity changes
 * rows by mutating that list and calling notifyDataSetChanged. Every row click goes to a fresh
 * VoucherTakeClickListener, which relies on this adapter's setRowEnabled and takeListener.
 */
package so.contacts.hub.vouchencenter;

import android.content.Context;
import android.text.SpannableString;
import android.text.style.StrikethroughSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.adapter.ImageAdapterBase;

public class VoucherCenterAdapter extends ImageAdapterBase {
    private List<VoucherCenterBean> vouchers;
    /**
     * Package-visible so VoucherTakeClickListener can start activities and read strings.
     */
    Context context;
    private com.imageloader.ImageLoader imageLoader;

    public VoucherCenterAdapter(Context context,
            List<VoucherCenterBean> vouchers) {
        this.context = context;
        this.vouchers = vouchers;
        // Exposed to ImageAdapterBase through getImageLoader.
        this.imageLoader = new com.imageloader.builder.ImageLoaderBuilder(this.context)
                .build(false);
    }

    @Override
    public com.imageloader.ImageLoader getImageLoader() {
        return imageLoader;
    }

    /**
     * Set by the activity right after construction. Row clicks call it directly, so it must be set
     * before any click.
     */
    VoucherTakeListener takeListener = null;

    public void setTakeListener(VoucherTakeListener takeListener) {
        this.takeListener = takeListener;
    }

    @Override
    public int getCount() {
        return vouchers.size();
    }

    @Override
    public Object getItem(int position) {
        return vouchers.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are list positions, not voucher ids.
        return position;
    }

    /**
     * Enables or disables the inner row view, and also the outer clicked view when one is given.
     * getView passes null for unavailable rows, leaving the outer view's enabled state as it was.
     */
    final void setRowEnabled(View row, ViewHolder h, boolean e) {
        h.rowView.setEnabled(e);
        if (row != null)
            row.setEnabled(e);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        // New rows are inflated and their views cached in a ViewHolder tag; recycled rows reuse
        // that tag.
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(
                    R.layout.mc_yellow_vouchers_voucher_list_item, null);
            holder.coverImage = (ImageView) convertView
                    .findViewById(R.id.mc_vouchers_voucher_img);
            holder.priceView = (TextView) convertView
                    .findViewById(R.id.mc_vouchers_voucher_price);
            holder.titleView = (TextView) convertView
                    .findViewById(R.id.mc_vouchers_voucher_title);
            holder.descView = (TextView) convertView
                    .findViewById(R.id.mc_vouchers_voucher_description);
            holder.rowView = convertView
                    .findViewById(R.id.mc_vouchers_row_voucher);
            holder.actionText = (TextView)(convertView.findViewById(R.id.mc_vouchers_voucher_text));
            holder.tagView = (TextView) convertView
                    .findViewById(R.id.mc_vouchers_status_text);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        VoucherCenterBean b = (VoucherCenterBean) getItem(position);
        holder.titleView.setText(b.getTitle());
        holder.descView.setText(b.getDesc());
        String priceString = context.getString(R.string.mc_vouchers_rmb) + b.getPrice();
        SpannableString sp = new SpannableString(priceString);
        // The strike starts at character index 2 and runs to the end, so the first two characters
        // of the combined string stay unstruck.
        sp.setSpan(new StrikethroughSpan(), 2, priceString.length(), 0);
        holder.priceView.setText(sp);
        // The default label is set on every bind, so a recycled row never keeps a sold-out or
        // taken label.
        holder.actionText.setText(context.getString(R.string.mc_vouchers_get_voucher));
        // flag 1 shows the recommend tag, flag 2 the promotion tag, and anything else hides the
        // tag.
        if (b.getFlag() == 1) {
            holder.tagView
                    .setBackgroundResource(R.drawable.mc_ic_host_yellow_recommend_tag);
            holder.tagView.setText(context
                    .getString(R.string.mc_yellow_vouchers_tag_recommend));
            holder.tagView.setVisibility(View.VISIBLE);
        } else if (b.getFlag() == 2) {
            holder.tagView
                    .setBackgroundResource(R.drawable.mc_ic_host_yellow_promotion_tag);
            holder.tagView.setText(context
                    .getString(R.string.mc_yellow_vouchers_tag_promotion));
            holder.tagView.setVisibility(View.VISIBLE);
        } else {
            holder.tagView.setVisibility(View.GONE);
        }
        // When both conditions hold, the taken label wins because it is set second.
        if (b.getRest_count() == 0 || b.getIs_getted() == 1) {
            if (b.getRest_count() == 0) {
                holder.actionText.setText(context.getString(R.string.mc_vouchers_vouchers_sell_out));
            }
            if (b.getIs_getted() == 1) {
                holder.actionText.setText(context.getString(R.string.mc_vouchers_has_success));
            }
            setRowEnabled(null, holder, false);
        } else {
            setRowEnabled(convertView, holder, true);
        }
        // A new listener per bind captures this row's bean, holder and position, so recycled views
        // don't act on an earlier item.
        convertView.setOnClickListener(new VoucherTakeClickListener(this, b, holder, position));
        imageLoader.displayImage(b.getImgurl(), holder.coverImage);
        return convertView;
    }
}
