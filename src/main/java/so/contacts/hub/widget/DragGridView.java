/*
 * A GridView that lays out every row instead of scrolling and lets the user reorder items by
 * long-pressing and dragging. A touch-down records its coordinates and installs a long-click
 * listener; the long click copies the pressed item into a bitmap, floats it above the screen
 * through the WindowManager and hides the original. Later move events slide the floating copy with
 * the finger and ask the DragAdapter to exchange items as the finger crosses cells. Lifting or
 * cancelling removes the floating copy and tells the adapter to show the dropped item again.
 * startPosition, dragPosition and the finger offsets are shared across these steps.
 */
package so.contacts.hub.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import so.contacts.hub.adapter.DragAdapter;
import so.contacts.hub.util.CommonUtils;
import so.contacts.hub.util.DebugLog;

public class DragGridView extends GridView
{
    private static final String TAG = "DragGridView";
    /** pulic member **/
    public int windowX;
    public int windowY;
    public int downX;
    public int downY;
    /** 被拖动的View */
    private View dragImageView = null;
    /** ItemData的ViewGroup */
    ViewGroup dragItemView = null;
    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;
    /** 点击的位置 */
    public int dragPosition;
    /** 起始点 */
    int startPosition;
    /** 放置点 */
    private int dropPosition;
    /** 项高和宽 */
    int itemHeight;
    int itemWidth;
    /** Item总数 **/
    int itemTotalCount;
    /** Item列数 **/
    private final static int COLUMN_NUM = 4;
    int nRows;
    int Remainder;
    /** 手指x,y坐标与itemView的左上角x,y坐标的差值 */
    int win_view_x;
    int win_view_y;
    /** 拖拽的手指与gridview的x,y坐标,相对于gridview的差值即偏移量 */
    int dragOffsetX;
    int dragOffsetY;
    private int holdPosition;
    private String LastAnimationID;
    boolean isMoving = false;
    /** 拖拽时的缩放比例 */
    private double dragScale = 1.2;

    // gridview各子视图之间的水平间距
    private int mHorizontalSpacing = 15;
    // gridview各子视图之间的垂直间距
    private int mVerticalSpacing = 15;

    public DragGridView(Context context)
    {
        super(context);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init(context);
    }

    public DragGridView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Paired with onDrop, which sets the flag back to true, so the adapter hides the dragged item
     * only while a drag is active.
     */
    final void hideDropItem()
    {
        ((DragAdapter) this.getAdapter()).setShowDropItem(false);

    }

    /**
     * 拖动效果中
     * 
     * @param x
     * @param y
     * @param raw_x
     * @param raw_y
     */
    private void onDrag(int x, int y, int raw_x, int raw_y)
    {
        if(dragImageView != null)
        {
            windowParams.alpha = 0.6f;// 设置透明度
            // Example: win_view_x 30 and finger at raw x 400 puts the window's left edge at 370.
            windowParams.x = raw_x - win_view_x;
            windowParams.y = raw_y - win_view_y;
            windowManager.updateViewLayout(dragImageView, windowParams);

        }

    }

    /**
     * @param x
     * @param y
     */
    private void onDrop(int x, int y)
    {
        dropPosition = pointToPosition(x, y);

        // Turning the flag back on and notifying the adapter redraws the grid with the dropped
        // item visible.
        DragAdapter dragComboGridAdapter = (DragAdapter) this.getAdapter();
        dragComboGridAdapter.setShowDropItem(true);
        DragAdapter adapter = ((DragAdapter) this.getAdapter());
        adapter.notifyDataSetChanged();

    }

