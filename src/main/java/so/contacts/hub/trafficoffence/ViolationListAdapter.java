/*
 * List adapter for the cars-info screen with one row per violation summary, working in two modes
 * read from the activity: mode 1 opens a record on click and starts selection on long press, and
 * any other mode shows checkboxes and toggles selection on click. Rows are recycled through an
 * ItemViewHolder tag, and every listener is rebuilt on each bind so it holds the current position
 * and violation. Selection lives in the activity's selectedKeys, keyed by vehicleKey, so it
 * survives row recycling and notifyDataSetChanged.
 */
package so.contacts.hub.trafficoffence;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;

class ViolationListAdapter extends BaseAdapter {
    final TrafficViolationCarsInfoActivity activity;
    private LayoutInflater inflater;
    private List<ViolationInfoBean> violations = null;

    /**
     * The raw List is stored unchecked; a null list is allowed and reports zero rows through
     * getCount.
     */
    ViolationListAdapter(TrafficViolationCarsInfoActivity activity,Context context,List violations){
        super();
        this.activity = activity;
        this.violations = violations;

        inflater = LayoutInflater.from(context);
    }

    public void setViolations(List<ViolationInfoBean> violations){
        this.violations = violations;
        notifyDataSetChanged();
    }

    public int getCount() {
        return null == violations ? 0 : violations.size();
    }

    public Object getItem(int position) {
        return violations.get(position);
    }

    public long getItemId(int position) {
        return position;
    }

    public View getView(int position, View contentView, ViewGroup parent) {
        View view = null;
        // A null element skips the text binding, so a recycled row keeps its earlier texts, while
        // the mode and listener setup below still runs.
        ViolationInfoBean violation = violations.get(position);
        if (null == contentView) {
            view = inflater.inflate(R.layout.item_act_traffic_offence_list, null);
            ItemViewHolder holder = new ItemViewHolder();
            holder.icon = (ImageView) view.findViewById(R.id.traffic_offence_item_icon);
            holder.plate = (TextView) view.findViewById(R.id.traffic_offence_car_plate);
            holder.violationCount = (TextView) view.findViewById(R.id.traffic_offence_item_violation_count);
            holder.totalPoints = (TextView)view.findViewById(R.id.traffic_offence_item_total_points);
            holder.totalFines = (TextView)view.findViewById(R.id.traffic_offence_item_total_fines);
            holder.city = (TextView) view.findViewById(R.id.traffic_offence_item_city);
            holder.checkBox = (CheckBox) view.findViewById(R.id.traffic_offence_item_checkbox);
            holder.arrow = (ImageView) view.findViewById(R.id.traffic_offence_item_arrow);
            view.setTag(holder);
        } else {
            view = contentView;
        }
        if (null != violation) {
            ItemViewHolder holder = (ItemViewHolder) view.getTag();
            // Icon colors cycle by position; e.g. with 4 colors, rows 0 and 4 share one.
            int index = position % activity.colors.length;
            holder.icon.setBackgroundResource(activity.colors[index]);
            // The province prefix comes from the result when present, otherwise from the vehicle
            // at the same position when its plate matches the result's license number, else it is
            // empty; e.g. no province, vehicle province A with plate B123 and license B123 shows
            // AB123.
            String plate = !TextUtils.isEmpty(violation.getCarProvince())?violation.getCarProvince():(position < activity.vehicles.size() &&
                    activity.vehicles.get(position).getCar_no().equals(violation.getLicenseNum()))?activity.vehicles.get(position).getCar_province():"";
            holder.plate.setText(new StringBuilder(String.valueOf(plate)).append(violation.getLicenseNum()).toString());
            holder.violationCount.setText(new StringBuilder(String.valueOf(violation.getViolationNum())).toString());
            holder.totalPoints.setText(new StringBuilder(String.valueOf(violation.getTotalPoints())).toString());
            holder.totalFines.setText(new StringBuilder(String.valueOf(violation.getTotalFines())).toString());
            holder.city.setText(activity.getResources().getString(R.string.traffic_offence_city,violation.getCarcity()));
        }
        ItemViewHolder holder = (ItemViewHolder) view.getTag();
        // The checkbox takes no touches itself; the row's listener toggles it, so a tap anywhere
        // on the row counts.
        holder.checkBox.setClickable(false);
        holder.checkBox.setLongClickable(false);
        // Mode 1 unchecks the box so a row recycled from delete mode carries no stale check into
        // the next selection.
        if (activity.mode == 1) {
            holder.checkBox.setVisibility(View.GONE);
            holder.checkBox.setChecked(false);
            holder.arrow.setVisibility(View.VISIBLE);
            view.setOnClickListener(new OpenRecordClickListener(this, position));
            view.setOnLongClickListener(new ItemLongClickListener(this, violation));
        } else {
            holder.checkBox.setVisibility(View.VISIBLE);
            // A recycled row shows this violation's selection, not the one it showed before.
            holder.checkBox.setChecked(violation != null
                    && activity.selectedKeys.contains(activity.vehicleKey(violation)));
            holder.arrow.setVisibility(View.GONE);
            // Clearing the long-click listener keeps a long press in delete mode from reaching
            // ItemLongClickListener.
            view.setOnLongClickListener(null);
            view.setOnClickListener(new ItemCheckClickListener(this, violation));
        }

        return view;
    }
}
