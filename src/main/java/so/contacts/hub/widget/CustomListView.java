/*
 * The list adds a footer row when it is built and is its own scroll listener; the footer text
 * follows two flags, loading and noMoreData. loadMore is reached by a footer tap through
 * LoadMoreClickListener or by scrolling to the end, and it calls the load listener once. The
 * caller must end each load with onLoadMoreComplete or setHasNoMoreDataState, or no further load
 * starts. Pull-to-refresh is detected in dispatchTouchEvent, and an EmptiedListObserver on each
 * adapter resets the load state whenever the adapter becomes empty.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import so.contacts.hub.R;

/**
 * A list that loads more rows when its "more" footer is tapped, or when the list is scrolled to
 * its end with auto loading on. The footer tells when nothing more is left, until the list is
 * emptied for a new one. With a refresh listener, pulling the list down from its top refreshes
 * it.
 */
public class CustomListView extends ListView implements AbsListView.OnScrollListener {

    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    public interface OnRefreshListener {
        void onRefresh();
    }

    /**
     * Minimum downward pull between press and release, in dp; it is turned into pixels with the
     * display density, so 60 dp is 120 px at density 2.
     */
    private static final int PULL_DISTANCE_DP = 60;

    private final View footerView;
    private final TextView footerText;
    private OnLoadMoreListener loadListener;
    private boolean autoLoadMore;
    private boolean loading;
    private boolean noMoreData;
    private View headerView;
    private OnRefreshListener refreshListener;
    private boolean refreshing;
    /**
     * Y of a press that began at the top of the list, or -1 when it did not, so a release only
     * counts as a pull if a press at the top came before it.
     */
    private float pullStartY = -1;
    private boolean canLoadMore = true;
    private boolean canRefresh = true;

    public CustomListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        footerView = View.inflate(context, R.layout.custom_list_footer, null);
        footerText = (TextView) footerView.findViewById(R.id.custom_list_footer_text);
        footerView.setOnClickListener(new LoadMoreClickListener(this));
        addFooterView(footerView, null, false);
        setOnScrollListener(this);
    }

    /**
     * An adapter that is emptied starts a new list, which may load more again.
     */
    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerDataSetObserver(new EmptiedListObserver(this, adapter));
        }
    }

    /**
     * Called by EmptiedListObserver; clearing noMoreData here is what lets an emptied list load
     * again after setHasNoMoreDataState.
     */
    final void onListEmptied() {
        loading = false;
        noMoreData = false;
        footerText.setText(R.string.list_footer_more);
    }

    public void setOnLoadListener(OnLoadMoreListener listener) {
        loadListener = listener;
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
    }

    /**
     * Ends the running refresh; the refreshed list may load more again.
     */
    public void onRefreshComplete() {
        refreshing = false;
        noMoreData = false;
        footerText.setText(R.string.list_footer_more);
        if (headerView != null) {
            removeHeaderView(headerView);
        }
    }

    /**
     * A header row tells that a refresh runs; onRefreshComplete takes it away.
     */
    private void showRefreshHeader() {
        if (headerView == null) {
            headerView = View.inflate(getContext(), R.layout.custom_list_footer, null);
            ((TextView) headerView.findViewById(R.id.custom_list_footer_text))
                    .setText(R.string.list_footer_loading);
        }
        addHeaderView(headerView, null, false);
    }

    private boolean isAtTop() {
        return !canScrollVertically(-1);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (refreshListener != null && canRefresh) {
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                pullStartY = isAtTop() ? ev.getY() : -1;
            } else if (ev.getAction() == MotionEvent.ACTION_UP) {
                // Example at density 2: a press at y 40 and a release at y 200 give 160, which is
                // above 120 and starts a refresh; a release at y 150 gives 110 and does nothing.
                float pulled = ev.getY() - pullStartY;
                if (pullStartY >= 0 && !refreshing && isAtTop()
                        && pulled > PULL_DISTANCE_DP * getResources().getDisplayMetrics().density) {
                    refreshing = true;
                    showRefreshHeader();
                    refreshListener.onRefresh();
                }
                pullStartY = -1;
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    /** Whether pulling the list down refreshes it (when a refresh listener is set); on by default. */
    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    /** Whether the list loads more rows at all; on by default. */
    public void setCanLoadMore(boolean canLoadMore) {
        this.canLoadMore = canLoadMore;
    }

    public void setAutoLoadMore(boolean auto) {
        autoLoadMore = auto;
    }

    public void setFooterViewVisibility(int visibility) {
        // Only the footer's text is hidden and the footer row itself stays; loadMore makes the
        // text visible again when a load starts.
        footerText.setVisibility(visibility);
    }

    /**
     * Ends the running load; a failed one offers a retry in the footer.
     */
    public void onLoadMoreComplete(boolean success) {
        loading = false;
        footerText.setText(success ? R.string.list_footer_more : R.string.list_footer_retry);
    }

    public void setHasNoMoreDataState() {
        loading = false;
        noMoreData = true;
        footerText.setText(R.string.list_footer_no_more);
    }

    final void loadMore() {
        // At most one load runs at a time, and none starts after the end was reported, without a
        // listener, or with loading turned off; a footer tap in any of these states does nothing.
        if (loading || noMoreData || loadListener == null || !canLoadMore) {
            return;
        }
        loading = true;
        footerText.setVisibility(View.VISIBLE);
        footerText.setText(R.string.list_footer_loading);
        loadListener.onLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        // Example with one footer and no header: 11 rows (10 data rows plus the footer), first
        // visible 5 and 6 visible, and 5 + 6 reaches 11, so it loads. With only the footer
        // present, a count of 1 is not above 1, so an empty list never auto-loads.
        if (autoLoadMore && totalItemCount > 0
                && firstVisibleItem + visibleItemCount >= totalItemCount
                && totalItemCount > getHeaderViewsCount() + getFooterViewsCount()) {
            loadMore();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
