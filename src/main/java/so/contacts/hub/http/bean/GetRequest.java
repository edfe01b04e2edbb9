/*
 * Reads the current user's token once, when built; with no logged-in user pt_token stays null.
 */
package so.contacts.hub.http.bean;

import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.core.PTUser;

/**
 * The config request: the token of the logged-in user.
 */
public class GetRequest {
    public String pt_token;

    public GetRequest() {
        PTUser user = AccountManager2.getInstance().getCurrentUser();
        if (user != null) {
            pt_token = user.pt_token;
        }
    }
}
