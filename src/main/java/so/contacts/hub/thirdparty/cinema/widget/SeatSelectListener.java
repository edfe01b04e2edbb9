/*
 * Callbacks for seat selection, deselection, selection reset and reaching the selection limit.
 */
package so.contacts.hub.thirdparty.cinema.widget;

public interface SeatSelectListener {
	public boolean selectSeat(int column, int row, boolean manual);

	public void onSelectionReset();

	public boolean deselectSeat(int column, int row, boolean manual);

	public void onSeatLimitReached();

}
