/*
 * Holds the views of one bus route step row, together with the owning activity, so the fields can
 * be filled once and reused.
 */
package so.contacts.hub.smartscene.back;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * 公交路线详情
 * 
 */
class StepViewHolder {
	TextView stepText;/* 乘坐方式 */
	TextView titleText;/* 路线信息 */
	TextView timeText;/* 时间信息 */
	TextView distanceText;/* 距离 */
	TextView durationText;/* 时长 */
	TextView detailText;/* 详情 */
	ImageView startIcon;/* 起点小图标 */
	ImageView endIcon;/* 终点小图标 */
	final BackHomeBaseActivity owner;
	
	StepViewHolder(BackHomeBaseActivity activity) {
		owner = activity;
	}
}
