/*
 * Shows the provider name and contact numbers for a top-up service. onCreate only resolves the
 * provider and number strings from cp info JSON, taken from the intent or, failing that, from a
 * stored service entry. showCpInfo, an override of the base activity, then puts them on screen, at
 * most once.
 */
package so.contacts.hub.thirdparty.gamerecharge.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.remind.BaseRemindActivity;

public class GameRechargeQuestionActivity extends BaseRemindActivity {
	private LinearLayout numbersLayout = null;
	private TextView providerView;
	private String number = null;
	private String provider = null;
	private boolean shown = false;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.gamerecharge_question_view);
		setTitle(R.string.question_dialog_title_get_file);
		numbersLayout = (LinearLayout)findViewById(R.id.phone_number_layout);
		providerView = (TextView)findViewById(R.id.provider_text);
		String cpinfoparams = getIntent().getStringExtra("CpInfoParams");
		int from = getIntent().getIntExtra("tab", 0);
		try {
			if(TextUtils.isEmpty(cpinfoparams)) {
				// With no cp info in the intent, the cp info of stored service entry 1016 is used
				// instead, if that entry has a click action.
				FunView funView = Config.getDatabaseHelper().getCmsDataDao().getServiceById(1016);
				if(funView!=null&&funView.getClick_action()!=null)
				cpinfoparams = funView.getClick_action().getCp_info();
			}
			if(!TextUtils.isEmpty(cpinfoparams)) {
				JSONObject cpinfoobj= new JSONObject(cpinfoparams);
				if(cpinfoobj!=null) {
					String infostring;
					// Tab 0, which is also the default when the extra is missing, reads the
					// qq_charge entry; any other tab reads game_charge.
					if(from==0) {
						infostring = cpinfoobj.getString("qq_charge");
					} else infostring = cpinfoobj.getString("game_charge");
					JSONObject gameobj = new JSONObject(infostring);
					provider = gameobj.getString("provider");
				    number = gameobj.getString("number");
				}
			}
		} catch (JSONException e) {
			// On failure, provider and number keep whatever was set before the throw, possibly
			// null; showCpInfo handles both cases.
			e.printStackTrace();
		}
		
	}
	
	@Override
	public void showCpInfo() {
		// Later calls return at once, so the numbers are not added to the layout twice.
		if(shown)return;
		else shown = true;
		if(!TextUtils.isEmpty(provider)) {
			providerView.setText(provider);
		}
		
		// With no number, a string resource is shown in its place; a value like a;b becomes two
		// separate tappable entries.
		if(TextUtils.isEmpty(number)) number = getString(R.string.telephone);
		String[] numbersStrings;
	    if(number.contains(";")) { numbersStrings = number.split(";"); }
	    else {
           numbersStrings = new String[1];
           numbersStrings[0] = number; }
    
          for(int i =0;i<numbersStrings.length;i++) {
        	  TextView separateNumber = new TextView(this);
        	  separateNumber.setText(numbersStrings[i]);
        	  separateNumber.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        	  separateNumber.setOnClickListener(new CopyTextClickListener(this));
        	  separateNumber.setTextColor(getResources().getColor(R.color.content_hint_text));
              numbersLayout.addView(separateNumber, new LinearLayout.LayoutParams( LinearLayout.LayoutParams.WRAP_CONTENT,
                      LinearLayout.LayoutParams.WRAP_CONTENT));
          }
        
	}


}
