/*
 * Draws a grid of square cells, one per seat place, from the SeatRow list, shifted by offsetX and
 * offsetY so the map can be dragged. Touches go to a GestureDetector whose listener is built with
 * this view. The static methods at the bottom give code in this package the view's offsets, scroll
 * totals, cell lookup and touched flag. The touched flag links the map to the thumbnail: when it
 * is set, the next onDraw repaints the whole map into a new scaled-down bitmap for
 * SelectSeatThumView and calls onSelectionReset. Nothing is drawn until initSeats has run.
 */
package so.contacts.hub.thirdparty.cinema.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.List;

import so.contacts.hub.thirdparty.cinema.resp.Seat;
import so.contacts.hub.thirdparty.cinema.resp.SeatRow;

/**
 * A hall's seat map: one square per place, drawn by the seat's state (1 free, 2 taken, 3 chosen;
 * 0 no seat). The map scrolls when larger than the view; a tap on a free seat chooses it (up to
 * the most seats an order may take), a tap on a chosen one frees it, and the listener hears of
 * both. After each change the thumbnail view shows the whole map.
 */
public class SelectSeatView extends View {

    /**
     * Indexed by seat state; index 0 is never used, because drawSeats takes only states 1 to 3.
     */
    private static final int[] COLORS = {Color.TRANSPARENT, 0xFFCCCCCC, 0xFF666666, 0xFFE8443A};

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Created with the view, so setMaxSeats can reach it before initSeats runs.
     */
    private final SelectSeatGestureListener gestureListener = new SelectSeatGestureListener(this);
    private final GestureDetector detector;
    /**
     * Side of one square cell in pixels: 32 dp scaled by screen density, so 64 px at density 2.0.
     */
    private final int cell;

    private List<SeatRow> seatRows;
    private SelectSeatThumView thumbView;
    private SeatSelectListener seatListener;
    /**
     * Inset of each square inside its cell, an eighth of cell, set in initSeats; a 64 px cell
     * gives 8 px and leaves a 48 px square.
     */
    private int gap;
    /**
     * Divisor from the map's size to the thumbnail's; initSeats keeps it at 1 or more, so onDraw
     * never divides by zero.
     */
    private int thumbScale = 1;
    /**
     * Map size in pixels, columns × cell by rows × cell; isScrollable compares it with the
     * measured view size.
     */
    private int contentWidth;
    private int contentHeight;
    /**
     * Position of the map's top-left corner within the view; it goes negative as the map is
     * dragged left or up.
     */
    private float offsetX;
    private float offsetY;
    /**
     * Running scroll totals; nothing in this class reads them except their accessors.
     */
    private int scrolledX;
    private int scrolledY;
    /**
     * Set when the thumbnail must be rebuilt; onDraw clears it after building one.
     */
    private boolean touched;

    public SelectSeatView(Context context, AttributeSet attrs) {
        super(context, attrs);
        detector = new GestureDetector(context, gestureListener);
        cell = (int) (32 * getResources().getDisplayMetrics().density);
    }

    /**
     * The most seats one order may take; 0 for no limit.
     */
    public void setMaxSeats(int maxSeats) {
        // Passed on to the gesture listener; this view itself never counts chosen seats.
        gestureListener.setLimit(maxSeats);
    }

    /**
     * Shows the rows, each of columns places; the thumbnail shows the map at 1/thumbScale of its
     * size. Every seat starts in the state of its type.
     */
    public void initSeats(int columns, int rows, List<SeatRow> seatRows, SelectSeatThumView thumbView,
            int thumbScale) {
        // The list is held, not copied. Every row's seat list must already be set, because it is
        // iterated here.
        this.seatRows = seatRows;
        this.thumbView = thumbView;
        this.thumbScale = Math.max(1, thumbScale);
        for (SeatRow row : seatRows) {
            for (Seat seat : row.getSeats()) {
                // Resets any earlier choice, so a chosen seat (3) goes back to its type.
                seat.setState(seat.getType());
            }
        }
        // columns and rows come from the caller, not from counting seatRows, so they alone set the
        // map's size.
        gap = cell / 8;
        contentWidth = columns * cell;
        contentHeight = rows * cell;
        // A new map starts at the top-left with its scroll totals at zero.
        offsetX = offsetY = 0f;
        scrolledX = scrolledY = 0;
        // Forces the next onDraw to build a new thumbnail and call onSelectionReset.
        touched = true;
        invalidate();
    }

