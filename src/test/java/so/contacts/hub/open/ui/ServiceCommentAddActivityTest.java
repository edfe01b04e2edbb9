/*
 * Drives the comment flow from the service summary through ServiceCommentActivity to
 * ServiceCommentAddActivity and back under Robolectric. openList reaches the list by a click on
 * the summary from ServiceIntroduceActivityTest.openSummary, then waits on the list's commentPage.
 * login saves a PTUser with one related phone account, which lets the comment button pass its
 * login check. The logout before each test means a test that needs a user must call login before
 * opening the list. The write screen is built from the intent the list started for a result, and
 * its result is handed back to the list with receiveResult.
 */
package so.contacts.hub.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.core.PTUser;
import so.contacts.hub.http.bean.RelateUserResponse;
import so.contacts.hub.open.resp.CommentItem;

/**
 * Writing a comment from the comment list: only a logged-in user may; the stars go to the server
 * on its 0-100 scale and the text needs 5 characters besides spaces; the list then starts over
 * with the new comment on top.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceCommentAddActivityTest {

    @Before
    public void standIns() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Logging out here keeps a user saved by an earlier test from carrying over into this one.
        AccountManager2.getInstance().logout();
    }

    private static ServiceCommentActivity openList() throws Exception {
        ServiceIntroduceActivity summary = ServiceIntroduceActivityTest.openSummary();
        summary.findViewById(R.id.text_more_comment).performClick();
        final ServiceCommentActivity list = Robolectric.buildActivity(ServiceCommentActivity.class,
                shadowOf(summary).getNextStartedActivity()).setup().get();
        // The page loads off the main thread, so the test polls until both commentPage and its
        // list are set; a null list means the first page has not arrived yet.
        TestSupport.waitFor("the comments", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.commentPage != null && list.commentPage.getList() != null;
            }
        });
        return list;
    }

    private static void login() {
        PTUser user = new PTUser();
        user.pt_token = "pt-comment-test";
        RelateUserResponse phone = new RelateUserResponse();
        // This accName is what the list later shows masked: 13912345678 becomes 139****5678,
        // keeping the first three and last four digits.
        phone.type = 1;
        phone.accName = "13912345678";
        user.relate_users = new ArrayList<RelateUserResponse>();
        user.relate_users.add(phone);
        AccountManager2.getInstance().saveUser(user);
    }

    @Test
    public void loggedOutUserIsSentToLogIn() throws Exception {
        ServiceCommentActivity list = openList();
        // Cleared first, so the assertion below proves that this click set the flag and not an
        // earlier test.
        ServiceIntroduceActivity.shouldRefresh = false;
        list.findViewById(R.id.right_text).performClick();
        assertEquals("Log in to comment", ShadowToast.getTextOfLatestToast());
        assertEquals(LoginByCaptureActivity.class.getName(),
                shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        assertTrue(ServiceIntroduceActivity.shouldRefresh);
        assertTrue(list.isFinishing());
    }

    @Test
    public void commentIsCheckedSentOnTheHundredScaleAndListedFirst() throws Exception {
        login();
        final ServiceCommentActivity list = openList();
        list.findViewById(R.id.right_text).performClick();
        IntentForResult write = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(ServiceCommentAddActivity.class.getName(), write.intent.getComponent().getClassName());
        // The list must see request code 1 again when the result comes back through receiveResult
        // below.
        assertEquals(1, write.requestCode);
        final ServiceCommentAddActivity add = Robolectric.buildActivity(ServiceCommentAddActivity.class,
                write.intent).setup().get();
        RatingBar stars = (RatingBar) add.findViewById(R.id.rating);
        EditText text = (EditText) add.findViewById(R.id.edit_comment);

        // The text is valid but there are no stars yet; the star check comes before the text
        // check, so the toast is about stars.
        text.setText("Very tidy, thanks");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Give the service some stars first", ShadowToast.getTextOfLatestToast());

        stars.setRating(3.5f);
        // Spaces don't count: " ok  ok  " has only four non-space characters, one short of five.
        text.setText(" ok  ok  ");
        add.findViewById(R.id.btn_submit).performClick();
        assertEquals("Write at least 5 characters", ShadowToast.getTextOfLatestToast());

        text.setText("Very tidy, thanks");
        add.findViewById(R.id.btn_submit).performClick();
        TestSupport.waitFor("the comment", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return add.isFinishing();
            }
        });
        // The write screen finishes only after the server call, hence the wait; the list learns of
        // the new comment through RESULT_OK.
        assertEquals("Thank you for your comment", ShadowToast.getTextOfLatestToast());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is handed to the list by hand with the same intent, and the list then loads
        // again from its first page.
        shadowOf(list).receiveResult(write.intent, Activity.RESULT_OK, null);
        TestSupport.waitFor("the list again", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return list.commentPage != null && list.commentPage.getList() != null;
            }
        });
        CommentItem first = list.commentPage.getList().get(0);
        assertEquals("Very tidy, thanks", first.getContent());
        // On the 0-100 scale, 3.5 stars is 3.5 × 20 = 70.
        assertEquals(70, first.getScore());
        assertEquals("139****5678", first.getAccName());

        // Once the user has commented, the same button answers with a toast instead of opening the
        // write screen again.
        list.findViewById(R.id.right_text).performClick();
        assertEquals("You have already commented on this service", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void starLabelFollowsTheRoundedStars() throws Exception {
        login();
        ServiceCommentActivity list = openList();
        list.findViewById(R.id.right_text).performClick();
        ServiceCommentAddActivity add = Robolectric.buildActivity(ServiceCommentAddActivity.class,
                shadowOf(list).getNextStartedActivityForResult().intent).setup().get();
        TextView label = (TextView) add.findViewById(R.id.rating_text);
        String[] labels = add.getResources().getStringArray(R.array.dratavia_open_srvcomtadd_star_txts);
        // The label is set straight through updateRatingText with the resource's label array, so
        // no rating bar events are needed; 2.5, 0 and 5 cover the middle and both ends.
        add.updateRatingText(label, 2.5f, labels);
        assertEquals("Good", label.getText().toString());
        add.updateRatingText(label, 0f, labels);
        assertEquals("Poor", label.getText().toString());
        add.updateRatingText(label, 5f, labels);
        assertEquals("Excellent", label.getText().toString());
    }
}
