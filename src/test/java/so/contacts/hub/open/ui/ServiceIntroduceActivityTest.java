/*
 * Reaches ServiceIntroduceActivity the way a user does: launch the main screen, wait for the home
 * grid's services, click the named one and pick up the started intent. openSummary builds the
 * summary from that intent and waits for its title. The comment tests in
 * ServiceCommentAddActivityTest reuse openSummary, so a change to the tapped service or the waits
 * affects both files. The summary test then checks each field and the intents of the call and
 * service buttons, and the list test checks that 17 comments arrive as a page of 15 and then a
 * page of 2.
 */
package so.contacts.hub.open.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.RatingBar;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.Callable;

import so.contacts.hub.R;
import so.contacts.hub.TestSupport;
import so.contacts.hub.account.AccountManager2;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.ui.web.YellowPageH5Activity;
import so.contacts.hub.widget.CustomListView;
import so.contacts.hub.widget.MyGridView;

/**
 * An open-platform service of the home grid opens its summary: score, newest comment, cities,
 * introduction and phone; the service itself and its comment list open from there.
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceIntroduceActivityTest {

    @Before
    public void loggedOut() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // Tests here run logged out, and the list test depends on it when it checks that
        // had_commented is sent as false.
        AccountManager2.getInstance().logout();
    }

    /** Taps the home grid's service with the name and returns the intent it started. */
    public static Intent tapService(String name) throws Exception {
        Activity main = TestSupport.launch();
        // The list's adapter wraps header views, and the service grid is one of those headers,
        // found by its class.
        HeaderViewListAdapter page = (HeaderViewListAdapter) ((CustomListView) main
                .findViewById(R.id.yp_services_list)).getAdapter();
        final MyGridView grid = TestSupport.header(page, MyGridView.class);
        // Services arrive asynchronously; a grid with no adapter or no items means they have not
        // loaded yet.
        TestSupport.waitFor("the services", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return grid.getAdapter() != null && grid.getAdapter().getCount() > 0;
            }
        });
        // The match is on FunView's exact name; a name missing from the grid ends in the
        // AssertionError below rather than in a null intent.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (name.equals(((FunView) grid.getAdapter().getItem(i)).getName())) {
                grid.performItemClick(null, i, i);
                Intent next;
                // A grid click may start guide screens before the service; their intents are
                // skipped until another intent comes out, or null once none is left.
                do {
                    // The intent is read from the application's shadow rather than from main's, so
                    // starts made through the application are seen too.
                    next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
                } while (next != null && next.getComponent().getClassName().endsWith("GuideActivity"));
                return next;
            }
        }
        throw new AssertionError("no service " + name);
    }

    static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static ServiceIntroduceActivity openSummary() throws Exception {
        Intent intent = tapService("Home cleaning");
        assertEquals(ServiceIntroduceActivity.class.getName(), intent.getComponent().getClassName());
        // The summary is opened with appid 110, and the comment tests rely on this same service.
        assertEquals(110L, intent.getLongExtra("appid", 0));
        final ServiceIntroduceActivity activity = Robolectric.buildActivity(
                ServiceIntroduceActivity.class, intent).setup().get();
        TestSupport.waitFor("the summary", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // An empty title means the summary's data has not been filled in yet.
                return text(activity, R.id.text_title).length() > 0;
            }
        });
        return activity;
    }

    @Test
    public void gridServiceShowsItsSummary() throws Exception {
        ServiceIntroduceActivity activity = openSummary();
        assertEquals("Home Cleaning", text(activity, R.id.title));
        assertEquals("Home Cleaning Info", text(activity, R.id.text_title));
        // 17 comments averaging 81 of 100: 4.05 stars, shown in half stars.
        assertEquals("4.1", text(activity, R.id.text_comment_score));
        assertEquals(4.0f, ((RatingBar) activity.findViewById(R.id.rating_bar)).getRating(), 0.01f);
        assertEquals("17 comments", text(activity, R.id.text_comment_count));
        assertEquals("Quick and very tidy work", text(activity, R.id.text_top_comment));
        assertEquals("Beijing、Shanghai", text(activity, R.id.text_open_citys));
        assertTrue(text(activity, R.id.text_service_introduction).startsWith("Hourly cleaners"));

        // The call button only opens the dialer (ACTION_DIAL) with the service's phone number.
        activity.findViewById(R.id.btn_call).performClick();
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-8080", dial.getDataString());

        // The service itself opens in YellowPageH5Activity, with its url and title passed as
        // extras.
        activity.findViewById(R.id.btn_back_service).performClick();
        Intent service = shadowOf(activity).getNextStartedActivity();
        assertEquals(YellowPageH5Activity.class.getName(), service.getComponent().getClassName());
        assertEquals("http://m.clean.example/home", service.getStringExtra("url"));
        assertEquals("Home Cleaning", service.getStringExtra("title"));
    }

    @Test
    public void commentListLoadsPageAfterPage() throws Exception {
        ServiceIntroduceActivity summary = openSummary();
        summary.findViewById(R.id.text_more_comment).performClick();
        Intent list = shadowOf(summary).getNextStartedActivity();
        assertEquals(ServiceCommentActivity.class.getName(), list.getComponent().getClassName());
        // The default of true means a missing extra would also fail, so this proves the extra is
        // sent and is false.
        assertFalse(list.getBooleanExtra("had_commented", true));

        final ServiceCommentActivity activity = Robolectric.buildActivity(ServiceCommentActivity.class,
                list).setup().get();
        final CustomListView comments = (CustomListView) activity.findViewById(R.id.comment_list);
        TestSupport.waitFor("the first page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return activity.commentPage != null && activity.commentPage.getList() != null;
            }
        });
        assertEquals(15, activity.commentPage.getList().size());
        // Index getHeaderViewsCount skips the header rows, so this is the first comment row.
        assertEquals("138****0001", ((so.contacts.hub.open.resp.CommentItem) comments.getAdapter()
                .getItem(comments.getHeaderViewsCount())).getAccName());

        // onLoadMore is called directly rather than by scrolling to the end of the list.
        new ServiceCommentLoadMoreListener(activity).onLoadMore();
        TestSupport.waitFor("the second page", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                // Rows minus headers and footers reach 17 only when both pages are in: 15 from the
                // first plus 2 from the second.
                return comments.getAdapter().getCount() - comments.getHeaderViewsCount()
                        - comments.getFooterViewsCount() == 17;
            }
        });
        assertEquals(16, activity.commentPage.getPageNo());
        // commentPage holds only the newest page of 2 rows, while the adapter keeps all 17.
        assertEquals(2, activity.commentPage.getList().size());
    }
}
