/*
 * After the list draws its rows, dispatchDraw draws the header of the section holding the first
 * visible row over the top, reusing one header view across frames. When the next row is another
 * section's header, the pinned one is moved up by as much as that row overlaps it, which pushes it
 * away. The list is also its own scroll listener, so any scroll start hides the soft keyboard of
 * the field given to setEdittext.
 */
package so.contacts.hub.widget.PinnedHeaderListView;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * A list of sections (see SectionedBaseAdapter) that keeps the header of the section at its top
 * pinned while the section scrolls, the next header pushing it away. Scrolling hides the keyboard
 * of the search field given.
 */
public class PinnedHeaderListView extends ListView implements AbsListView.OnScrollListener {

    private SectionedBaseAdapter sectionedAdapter;
    private View pinned;
    private EditText edittext;

    public PinnedHeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setEdittext(EditText edittext) {
        this.edittext = edittext;
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        // Any other adapter turns pinning off; pinned is cleared so a header view from the old
        // adapter is not handed back as convertView.
        sectionedAdapter = adapter instanceof SectionedBaseAdapter ? (SectionedBaseAdapter) adapter : null;
        pinned = null;
        super.setAdapter(adapter);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != SCROLL_STATE_IDLE && edittext != null) {
            InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(edittext.getWindowToken(), 0);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        // Header rows added to the ListView are not part of the sectioned adapter, so their count
        // is taken off to get an adapter position.
        int first = getFirstVisiblePosition() - getHeaderViewsCount();
        if (sectionedAdapter == null || first < 0 || first >= sectionedAdapter.getCount() || getChildCount() == 0) {
            return;
        }
        pinned = sectionedAdapter.getSectionHeaderView(sectionedAdapter.getSectionForPosition(first), pinned, this);
        pinned.measure(MeasureSpec.makeMeasureSpec(getWidth(), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        // Laid out by hand at the list's top-left with its measured height, because this view is
        // only drawn onto the canvas and never added as a child.
        pinned.layout(0, 0, getWidth(), pinned.getMeasuredHeight());
        int offset = 0;
        if (first + 1 < sectionedAdapter.getCount() && sectionedAdapter.isSectionHeader(first + 1) && getChildCount() > 1) {
            // Child 1 is the row after the first visible one. Example: a pinned height of 40 and
            // that row's top at 25 give an offset of -15, which moves the pinned header up 15 px;
            // at a top of 40 or more the offset stays 0.
            offset = Math.min(0, getChildAt(1).getTop() - pinned.getMeasuredHeight());
        }
        canvas.save();
        canvas.translate(0, offset);
        pinned.draw(canvas);
        canvas.restore();
    }
}
