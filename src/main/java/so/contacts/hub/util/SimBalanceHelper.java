/*
 * Extracts a balance amount from operator SMS text and stores the last balance query for each SIM
 * slot in the c_setting preferences. Each record is one string under the slot key "1" or "2",
 * joining tag, date and amount with a '¤' separator; getBalanceInfo splits it back apart. An
 * instance wraps TelephonyManager to give the phone number, subscriber ID and SIM state.
 */
package so.contacts.hub.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import so.contacts.hub.ContactsApp;
import so.contacts.hub.R;
import so.contacts.hub.ui.yellowpage.YellowPageNewQueryChargeActivity.BalanceSaveInfo;

public class SimBalanceHelper {
	private TelephonyManager telephonyManager = null;

	public SimBalanceHelper(Context context) {
		if (telephonyManager == null) {
			telephonyManager = (TelephonyManager) context
					.getSystemService(Context.TELEPHONY_SERVICE);
		}
	}

	/**
	 * Finds the balance tag from startIndex and takes the digits and dots just before it as the
	 * number. A currency string must appear between startIndex and the character before that
	 * number. If it doesn't, or the number fails to parse, the search restarts one character past
	 * the tag.
	 */
	public static String extractBalance(int startIndex, String messageText) {
		String balanceStringTag = ContactsApp.getInstance().getResources().getString(R.string.balance_string);
		String balanceYuan = ContactsApp.getInstance().getResources().getString(R.string.balance_yuan_1);
		String balanceYuan2 = ContactsApp.getInstance().getResources().getString(R.string.balance_yuan_2);
		String result = "";
		if (startIndex >= messageText.length()) {
			return result;
		}

		int strPos = messageText.indexOf(balanceStringTag, startIndex);
		if(strPos < 0) {
			return result;
		}

		int i, isYuan = 0;
		boolean existYuan = false;
		float balance = 0;
		int countTmp = strPos-1;
		for (i = countTmp; i >= startIndex; --i) {
			char a = messageText.charAt(i);
			if (Character.isDigit(a) || a == '.') {
				continue;
			} else {
				break;
			}
		}
		// With the tag at 10 and digits at 6..9, the walk stops at 5, so isYuan is 5 and the
		// number is characters 6 to 9.
		isYuan = i;//数字前
		
		
		// Widens a window that ends at the character before the number, one step left at a time,
		// until it contains either currency string or reaches startIndex.
		while(i>startIndex){
			i--;
			if((messageText.substring(i, isYuan+1).indexOf(balanceYuan)>=0)||(messageText.substring(i, isYuan+1).indexOf(balanceYuan2)>=0)){
				existYuan = true;
				break;
			}
		}
		
		if (existYuan == false) {			
			return extractBalance(strPos + 1, messageText);
		}
		
		isYuan = isYuan + 1;

		
		boolean convert = false;
		try {
			balance = Float.parseFloat(messageText.substring(isYuan, strPos));
			convert = true;
			
		} catch (Exception e) {
			convert = false;
			balance = 0;
		}
		
		if (convert) {
			// Rounded to one decimal, so "12.34" gives "12.3"; String.format uses the default
			// locale.
			return String.format("%.1f", balance);
		}
		return extractBalance(strPos + 1, messageText);
	}
	
	
	
	public static BalanceSaveInfo getBalanceInfo(Context context, int digit){		
		BalanceSaveInfo loadInfo = null;
    	SharedPreferences preferences = context.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
		String detalInfo = preferences.getString(String.valueOf(digit),"");
		
		if(!TextUtils.isEmpty(detalInfo)){
			// A record with fewer than three parts is cleared from the preferences and null is
			// returned.
			String[] simInfo = detalInfo.split("¤");
			if(simInfo != null){
				if(simInfo.length < 3){
					preferences.edit().putString(String.valueOf(digit), null).commit();
				}else{
					loadInfo = new BalanceSaveInfo();
					loadInfo.simTag = simInfo[0];
					loadInfo.queryDate = simInfo[1];
					loadInfo.queryMoney = simInfo[2];
				}
			}			
		  }
		
		
		return loadInfo;
	}
	
	public static void saveBalanceInfo(Context context, BalanceSaveInfo saveInfo, int digit) {
		// Only slots 1 and 2 are stored; any other digit is ignored.
		if(digit == 1 || digit ==2){
			if(saveInfo == null){
				return;
			}
			SharedPreferences preferences = context.getSharedPreferences("c_setting", Context.MODE_MULTI_PROCESS);
			// A save without an amount is dropped when the slot already holds an amount, so an
			// empty query doesn't overwrite a known balance.
			if(TextUtils.isEmpty(saveInfo.queryMoney)){
				BalanceSaveInfo loadInfo = getBalanceInfo(context,digit);
				if(loadInfo != null && !TextUtils.isEmpty(loadInfo.queryMoney)){
					return;
				}
			}
			StringBuffer strSave = new StringBuffer();
			
			// Null fields are appended as the text "null".
			strSave.append(saveInfo.simTag);
			strSave.append("¤").append(saveInfo.queryDate);
			strSave.append("¤").append(saveInfo.queryMoney);		
			
			preferences.edit().putString(String.valueOf(digit), strSave.toString()).commit();
		}			
	}
	
		
	
	public String getPhoneNumber() {
		return (telephonyManager == null) ? "" : telephonyManager.getLine1Number();
	}

	public String getSubscriberId() {
		return (telephonyManager == null) ? "" : telephonyManager.getSubscriberId();
	}
	
	public boolean isSimReady() {
		// True only for SIM_STATE_READY; absent, locked or unknown states give false.
		switch (telephonyManager.getSimState()) {
		case TelephonyManager.SIM_STATE_READY:
			return true;
		default:
			return false;
		}
	}
	
}
