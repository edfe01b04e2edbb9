/*
 * Caches one list row's child views so NearAdapter.getView looks them up only once per inflated
 * row.
 */
package so.contacts.hub.smartscene.near;

import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

public class ViewHolder
{
    TextView nameView;
    TextView distanceView;
    TextView addressView;
    ImageView photoView;
    ImageView dealView;
    RatingBar ratingBar;
}
