/*
 * Click handler for one row's delete button. It reads the row's string from the button tag and
 * passes it, with the position fixed at creation, to the adapter's listener if one is set.
 */
package so.contacts.hub.adapter;

import android.view.View;

class DeleteClickListener implements View.OnClickListener
{
    private final int position;
    final DeleteListAdapter adapter;

    @Override
    public void onClick(View view)
    {
        String item = (String)view.getTag();
        if (adapter.listener != null)
            adapter.listener.onDeleteButtonClicked(position, item);
    }

    DeleteClickListener(DeleteListAdapter deleteListAdapter, int i)
    {
        adapter = deleteListAdapter;
        position = i;
    }
}
