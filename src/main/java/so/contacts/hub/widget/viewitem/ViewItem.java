/*
 * Contract shared by all row kinds; SearchResultAdapter passes each row's data type and the shared
 * image loader through to the implementation.
 */
package so.contacts.hub.widget.viewitem;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.ImageLoader;

/**
 * One kind of list row: gives the row view of an object, reusing convertView (a row of the same
 * kind) when there is one.
 */
public interface ViewItem<T> {

	View getView(Context context, T object, View convertView, ViewGroup parent, int dataType,
			ImageLoader imageLoader);
}
