/*
 * Captures the current user's token at construction, alongside the profile values passed in. The
 * fields are package-private and named like the JSON keys, so a serializer writes them as they
 * are.
 */
package so.contacts.hub.personalcenter.request;

import android.content.Context;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;

/**
 * The body of the basic-information upload, sent as JSON: the user's token and the information.
 */
public class PersonalInfoRequest {

	String pt_token;
	String head_url;
	String area;
	String gender;
	String birthday;

	public PersonalInfoRequest(Context context, String avatarUrl, String areaName, String gender,
			String birthday) {
		PTUser user = AccountManager2.getInstance().getCurrentUser();
		// With no logged-in user the token stays null, and the body is built anyway.
		this.pt_token = user == null ? null : user.pt_token;
		this.head_url = avatarUrl;
		this.area = areaName;
		this.gender = gender;
		this.birthday = birthday;
	}
}
