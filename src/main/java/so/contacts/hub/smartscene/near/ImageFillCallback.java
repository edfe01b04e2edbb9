/*
 * Bridges the image loader to NearAdapter: when the loaded object is a Bitmap and a target view
 * exists, the adapter shows it through setImageWithPlaceholder, which needs the target to be an
 * ImageView.
 */
package so.contacts.hub.smartscene.near;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.imageloader.ImageLoadCallback;

class ImageFillCallback implements ImageLoadCallback
{
    private final NearAdapter adapter;

    ImageFillCallback(NearAdapter adapter)
    {
        this.adapter = adapter;
    }

    @Override
    public void fillDataInView(Object bmpObject, View target)
    {
        if (null != bmpObject && null != target && bmpObject instanceof Bitmap)
        {
            adapter.setImageWithPlaceholder((ImageView) target, (Bitmap) bmpObject);
        }
    }
}
