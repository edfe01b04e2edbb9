/*
 * Shows a paged list of comments for the app whose id arrives in the "appid" extra, and opens the
 * comment form from its right-hand title button. onCreate reads the intent, and with a nonzero id
 * initViews wires the list, empty view and buttons, then calls requestComments. That builds page
 * parameters from commentPage and runs a ServiceCommentRequest, whose response stores the returned
 * page in commentPage and calls showComments to append the items. ServiceCommentLoadMoreListener
 * advances commentPage and calls requestComments again. When the form returns RESULT_OK, the page
 * state and the list are cleared and page 1 is fetched again.
 */
package so.contacts.hub.open.ui;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import java.util.Map;

import so.contacts.hub.R;
import so.contacts.hub.account.ui.LoginByCaptureActivity;
import so.contacts.hub.account.AccountHelper;
import so.contacts.hub.open.comments.CommentAdapter;
import so.contacts.hub.open.core.OpenPlatformParams;
import so.contacts.hub.open.resp.CommentItem;
import so.contacts.hub.open.resp.CommentListResp;
import so.contacts.hub.open.resp.PageResult;
import so.contacts.hub.parser.net.ParserTask;
import so.contacts.hub.remind.BaseRemindActivity;
import so.contacts.hub.util.AnalyticsUtil;
import so.contacts.hub.util.ToastUtil;
import so.contacts.hub.widget.CommEmptyView;
import so.contacts.hub.widget.CommEmptyView.EmptyViewClickCallback;
import so.contacts.hub.widget.CustomListView;

public class ServiceCommentActivity extends BaseRemindActivity implements
		OnClickListener, EmptyViewClickCallback {

	private CommentAdapter commentAdapter;
	private CustomListView commentListView;
	private CommEmptyView emptyView;

	/**
	 * Package-private because ServiceCommentRequest replaces it with each response's page and
	 * ServiceCommentLoadMoreListener advances its page number; null means the next request starts
	 * again at page 1.
	 */
	PageResult<CommentItem> commentPage;
	
	/**
	 * Only the latest task is kept, and onDestroy cancels it; earlier tasks are not cancelled when
	 * a new one starts.
	 */
	private ParserTask<CommentListResp> commentRequest;

	private long appId;
	private String appName;
	/**
	 * Comes from the "had_commented" extra or is set after a successful post, and it stops the
	 * user from opening the form a second time.
	 */
	private boolean hadCommented;

	/**
	 * A missing "appid" extra reads as 0, so the activity shows a toast and closes before any view
	 * is wired or any request is sent.
	 */
	private void readIntent() {
		Intent intent = getIntent();
		hadCommented = intent.getBooleanExtra("had_commented", false);
		
		appId = intent.getLongExtra("appid", 0);
		appName = intent.getStringExtra("appname");
		if (0 != appId) {
			initViews();
		} else {
			ToastUtil.showToast(this, R.string.open_no_appid);
			finish();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dratavia_service_comment);
		readIntent();
	}

	/**
	 * The list's load-more state is always ended first, even for an empty page, so the list can
	 * trigger loading again.
	 */
	final void showComments(PageResult<CommentItem> result) {
		commentListView.onLoadMoreComplete(true);
		if (result != null && result.getList() != null && !result.getList().isEmpty()) {
			// Items are appended rather than replacing the adapter contents, which is why
			// onActivityResult must clear the adapter before a reload.
			commentAdapter.getComments().addAll(result.getList());
			commentAdapter.notifyDataSetChanged();
		} else {
			// An empty result is told apart by the stored page number: at 1 (the first page) the
			// empty view is shown, while at 16 after one load-more the list is marked as having no
			// more data.
			if (commentPage.getPageNo() >= 15) {
				commentListView.setHasNoMoreDataState();
			} else {
				emptyView.showNodata();
			}
			
		}
	}

	final void requestComments() {
		// Lazily starts at page 1 with size 15; onActivityResult nulls the field to force this
		// restart.
		if (null == commentPage) {
			commentPage = new PageResult<CommentItem>();
			commentPage.setPageNo(1);
			commentPage.setPageSize(15);
		}
		Map<String, String> map = OpenPlatformParams.buildPageParams(appId,
				commentPage.getPageNo(), commentPage.getPageSize());
		commentRequest = new ServiceCommentRequest(this, "https://open.service.example/appcomment/queryByPage",
				map, CommentListResp.class, this, emptyView);
		commentRequest.execute();
	}

	/**
	 * The adapter is set before requestComments runs, so showComments always has an adapter to
	 * append to, and the empty view is bound to the list beforehand.
	 */
	private void initViews() {
		commentListView = (CustomListView) findViewById(R.id.comment_list);
		emptyView = (CommEmptyView) findViewById(R.id.open_comment_empty);
		emptyView.setClickCallback(this);
		emptyView.setBindview(commentListView);
		
		commentListView.setAutoLoadMore(true);
		commentListView.setOnLoadListener(new ServiceCommentLoadMoreListener(this));

		commentAdapter = new CommentAdapter();
		commentListView.setAdapter(commentAdapter);

		setTitle(R.string.open_comments_title);

		findViewById(R.id.btn_back).setOnClickListener(this);
		TextView rightButton = (TextView) findViewById(R.id.right_text);
		rightButton.setVisibility(View.VISIBLE);
		rightButton.setOnClickListener(this);
		rightButton.setText(R.string.open_write_comment);

		requestComments();
	}

	@Override
	protected boolean needReset() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 1 matches the startActivityForResult call in onClick, so only a successful
		// post from the form triggers the reload.
		if (1 == requestCode
				&& Activity.RESULT_OK == resultCode) {
			commentPage = null;
			hadCommented = true;
			commentAdapter.getComments().clear();
			commentAdapter.notifyDataSetChanged();
			requestComments();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_back:
			finish();
			break;
		// Checks run in order: an existing comment stops with a toast; without an account the
		// login screen opens, ServiceIntroduceActivity is flagged to reload in its onStart, and
		// this list closes; otherwise the form is opened with the app id and name.
		case R.id.right_text:
			//评论
			if (hadCommented) {
				ToastUtil.showToast(this, R.string.open_already_commented);
				return;
			}
			if (!AccountHelper.hasAccount()) {
				ToastUtil.showToast(this, R.string.open_login_first);
				startActivity(new Intent(this, LoginByCaptureActivity.class));
				ServiceIntroduceActivity.shouldRefresh = true;
				finish();
				return;
			}
			AnalyticsUtil.onEvent(this, "cnt_open_svrcmt_write");
			
			Intent intent = new Intent();
			intent.setClass(this, ServiceCommentAddActivity.class);
			intent.putExtra("appid", appId);
			intent.putExtra("appname", appName);
			startActivityForResult(intent, 1);
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		cancelParserTask(commentRequest);
		super.onDestroy();
	}

	/**
	 * Retries with the current commentPage, so a failed load-more repeats the same page number.
	 */
	@Override
	public void onEmptyViewClick(View view) {
		requestComments();
	}
}
