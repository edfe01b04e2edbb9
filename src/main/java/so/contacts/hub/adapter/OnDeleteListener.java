/*
 * Callback for DeleteListAdapter rows that receives the clicked row's position and its string.
 */
package so.contacts.hub.adapter;

public interface OnDeleteListener{
    void onDeleteButtonClicked(int position, String item);
}
