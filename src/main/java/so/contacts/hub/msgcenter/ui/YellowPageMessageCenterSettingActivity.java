/*
 * Shows the message-center reminder settings list. Every time the screen resumes, it takes the
 * items from the shared OrderMessageManager instance and drops those that return no configuration
 * view for this activity. It then sets the title, wires the back button to finish the screen, and
 * binds a SettingAdapter and an ItemClickListener to the list.
 */
package so.contacts.hub.msgcenter.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import java.util.List;

import so.contacts.hub.R;
import so.contacts.hub.msgcenter.MessageCenterItem;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.remind.BaseRemindActivity;

/**
 * 消息中心的提醒设置界面
 */
public class YellowPageMessageCenterSettingActivity extends BaseRemindActivity implements View.OnClickListener{
	protected ListView     listView;    // 信息流设置
	OrderMessageManager manager;
	
	int index = 0;

	/** 信息流配置的资源id **/
	int[] itemResIds= {R.string.message_center_setting_item_yellowpage_hot,
			R.string.message_center_setting_item_yellowpage_local,
			R.string.message_center_setting_item_yellowpage_appead,
			R.string.message_center_setting_item_yellowpage_appgame};
	// 适配器
	SettingAdapter adapter;
	List<MessageCenterItem> items;

	/** 加载消息中心各项，去掉没有配置视图的项 */
	private void loadItems() {
		manager = OrderMessageManager.getInstance();
		items = manager.getItems();
		// Stepping i back after each removal re-checks the slot the next item shifted into. For
		// example, with [A without view, B], A is removed, i goes to -1 then 0, and B is checked.
		for (int i = 0; i < items.size(); i++) {
			if (null == items.get(i).getConfigView(this)) {
				items.remove(i);
				i--;
			}
		}
	}

	private void initViews() {
		this.setTitle(R.string.message_center_setting_root);
		this.findViewById(R.id.title_btn_back).setOnClickListener(this);
		listView = (ListView) findViewById(R.id.list);
		// A fresh adapter is built on every resume, replacing the previous one.
		adapter = new SettingAdapter(this,YellowPageMessageCenterSettingActivity.this.getApplicationContext());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new ItemClickListener(this));
	}

	@Override
	public String getServiceName() {
		return YellowPageMessageCenterSettingActivity.class.getName();
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	public Integer remindCode() {
		return null;
	}

	@Override
	public String getServiceNameByUrl() {
		return null;
	}

	@Override
	public boolean needMatchExpandParam() {
		return false;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.title_btn_back:
			this.finish();
			break;
		}	
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.message_center_yellow_setting);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Items are filtered before the views are built, so the adapter is handed this activity
		// with the list already filtered.
		loadItems();
		initViews();
	}
}
