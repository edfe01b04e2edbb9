/*
 * Closes the stills viewer activity when any full-size still is tapped, reaching the activity
 * through the pager adapter that attaches this listener to each page.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.view.View;

class CloseActivityClickListener implements View.OnClickListener 
{
    
    final MovieStillsPagerAdapter adapter;

    CloseActivityClickListener(MovieStillsPagerAdapter adapter) 
    {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View v) 
    {

        adapter.activity.finish();
    }

}
