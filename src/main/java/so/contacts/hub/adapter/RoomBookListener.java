/*
 * Callback that receives the list position of the room whose booking button was clicked.
 */
package so.contacts.hub.adapter;

public interface RoomBookListener
{
    public void onRoomBookBtnClick(int position);
}