    private void stopDrag()
    {
        if(dragImageView != null)
        {
            // Clearing the reference stops onTouchEvent from handling further events as a drag.
            windowManager.removeView(dragImageView);
            dragImageView = null;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        // Removes any floating copy so it does not stay on screen after the grid is gone.
        stopDrag();
        super.onDetachedFromWindow();
    }

    public Animation getMoveAnimation(float to_x, float to_y)
    {
        // Offsets are fractions of the view's own size, so to_x of 1 moves it one item width;
        // fill-after keeps it at the end point.
        TranslateAnimation animTranslate = new TranslateAnimation(
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, to_x,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, to_y);
        animTranslate.setFillAfter(true);
        animTranslate.setDuration(300);
        return animTranslate;
    }

    public void init(Context context)
    {
        // Turns the 15 dip defaults into pixels for the current screen density.
        mHorizontalSpacing = CommonUtils.dipToPx(context, mHorizontalSpacing);
        mVerticalSpacing = CommonUtils.dipToPx(context, mVerticalSpacing);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev)
    {
        if(ev.getAction() == MotionEvent.ACTION_DOWN)
        {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            windowX = (int) ev.getX();
            windowY = (int) ev.getY();
            // Captures this down event for the long-click listener, which uses its coordinates
            // when the drag starts.
            setOnItemClickListener(ev);
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // 展开全部行, 不在内部滚动
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

    public void onMove(int x, int y)
    {
        int position = pointToPosition(x, y);
        // Ignores points between cells and the cell the dragged item already occupies.
        if(position == INVALID_POSITION || position == dragPosition)
            return;
        dropPosition = position;
        DebugLog.logInfo(TAG, "onMove dropPosition: " + dropPosition + " ,dragPosition: " + dragPosition + " ,startPosition: " + startPosition);

        if(dragPosition != startPosition)
        {
            dragPosition = startPosition;
        }
        int shift = 0;
        if(dragPosition != startPosition && dragPosition == dropPosition)
            shift = 0;
        else
        {
            // Example: dragging from position 2 onto 5 gives shift 3, the adapter exchanges 2 and
            // 5, and 5 becomes the new start and drag position.
            shift = dropPosition - dragPosition;
        }

        if(shift != 0 && position != dragPosition)
        {
            View moveView = null;
            moveView = this.getChildAt(dragPosition);
            moveView.setVisibility(View.INVISIBLE);
            ((DragAdapter) this.getAdapter()).exchange(startPosition, dropPosition);

            startPosition = dropPosition;
            dragPosition = dropPosition;
            isMoving = false;
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent ev)
    {
        // Events are handled as a drag only after a long click has created the floating copy.
        if(dragImageView != null && dragPosition != INVALID_POSITION)
        {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            switch(ev.getAction())
            {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                windowX = (int) ev.getX();
                downY = (int) ev.getY();
                windowY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Raw coordinates position the floating window on screen; the local ones pick the
                // grid cell under the finger.
                onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());

                if(!isMoving)
                {

                    onMove(x, y);
                }
                int pos = pointToPosition(x, y);
                if(pos != INVALID_POSITION)
                {
                }
                break;
            case MotionEvent.ACTION_CANCEL:
            case MotionEvent.ACTION_UP:
                stopDrag();
                onDrop(x, y);
                // Gives parent views back the right to intercept touches, which the long click had
                // taken away.
                requestDisallowInterceptTouchEvent(false);
                break;
            }
        }

        // Events always reach GridView too, so its own click and long-click detection keep
        // working.
        return super.onTouchEvent(ev);
    }

    public void setOnItemClickListener(final MotionEvent ev)
    {
        // Despite its name this installs a long-click listener; it reads the touch-down event
        // passed in, not the event that caused the long click.
        this.setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view,
                    int position, long id)
            {
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                startPosition = position;
                dragPosition = startPosition;

                // Subtracting the first visible position turns the adapter position into a child
                // index.
                ViewGroup DragitemView = (ViewGroup) getChildAt(dragPosition
                        - getFirstVisiblePosition());
                itemHeight = DragitemView.getHeight();
                itemWidth = DragitemView.getWidth();

                itemTotalCount = getCount();
                // Rows are rounded up: 10 items in 4 columns give 2 rows plus a remainder of 2, so
                // 3 rows.
                nRows = itemTotalCount / COLUMN_NUM;
                Remainder = itemTotalCount % COLUMN_NUM;
                if(0 != Remainder)
                    nRows += 1;

                if(dragPosition != AdapterView.INVALID_POSITION)
                {
                    final int mWinViewX = windowX - DragitemView.getLeft();
                    final int mWinViewY = windowY - DragitemView.getTop();

                    win_view_x = mWinViewX;
                    win_view_y = mWinViewY;
                    dragOffsetX = (int) (ev.getRawX() - x);
                    dragOffsetY = (int) (ev.getRawY() - y);

                    dragItemView = DragitemView;

                    // Rebuilding the drawing cache makes the bitmap show the item as it looks now;
                    // createBitmap copies it so the floating copy does not depend on the cache.
                    dragItemView.destroyDrawingCache();
                    dragItemView.setDrawingCacheEnabled(true);
                    Bitmap bm = Bitmap.createBitmap(dragItemView.getDrawingCache());

                    startDrag(bm, (int) ev.getRawX(), (int) ev.getRawY());

                    /** 隐藏正在拖动的项 */
                    hideDropItem();
                    DragitemView.setVisibility(View.INVISIBLE);

                    isMoving = false;

                    // Stops parent views from taking the move events while the item is dragged.
                    requestDisallowInterceptTouchEvent(true);
                    return true;
                }
                return false;
            }
        });
    }

    public void startDrag(Bitmap dragBitmap, int x, int y)
    {
        // Removes any earlier floating copy so only one exists at a time; win_view_x and
        // win_view_y must already be set.
        stopDrag();

        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        //得到preview左上角相对于屏幕的坐标
        windowParams.x = x - win_view_x;
        windowParams.y = y - win_view_y;

        //设置宽高
        windowParams.width = (int) (dragScale * dragBitmap.getWidth());
        windowParams.height = (int) (dragScale * dragBitmap.getHeight());

        // Not focusable and not touchable, so touches pass through the floating copy and keep
        // reaching the grid.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        windowParams.format = PixelFormat.TRANSLUCENT;
        windowParams.windowAnimations = 0;

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(dragBitmap);

        // The "window" name is the WINDOW_SERVICE key, giving the WindowManager that hosts the
        // floating copy.
        windowManager = (WindowManager) getContext().getSystemService("window");
        windowManager.addView(iv, windowParams);
        dragImageView = iv;
    }
}
