/*
 * Turns touch gestures on a seat map view into panning and seat toggling. Scrolls move the view's
 * offset and scrolled position through its static accessors and clamp them to the content bounds.
 * Single taps map the touch point to a row and column, flip that seat's state and notify the
 * view's listener. An optional cap limits how many seats are selected, counted since the last
 * setLimit call. Both paths mark the view touched and redraw it.
 */
package so.contacts.hub.thirdparty.cinema.widget;

import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;

import java.util.List;

import so.contacts.hub.thirdparty.cinema.resp.SeatRow;
import so.contacts.hub.thirdparty.cinema.resp.Seat;

/**选座图手势监听*/
class SelectSeatGestureListener  extends GestureDetector.SimpleOnGestureListener{
		
		/**
		 * Owning view; all scroll and seat state lives there and is read and written through its
		 * static accessors.
		 */
		private SelectSeatView seatView;
		
		SelectSeatGestureListener(SelectSeatView seatView){
			this.seatView = seatView;
		}
		

		/*action down*/
		@Override
		public boolean onDown(MotionEvent e) {
			return false;
		}

		@Override
		public void onLongPress(MotionEvent e) {
			
		}

		@Override
		public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
				float distanceY) {
			if(SelectSeatView.isScrollable(seatView)){
				SelectSeatView.setTouched(seatView, true);
				boolean shouldscrollX=true;
				boolean shouldscrollY=true;
				// Horizontal panning is skipped only when the content is narrower than the view
				// and sits unshifted at zero offset.
				if(SelectSeatView.getContentWidth(seatView) < seatView.getMeasuredWidth() && 0f == SelectSeatView.getOffsetX(seatView)){
					shouldscrollX=false;
					
				}
				if(SelectSeatView.getContentHeight(seatView) < seatView.getMeasuredHeight() && 0f == SelectSeatView.getOffsetY(seatView)){
					shouldscrollY=false;
					
				}
				
				
				//左右
				if(shouldscrollX){
					// The drag distance is rounded so the integer scroll position and the float
					// offset move by the same whole number of pixels.
					int tmpx = Math.round(distanceX);
					SelectSeatView.moveOffsetX(seatView,(float)tmpx);
					SelectSeatView.moveScrolledX(seatView,tmpx);
					
					// Clamp at the left edge: scrolled position and offset both return to zero.
					if(SelectSeatView.getScrolledX(seatView) < 0){
						SelectSeatView.setScrolledX(seatView,0);
						SelectSeatView.setOffsetX(seatView,0f);
					}
					// Clamp at the right edge: with content 1200 wide in an 800 wide view,
					// scrolled becomes 400 and offset -400.
					if(SelectSeatView.getScrolledX(seatView) + seatView.getMeasuredWidth() > SelectSeatView.getContentWidth(seatView)){
						SelectSeatView.setScrolledX(seatView, SelectSeatView.getContentWidth(seatView) - seatView.getMeasuredWidth());
						SelectSeatView.setOffsetX(seatView, (float)(seatView.getMeasuredWidth() - SelectSeatView.getContentWidth(seatView)));
					}
				}
				
				//上下
				if(shouldscrollY){
					int tmpy = Math.round(distanceY);
					SelectSeatView.moveOffsetY(seatView, (float)tmpy);
					SelectSeatView.moveScrolledY(seatView,tmpy);
					Log.i("TAG",""+SelectSeatView.getScrolledY(seatView));
					// Same clamping vertically, between 0 and content height minus view height.
					if(SelectSeatView.getScrolledY(seatView) < 0){
						SelectSeatView.setScrolledY(seatView,0);
						SelectSeatView.setOffsetY(seatView,0f);
					}
				
				
					if(SelectSeatView.getScrolledY(seatView) + seatView.getMeasuredHeight() > SelectSeatView.getContentHeight(seatView)){
						SelectSeatView.setScrolledY(seatView,SelectSeatView.getContentHeight(seatView) - seatView.getMeasuredHeight());
						SelectSeatView.setOffsetY(seatView,(float)(seatView.getMeasuredHeight() - SelectSeatView.getContentHeight(seatView)));
					}
				}
				seatView.invalidate();
			}
			return false;
		}
		

		@Override
		public void onShowPress(MotionEvent e) {
		}

	
		//触发单击事件
		@Override
		public boolean onSingleTapUp(MotionEvent e) {
			// Map the touch point to column and row indices; the bounds check below drops taps
			// outside the grid or past the end of a short row.
			int tmpx = SelectSeatView.getColumnAt(seatView,(int)e.getX());
			int tmpy = SelectSeatView.getRowAt(seatView,(int)e.getY());
			
			List<SeatRow> rows = SelectSeatView.getSeatRows(seatView);			
			if( tmpy >= 0 && tmpy < rows.size() && tmpx >= 0 && tmpx < rows.get(tmpy).getSeats().size()){
							
				Log.i("TAG","排数："+tmpy+"列数："+tmpx);
				Seat seat = rows.get(tmpy).getSeat(tmpx);
				
				//  regular = 1,selected = 3
				
				switch (seat.getState()) {
				case 1:
					// The seat is marked selected before the cap check and reverted if the cap is
					// hit.
					seat.setState(3);
					// Without a listener the state still flips but selectedCount is not updated.
					if(null != SelectSeatView.getSeatListener(seatView)){
						// A limit of 0 means no cap: the seat is selected and counted
						// unconditionally.
						if (limit == 0) {
							SelectSeatView.getSeatListener(seatView).selectSeat(tmpx,tmpy, false);
							selectedCount ++;
							break;
						}
						// With limit 2 and two seats already counted, a third tap reports the
						// limit and leaves the seat regular.
						if(selectedCount >= limit){
							SelectSeatView.getSeatListener(seatView).onSeatLimitReached();
							seat.setState(1);
							break;
						}
						SelectSeatView.getSeatListener(seatView).selectSeat(tmpx,tmpy, false);
						selectedCount ++;
					}
					break;
				case 3:
					seat.setState(1);
					if(null != SelectSeatView.getSeatListener(seatView)){
						SelectSeatView.getSeatListener(seatView).deselectSeat(tmpx,tmpy, false);
						// Deselecting frees one slot under the cap.
						selectedCount --;
					}
					break;
				default:
					break;
				}
			}
			// Touched is set and the view redrawn even when the tap missed every seat.
			SelectSeatView.setTouched(seatView,true);
			seatView.invalidate();
			return false;
		}
		
		@Override
		public boolean onDoubleTap(MotionEvent e) {
			return super.onDoubleTap(e);
		}

		@Override
		public boolean onDoubleTapEvent(MotionEvent e) {
			return super.onDoubleTapEvent(e);
		}
		
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			
			return false;
		}
		@Override
		public boolean onSingleTapConfirmed(MotionEvent e) {
			return false;
		}
		
		/**
		 * Seats selected by tap since the last setLimit; changed only when a listener is present.
		 */
		private int selectedCount = 0;
		private int limit = 0;
		
		/**
		 * Setting a cap restarts the count at zero, so seats already selected no longer count
		 * toward it.
		 */
		public void setLimit(int limit) {
			this.limit = limit;
			selectedCount = 0;
		}
	}
