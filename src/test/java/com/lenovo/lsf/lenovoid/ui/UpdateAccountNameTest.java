/*
 * Robolectric test of renaming the signed-in account. The rename screen is prefilled with the
 * current name and submits the typed name to the server. It shows a refusal in an inline error
 * view and finishes only on success. Afterwards the test checks both the name the SDK holds as
 * current and the name the server reports under a fresh service token.
 */
package com.lenovo.lsf.lenovoid.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.lenovo.live.R;
import com.lenovo.lsf.lenovoid.SignInTestSupport;
import com.lenovo.lsf.lenovoid.net.TokenFetcher;
import com.lenovo.lsf.lenovoid.userauth.UserAuthManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import stubs.server.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class UpdateAccountNameTest {

    /**
     * A name in use is refused; a free one renames the account, which stays signed in under it.
     */
    @Test
    public void freeNameRenamesTheAccount() throws Exception {
        StandInServer.start();
        Application app = RuntimeEnvironment.getApplication();
        SignInTestSupport.signIn(app, "reader@mail.example", "reader123");
        Intent intent = new Intent(app, UpdateAccountNameActivity.class);
        intent.putExtra("current_account", "reader@mail.example");
        final UpdateAccountNameActivity rename = Robolectric.buildActivity(UpdateAccountNameActivity.class, intent).setup().get();
        final EditText name = (EditText) rename.findViewById(R.id.et_account_name);
        assertEquals("reader@mail.example", name.getText().toString());

        // 13800138000 is an account the other tests sign in with, so this name is already in use.
        name.setText("13800138000");
        rename.findViewById(R.id.btn_account_name_ok).performClick();
        final TextView error = (TextView) rename.findViewById(R.id.tv_account_name_error);
        TestSupport.waitFor("the refusal", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // The error view starts empty and the server answers asynchronously, so non-empty
                // text marks the refusal.
                return error.getText().length() > 0;
            }
        });
        assertEquals("This name is already taken", error.getText().toString());
        assertFalse(rename.isFinishing());

        name.setText("reader");
        rename.findViewById(R.id.btn_account_name_ok).performClick();
        TestSupport.waitFor("the rename", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return rename.isFinishing();
            }
        });
        // The SDK's current account must follow the rename; the service token below is then
        // requested for the renamed account.
        assertEquals("reader", UserAuthManager.getCurrentAccount(app));
        String st = UserAuthManager.getServiceToken(app, "account.example", false, null, null);
        assertEquals("reader", TokenFetcher.queryUserInfo(app, st, "account.example").getAccountName());
    }
}
