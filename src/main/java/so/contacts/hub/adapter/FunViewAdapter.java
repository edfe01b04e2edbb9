/*
 * Shows a list of FunView entries, where each row is a ServiceItemLayout that draws itself from
 * its entry and a shared ImageLoader. The adapter builds its own ImageLoader in the constructor
 * and frees it in release. Rows are recycled through a FunViewHolder kept as the view tag.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import java.util.List;

import com.imageloader.ImageLoader;
import com.imageloader.builder.ImageLoaderBuilder;

import so.contacts.hub.R;
import so.contacts.hub.cms.bean.FunView;
import so.contacts.hub.widget.ServiceItemLayout;

public class FunViewAdapter extends BaseAdapter {

    private static final String TAG = FunViewAdapter.class.getSimpleName();
    private List<FunView> funViews = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    private ImageLoader imageLoader = null;
    public FunViewAdapter(Context context,List<FunView> funViews) {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        // One loader is built per adapter and shared by every row, with wallet_all_pic_default
        // passed to the builder; release frees it.
        this.imageLoader =new ImageLoaderBuilder(context).build(false, true, R.drawable.wallet_all_pic_default);
        this.funViews = funViews;
    }

    /**
     * Frees the loader and clears the reference, so a second call does nothing. Rows bound after
     * this call pass a null loader to setData.
     */
    public void release() {
        if (imageLoader != null) {
            imageLoader.release();
            imageLoader = null;
        }
    }
    
    public void setFunViews(List<FunView> funViews){
    	this.funViews = funViews;
    	this.notifyDataSetChanged();
    }
    
    @Override
    public int getCount() {
        return funViews != null ? funViews.size() : 0;
    }
    @Override
    public Object getItem(int position) {
        return funViews != null ? funViews.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        FunViewHolder serviceViewHolder = null;

        View layoutView = convertView;
        if (layoutView == null) {
            serviceViewHolder = new FunViewHolder(this);
            layoutView = inflater.inflate(R.layout.single_fun, null);
            // The inflated root itself is the ServiceItemLayout, so the holder keeps the root view
            // and not a child.
            serviceViewHolder.itemLayout = (ServiceItemLayout) layoutView;
            layoutView.setTag(serviceViewHolder);
        } else {
            serviceViewHolder = (FunViewHolder) layoutView.getTag();
        }

        FunView funView = funViews.get(position);

		// All row content, including image loading, is handed to ServiceItemLayout.setData.
		serviceViewHolder.itemLayout.setData(funView,imageLoader);
        
        return layoutView;

    }
}
