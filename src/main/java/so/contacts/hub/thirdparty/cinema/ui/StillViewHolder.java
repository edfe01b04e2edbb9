/*
 * Holds the image view of one stills row so a recycled row can reuse it; the adapter fills
 * imageView right after inflating.
 */
package so.contacts.hub.thirdparty.cinema.ui;

import android.widget.ImageView;

final class StillViewHolder 
{
    final MovieStillsAdapter adapter;    
    
    ImageView imageView;

	StillViewHolder(MovieStillsAdapter adapter)
	{
	    this.adapter = adapter;
	    
	    this.imageView = null;
	}

}
