/*
 * Shows each traffic violation as one list row. The rows come from a private copy of the caller's
 * list, which replaceData can swap out. getView reuses row views through a tag holder. It reads
 * the first character of each fine and point string to choose a badge: fine only, points only, or
 * both. Fine and point amounts are shown with a leading minus sign.
 */
package so.contacts.hub.trafficoffence;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.util.AmountCalculator;

class ViolationRecordAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private List<ViolationDetailBean> violations;

    /**
     * Copies the list rather than keeping it, so later changes to the caller's list do not reach
     * the adapter; a null list throws on isEmpty.
     */
    ViolationRecordAdapter(TrafficViolationRecordActivity trafficviolationrecordactivity, List list,
            Context context) {
        super();
        violations = new ArrayList<ViolationDetailBean>();
        activity = trafficviolationrecordactivity;
        if (!list.isEmpty())
            violations.addAll(list);
        inflater = LayoutInflater.from(context);
    }

    /**
     * An empty list leaves the old rows in place, but the view is still notified, so a refresh
     * with no results keeps the old records on screen.
     */
    final void replaceData(List<ViolationDetailBean> list) {
        if (!list.isEmpty()) {
            violations.clear();
            violations.addAll(list);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return violations.size();
    }

    @Override
    public Object getItem(int position) {
        return violations.get(position);
    }

    /**
     * The id is just the position, so ids do not stay with a record when the list is replaced.
     */
    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View contentView, ViewGroup parent) {
        SummaryViewHolder holder = null;
        // A new row is inflated only when no recycled view is passed in; recycled rows carry their
        // holder as the tag.
        if (contentView == null) {
            contentView = inflater.inflate(R.layout.traffic_violation_item, null);
            holder = new SummaryViewHolder();
            holder.typeView = (TextView) contentView.findViewById(R.id.tv_reason);
            holder.reasonView = (TextView) contentView.findViewById(R.id.tv_time);
            holder.addressView = (TextView) contentView.findViewById(R.id.tv_place);
            holder.timeView = (TextView) contentView.findViewById(R.id.tv_points);
            holder.pointView = (TextView) contentView.findViewById(R.id.tv_fine);
            holder.fineView = (TextView) contentView.findViewById(R.id.tv_fineval);
            contentView.setTag(holder);
        } else {
            holder = (SummaryViewHolder) contentView.getTag();
        }
        ViolationDetailBean bean = violations.get(position);
        if (bean != null) {
            String fine = bean.getFine();
            String point = bean.getPoint();
            int fineLevel = 0;
            int pointLevel = 0;
            // Only the first character is passed to AmountCalculator.parseIntAmount, e.g. fine
            // "200" gives "2" and point "0" gives "0".
            if ((!(TextUtils.isEmpty(fine))) && (fine.length() >= 1)) {
                fineLevel = AmountCalculator.parseIntAmount(fine.substring(0, 1));
            }
            if ((!(TextUtils.isEmpty(point))) && (point.length() >= 1)) {
                pointLevel = AmountCalculator.parseIntAmount(point.substring(0, 1));
            }
            // With fine "200" and point "0", the fine badge is shown. With fine "0" and point "3",
            // the points badge is shown. When both are nonzero or both are zero, the combined
            // badge is used.
            if ((fineLevel != 0) && (pointLevel == 0)) {
                holder.typeView.setText(activity.getString(R.string.fine));
                holder.typeView.setBackgroundResource(R.drawable.active);
            } else if ((fineLevel == 0) && (pointLevel != 0)) {
                holder.typeView.setText(R.string.points);
                holder.typeView.setBackgroundResource(R.drawable.scoring);
            } else {
                holder.typeView.setText(R.string.fine_points);
                holder.typeView.setBackgroundResource(R.drawable.scoring);
            }
            holder.reasonView.setText(bean.getReason());
            holder.addressView.setText(bean.getAddress());
            holder.timeView.setText(bean.getTime());
            // String concatenation turns a null fine or point into "-null".
            holder.fineView.setText("-" + fine);
            holder.pointView.setText("-" + point);
        }
        return contentView;
    }

    /**
     * Used only to look up string resources for the badge text.
     */
    final TrafficViolationRecordActivity activity;
}