    public void setOnSeatClickListener(SeatSelectListener listener) {
        this.seatListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        detector.onTouchEvent(event);
        // Every event goes to the detector and true is returned, so the view keeps receiving the
        // rest of each gesture after its down event.
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (seatRows == null) {
            return;
        }
        drawSeats(canvas, offsetX, offsetY);
        // The thumbnail is rebuilt only while touched is set, not on every frame, because it
        // redraws the whole map into a new bitmap.
        if (touched && thumbView != null) {
            touched = false;
            // The size is the map's divided by thumbScale and at least 1 px each way; a 1280 × 640
            // px map with scale 4 gives 320 × 160.
            Bitmap thumb = Bitmap.createBitmap(Math.max(1, contentWidth / thumbScale),
                    Math.max(1, contentHeight / thumbScale), Bitmap.Config.ARGB_8888);
            Canvas thumbCanvas = new Canvas(thumb);
            // Scaling the canvas lets drawSeats draw at full size with zero offset, so the
            // thumbnail always shows the whole map whatever the scroll.
            thumbCanvas.scale(1f / thumbScale, 1f / thumbScale);
            drawSeats(thumbCanvas, 0f, 0f);
            thumbView.setBitmap(thumb);
            thumbView.invalidate();
            // Called with every thumbnail rebuild, including the first one after initSeats.
            if (seatListener != null) {
                seatListener.onSelectionReset();
            }
        }
    }

    private void drawSeats(Canvas canvas, float left, float top) {
        // The row's list index and the place's list index give the cell position, so places are
        // drawn left to right from column 0, whatever the row number says.
        for (int r = 0; r < seatRows.size(); r++) {
            List<Seat> seats = seatRows.get(r).getSeats();
            for (int c = 0; c < seats.size(); c++) {
                int state = seats.get(c).getState();
                // State 0 and any value outside the table are skipped, which leaves the cell
                // empty.
                if (state > 0 && state < COLORS.length) {
                    paint.setColor(COLORS[state]);
                    float x = left + c * cell;
                    float y = top + r * cell;
                    // Each square is inset by gap on every side, so neighbouring squares are 2 ×
                    // gap apart.
                    canvas.drawRect(x + gap, y + gap, x + cell - gap, y + cell - gap, paint);
                }
            }
        }
    }

    static boolean isScrollable(SelectSeatView view) {
        // Compares the map with the measured size; true when either side of the map is larger than
        // the view.
        return view.contentWidth > view.getMeasuredWidth() || view.contentHeight > view.getMeasuredHeight();
    }

    static void setTouched(SelectSeatView view, boolean touched) {
        view.touched = touched;
    }

    static int getContentWidth(SelectSeatView view) {
        return view.contentWidth;
    }

    static int getContentHeight(SelectSeatView view) {
        return view.contentHeight;
    }

    static float getOffsetX(SelectSeatView view) {
        return view.offsetX;
    }

    static float getOffsetY(SelectSeatView view) {
        return view.offsetY;
    }

    static void setOffsetX(SelectSeatView view, float offsetX) {
        // Offsets are set with no clamping; any limit at the map's edges lies with the caller.
        view.offsetX = offsetX;
    }

    static void setOffsetY(SelectSeatView view, float offsetY) {
        view.offsetY = offsetY;
    }

    /** A scroll by distance moves the map the other way. */
    static void moveOffsetX(SelectSeatView view, float distance) {
        view.offsetX -= distance;
    }

    static void moveOffsetY(SelectSeatView view, float distance) {
        view.offsetY -= distance;
    }

    static int getScrolledX(SelectSeatView view) {
        return view.scrolledX;
    }

    static int getScrolledY(SelectSeatView view) {
        return view.scrolledY;
    }

    static void setScrolledX(SelectSeatView view, int scrolledX) {
        view.scrolledX = scrolledX;
    }

    static void setScrolledY(SelectSeatView view, int scrolledY) {
        view.scrolledY = scrolledY;
    }

    static void moveScrolledX(SelectSeatView view, int distance) {
        view.scrolledX += distance;
    }

    static void moveScrolledY(SelectSeatView view, int distance) {
        view.scrolledY += distance;
    }

    /** The place in its row under x, or -1 left of the map. */
    static int getColumnAt(SelectSeatView view, int x) {
        // Truncation picks the cell: with offsetX -100 and a 64 px cell, x = 30 gives (30 + 100) /
        // 64 = 2. The result can lie past the last place, so callers must check it against the
        // row's length.
        return x < view.offsetX ? -1 : (int) ((x - view.offsetX) / view.cell);
    }

    /** The row under y, or -1 above the map. */
    static int getRowAt(SelectSeatView view, int y) {
        // Same rule as getColumnAt; a result past the last row must be checked against the size of
        // seatRows.
        return y < view.offsetY ? -1 : (int) ((y - view.offsetY) / view.cell);
    }

    static List<SeatRow> getSeatRows(SelectSeatView view) {
        // Returns the list as given to initSeats; changes to its seats appear on the next draw.
        return view.seatRows;
    }

    static SeatSelectListener getSeatListener(SelectSeatView view) {
        return view.seatListener;
    }
}
