/*
 * Per-row cache for movie rows: the child views found once in createView, plus the context and
 * item last bound, which onClick reads from the tag.
 */
package so.contacts.hub.widget.search;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

final class MovieViewHolder {

	final MovieItemAdapter owner;

	MovieViewHolder(MovieItemAdapter mainAdapter) {
		this.owner = mainAdapter;
	}

	Context context;
	Object item;
	TextView nameView;
	TextView scoreView;
	TextView editionView;
	TextView highlightView;
	TextView directorView;
	TextView actorsView;
	ImageView posterView;
}
