/*
 * Lists ExpressHistoryBean entries, one row each, in a normal mode and a select mode switched by
 * setSelectMode. A new row has its child views looked up once into an ExpressHistoryHolder stored
 * as the view tag, and recycled rows read that holder back. Each bind sets the name line, the
 * number line and a status text chosen from the bean's status code. In select mode a checkbox
 * bound to isCheck replaces the arrow and the status.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.businessbean.ExpressHistoryBean;

public class ExpressHistoryAdapter extends BaseAdapter{
	private Context context;
	private ArrayList<ExpressHistoryBean> historyBeans;
	/**
	 * Read on every bind; setSelectMode calls notifyDataSetChanged so rows rebind in the new mode.
	 */
	private boolean selectMode = false;
	
	public ExpressHistoryAdapter(Context context, ArrayList<ExpressHistoryBean> historyBeans){
		this.context = context;
		this.historyBeans = historyBeans;
	}
	
	public void setHistoryBeans(ArrayList<ExpressHistoryBean> historyBeans){
		this.historyBeans = historyBeans;
		notifyDataSetChanged();
	}
	
	public void setSelectMode(boolean selectMode){
		this.selectMode = selectMode;
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return historyBeans != null ? historyBeans.size() : 0;
	}

	@Override
	public Object getItem(int position) {
		return historyBeans != null ? historyBeans.get(position) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ExpressHistoryHolder historyHolder;
		if(null == convertView){
			historyHolder = new ExpressHistoryHolder(this);
			convertView = View.inflate(context, R.layout.express_history_item_layout, null);
			historyHolder.checkBox = (CheckBox) convertView.findViewById(R.id.express_history_select);
			historyHolder.nameView = (TextView) convertView.findViewById(R.id.express_item_name); //expreess name and date
			historyHolder.numView = (TextView) convertView.findViewById(R.id.express_item_num); // express number 
			historyHolder.statusView = (TextView) convertView.findViewById(R.id.express_item_status);
			historyHolder.arrowView = (ImageView)  convertView.findViewById(R.id.express_item_arrow);
			convertView.setTag(historyHolder);
		}else{
			historyHolder = (ExpressHistoryHolder) convertView.getTag();
		}
		
		ExpressHistoryBean historyBean = historyBeans.get(position);
		// Status 4 shows the company name alone; any other status uses the express_item_name
		// format with both name and date.
		if(historyBean.status == 4){
			historyHolder.nameView.setText(historyBean.comName);
		}else{
			historyHolder.nameView.setText(context.getString(R.string.express_item_name, historyBean.comName, historyBean.date));
		}
		// Both branches set all three views because a recycled row may come from the other mode.
		if(selectMode){
			historyHolder.checkBox.setVisibility(View.VISIBLE);
			historyHolder.checkBox.setChecked(historyBean.isCheck);
			historyHolder.arrowView.setVisibility(View.GONE);
			historyHolder.statusView.setVisibility(View.GONE);
		}else{
			historyHolder.checkBox.setVisibility(View.GONE);
			historyHolder.arrowView.setVisibility(View.VISIBLE);
			historyHolder.statusView.setVisibility(View.VISIBLE);
		}
		int statusNum;
		// Status 2 and 3 get their own strings and 4 gets no text. Any other value, including 0 or
		// a negative number, falls to express_status_leave.
		switch(historyBean.status){
		case 2:
			statusNum = R.string.express_status_go;
			break;
		case 3:
			statusNum = R.string.express_status_out;
			break;
		case 4:
			statusNum = -1;
			break;
		default:
			statusNum = R.string.express_status_leave;
		}
		// -1 marks the no-text case. The view is cleared to an empty string so a recycled row does
		// not keep an older status.
		if(statusNum == -1){
			historyHolder.statusView.setText("");
		}else{
			historyHolder.statusView.setText(statusNum);
		}
		historyHolder.numView.setText(context.getString(R.string.express_item_number, historyBean.num));
		return convertView;
	}

}
