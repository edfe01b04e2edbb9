/*
 * Shows a traffic question screen with a provider name and tappable phone numbers. onCreate reads
 * cp info JSON from the "CpInfoParams" extra, or, when that is empty, from the click action of the
 * stored service with id 61. It then parses the nested "traffic" string for the provider and
 * number. showCpInfo later fills the views from those fields once.
 */
package so.contacts.hub.ui.yellowpage;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import org.json.JSONObject;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.core.Config;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ActionDispatcher;

public class TrafficQuestionActivity extends BaseRemindActivity{
    private LinearLayout mPhoneLayout = null;
    private TextView providerNameTv;
    private String mPhoneStr = null;
    private String mProviderName = null;
    /**
     * Guards showCpInfo so repeated calls do not add the phone views a second time.
     */
    private boolean mHasInitCpInfo = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fm_rush_query);
        
        TextView titleTv = (TextView) findViewById(R.id.open_pop_service_title);
        titleTv.setText(R.string.find_traffic_question);
        
        mPhoneLayout = (LinearLayout) findViewById(R.id.rush_query_other_provider_phone_layout);
        providerNameTv = (TextView) findViewById(R.id.rush_query_other_provider);
        
        String cpinfo = getIntent().getStringExtra("CpInfoParams");
        
        try {
            if(TextUtils.isEmpty(cpinfo)){
                FunView fun = Config.getDatabaseHelper().getCmsDataDao().getServiceById(61);
                if(fun != null && fun.getClick_action() != null){
                    cpinfo = fun.getClick_action().getCp_info();
                }

            }
            
            if(!TextUtils.isEmpty(cpinfo)) {
                JSONObject cpInfo = new JSONObject(cpinfo);
                if(cpInfo != null){
                    // "traffic" holds JSON as a string, which is why it is parsed a second time. A
                    // missing key throws, and the catch leaves the unread fields null. Because the
                    // provider is read first, a missing number still keeps the provider.
                    String trafficStr = cpInfo.getString("traffic");
                    JSONObject trafficInfo = new JSONObject(trafficStr);
                    mProviderName = trafficInfo.getString("provider");
                    mPhoneStr = trafficInfo.getString("number");
                }
            }
        
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    
    @Override
    public void showCpInfo() {
        if(!mHasInitCpInfo){
            mHasInitCpInfo = true;
            if(!TextUtils.isEmpty(mProviderName)){
                providerNameTv.setText(mProviderName);
            }
            
            // Falls back to the default phone string when no number was parsed.
            if(TextUtils.isEmpty(mPhoneStr)){
                mPhoneStr = getString(R.string.rush_query_default_phone);
            }
            
            // For example, "a;b" gives two views. A trailing ";" adds nothing, because split drops
            // trailing empty strings. An empty middle entry still gets a view, but clicks on it
            // are ignored.
            String[] phoneStrs = new String[1];
            if(mPhoneStr.contains(";")){
                phoneStrs = mPhoneStr.split(";");
            }else{
                phoneStrs[0] = mPhoneStr;
            }
            
            for (int i = 0; i < phoneStrs.length; i++) {
                TextView tv = new TextView(this);
                tv.setText(phoneStrs[i]);
                tv.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
                tv.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Reads the clicked view's own text, so one listener shape dials whichever
                        // number was tapped.
                        String phone = ((TextView)v).getText().toString();
                        if(!TextUtils.isEmpty(phone)){
                            ActionDispatcher.callPhone(TrafficQuestionActivity.this, phone);
                        }
                    }
                });
                tv.setTextColor(getResources().getColor(R.color.open_pop_service_alarm_color));
                mPhoneLayout.addView(tv, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
            }
        }
    }

    @Override
    public String getServiceNameByUrl() {
        return null;
    }
    @Override
    public String getServiceName() {
        return null;
    }

    @Override
    public Integer remindCode() {
        return null;
    }

    @Override
    public boolean needMatchExpandParam() {
        return false;
    }
}
