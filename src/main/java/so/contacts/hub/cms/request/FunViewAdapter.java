/*
 * Supplies list rows for FunView entries. Each row is shown through a GuessLikeElementLayout that
 * loads its images with one ImageLoader shared by all rows. Rows are recycled through
 * ItemViewHolder tags, and setFunViews swaps the list and refreshes the view.
 */
package so.contacts.hub.cms.request;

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
import so.contacts.hub.cms.guesslike.GuessLikeElementLayout;

public class FunViewAdapter extends BaseAdapter {

    private List<FunView> funViews = null;
    private LayoutInflater inflater = null;
    private Context context = null;
    private ImageLoader dataLoader = null;
    private int selectedIndex = 0;

    public FunViewAdapter(Context mContext, List<FunView> mFunViews){
        context = mContext;
        inflater = LayoutInflater.from(mContext);
        // Built once per adapter, with the guess_item_bg drawable passed to build, and reused by
        // every row.
        dataLoader = new ImageLoaderBuilder(context).build(false, true,R.drawable.guess_item_bg);
        funViews = mFunViews;
    }

    public void setFunViews(List<FunView> mFunViews) {
        funViews = mFunViews;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so getView is never asked for a position when no list is
        // set.
        return funViews != null ? funViews.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        if (funViews != null)
            return funViews.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ItemViewHolder holder = null;
        View view = null;

        // The inflated root must be a GuessLikeElementLayout, because it is cast and stored as the
        // row's layout.
        if (convertView == null) {
            holder = new ItemViewHolder();
            view = inflater.inflate(R.layout.guess_like_element_layout, null);
            holder.layout = (GuessLikeElementLayout)view;
            view.setTag(holder);
        } else {
            holder = (ItemViewHolder) convertView.getTag();
            view = convertView;
        }
        // The loader is set on every bind, recycled rows included, before onResult receives the
        // FunView.
        holder.layout.setDataLoader(dataLoader);
        // 设置数据对象
        holder.layout.onResult(funViews.get(position));

        return view;
    }

}
