/*
 * Updates the rating label under ServiceCommentAddActivity's star bar by passing each user change
 * to updateRatingText, along with the label view and the label array it was built with.
 */
package so.contacts.hub.open.ui;

import android.widget.RatingBar;
import android.widget.RatingBar.OnRatingBarChangeListener;
import android.widget.TextView;

class ServiceCommentRatingListener implements
		OnRatingBarChangeListener {

	final ServiceCommentAddActivity activity;
	private final TextView ratingText;
	private final String[] ratingArr;

	ServiceCommentRatingListener(ServiceCommentAddActivity activity, TextView ratingText, String[] ratingArr) {
		this.activity = activity;
		this.ratingText = ratingText;
		this.ratingArr = ratingArr;
	}

	@Override
	public void onRatingChanged(RatingBar ratingBar, float rating,
			boolean fromUser) {
		// Only changes made by the user update the label, so a rating set from code leaves the
		// text alone.
		if (fromUser) {
			activity.updateRatingText(ratingText, rating, ratingArr);
		}
	}

}
