/*
 * A panel anchored to the bottom of the screen that shares a webpage link through the WeChat SDK,
 * either to a chat or to Moments. onCreate wires the two share buttons and creates and registers
 * the WeChat API object. It then calls parseIntent, which reads url, title, description and
 * show_title from the "jsonStr" extra, and finally calls setupWindow to stretch the window across
 * the screen width. Either button sends the stored link with the app icon as thumbnail, then
 * closes the panel.
 */
package so.contacts.hub.voucher;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;
import android.widget.Toast;

import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.ScreenUtil;

public class DiscountVoucherShareActivity extends BaseRemindActivity implements View.OnClickListener{
	private IWXAPI wxApi;
	private TextView titleText = null;
	/**
	 * All four fields start empty. If JSON parsing throws partway, the keys read before the
	 * failure keep their values and the rest stay "".
	 */
	private String shareUrl = "";
	private String shareTitle = "";
	private String shareDescription = "";
	private String showTitle ="";
	/**
	 * Gives each request a distinct id, for example "webpage" followed by the current
	 * milliseconds. A null type yields the digits alone.
	 */
	private String buildTransactionId(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
	
	/**
	 * Sets the window to the full screen width and bottom gravity. It runs after setContentView,
	 * so it changes the window the layout already sits in.
	 */
	private void setupWindow(){
		int width = ScreenUtil.getDisplayMetrics(this).widthPixels;
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		lp.width = width;
		lp.gravity = Gravity.BOTTOM;
		getWindow().setAttributes(lp);
	}
	
	private void shareWebpage(String url, String title, String description, int scene){
		WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = url;
        WXMediaMessage msg = new WXMediaMessage(webpage);

        msg.title = title;
        msg.description = description;

        // The thumbnail is the app icon encoded as PNG, which ignores the quality value of 100.
        // Any encoding exception is swallowed, leaving thumbData unset, and the message is still
        // sent.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(),R.drawable.ic_launcher);
        
        ByteArrayOutputStream baos = null;
        try {
            baos = new ByteArrayOutputStream();
            thumb.compress(Bitmap.CompressFormat.PNG, 100, baos);
            msg.thumbData = baos.toByteArray();
        } catch (Exception e) {
        } finally {
            if (baos != null) {
                try {
                    baos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = buildTransactionId("webpage");
        req.message = msg;
        // Scene 1 posts to Moments (Timeline); every other value goes to a chat (Session).
        req.scene = (scene == 1) ? SendMessageToWX.Req.WXSceneTimeline : SendMessageToWX.Req.WXSceneSession;
        wxApi.sendReq(req);
	}
	
	private void parseIntent(){
		Intent intent = getIntent();
		if(intent != null){
			String jsonStr = intent.getStringExtra("jsonStr");
			// A missing or empty extra returns before the title update, so the header keeps its
			// layout text.
			if(TextUtils.isEmpty(jsonStr)){
				Toast.makeText(this, R.string.voucher_back_error, Toast.LENGTH_SHORT).show();
				return;
			}
			
			try {
				// getString throws for any missing key, and the catch only shows a toast, so
				// sharing can still go ahead with empty fields.
				JSONObject jsonObject = new JSONObject(jsonStr);
				shareUrl = jsonObject.getString("url");
				shareTitle = jsonObject.getString("title");
				shareDescription = jsonObject.getString("description");
				showTitle = jsonObject.getString("show_title");
			} catch (JSONException e) {
				Toast.makeText(this, R.string.voucher_back_error, Toast.LENGTH_SHORT).show();
			}
		}
		if(!TextUtils.isEmpty(showTitle)){
			titleText.setText(showTitle);
		}
		
	}
	
	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_share_voucher);
		titleText = ((TextView) findViewById(R.id.voucher_share_title));
		findViewById(R.id.btn_wx_share).setOnClickListener(this);
		findViewById(R.id.btn_wx_moments_share).setOnClickListener(this);
		// Created against the application instance and registered with the same app id string
		// before any sendReq is made.
		wxApi = WXAPIFactory.createWXAPI(ContactsApp.getInstance(), "YOUR_WECHAT_APP_ID");
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		parseIntent();
		setupWindow();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch(id){
		case R.id.btn_wx_share:
			shareWebpage(shareUrl, shareTitle, shareDescription, 0);
			// Closes right after handing the request to the SDK; the result is not awaited here.
			finish();
			break;
			
		case R.id.btn_wx_moments_share:
			shareWebpage(shareUrl, shareTitle, shareDescription, 1);
			finish();
			break;
		default:
			break;
		}
		
	}

}
