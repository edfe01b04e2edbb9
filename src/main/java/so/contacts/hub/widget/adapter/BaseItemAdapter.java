/*
 * Builds list rows in two steps: getView creates a row view only when no recycled one is given,
 * then always fills it through bindView.
 */
package so.contacts.hub.widget.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.imageloader.ImageLoader;

import so.contacts.hub.widget.viewitem.ViewItem;

/**
 * A row kind that builds its view once (createListView) and fills it for each object (bindView).
 */
public abstract class BaseItemAdapter<T> implements ViewItem<T> {

	public abstract View createListView(Context context, T object, ViewGroup parent);

	public abstract void bindView(View view, Context context, T object, int dataType,
			ImageLoader imageLoader);

	@Override
	public View getView(Context context, T object, View convertView, ViewGroup parent,
			int dataType, ImageLoader imageLoader) {
		// convertView is used as is, so the list must only hand back rows of this same kind.
		View view = convertView != null ? convertView : createListView(context, object, parent);
		bindView(view, context, object, dataType, imageLoader);
		return view;
	}
}
