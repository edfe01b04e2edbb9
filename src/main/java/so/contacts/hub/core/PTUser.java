/*
 * Public-field user bean. PersonalInfoStore uses pt_token as its row key and treats a null token
 * as logged out.
 */
package so.contacts.hub.core;

import java.util.List;

import so.contacts.hub.http.bean.RelateUserResponse;

/**
 * The logged-in user as the account server returns it; pt_token identifies the user to the app's
 * servers, relate_users are the accounts linked to the user.
 */
public class PTUser {
    public String pt_token;
    public List<RelateUserResponse> relate_users;

    public String getPt_token() {
        return pt_token;
    }
}
