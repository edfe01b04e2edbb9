/*
 * Lists a hotel's rooms with their price policies, showing at most maxCount rows until
 * setShowAll(true) lifts the cap. Each row shows photo, room and policy name, average price,
 * breakfast, bed type and a booking button. Child views are found once per inflated row and kept
 * in a RoomViewHolder tag. A click on a booking button goes through RoomBookClickListener to the
 * RoomBookListener given by setBookListener, along with the row position.
 */
package so.contacts.hub.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

import com.imageloader.ImageLoader;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.bean.TCHotelRoomWithPricePolicyBean;

public class HotelRoomAdapter extends BaseAdapter
{
    protected Context context = null;
    private LayoutInflater inflater = null;
    private ImageLoader imageLoader = null;
    /**
     * The constructor replaces this with the caller's list, which may be null.
     */
    private List<TCHotelRoomWithPricePolicyBean> rooms = new ArrayList<TCHotelRoomWithPricePolicyBean>();
    /**
     * Package-private because RoomBookClickListener reads it. That listener calls it with no null
     * check, so it must be set before rows can be clicked.
     */
    RoomBookListener bookListener = null;
    private boolean showAll = false;
    /**
     * The constructor's max argument overwrites this 5.
     */
    private int maxCount = 5;

    public HotelRoomAdapter(Context context, List<TCHotelRoomWithPricePolicyBean> rooms, ImageLoader imageLoader, int max)
    {
        super();
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.imageLoader = imageLoader;
        this.rooms = rooms;
        this.maxCount = max;
    }
    
    public void setRooms(List<TCHotelRoomWithPricePolicyBean> rooms)
    {
        this.rooms = rooms;
        this.notifyDataSetChanged();
    }
    
    public void setBookListener (RoomBookListener listener)
    {
        this.bookListener = listener;
    }
    
    public void setShowAll(boolean show)
    {
        this.showAll = show;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount()
    {
        int count = 0;
        // With showAll the full size is used. Otherwise the smaller of size and maxCount is used,
        // so 8 rooms with a max of 5 give 5 rows and 3 rooms give 3.
        if (showAll)
            count = rooms != null ? rooms.size() : 0;
        else
            count = rooms != null ? (rooms.size() > maxCount ? maxCount : rooms.size()) : 0;
        return count;
    }

    @Override
    public Object getItem(int position)
    {
        // Positions handed in by the list stay below getCount, so while the cap applies only the
        // first maxCount rooms are reached.
        return rooms == null ? null : rooms.get(position);
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        RoomViewHolder holder = null;

        View layoutView = convertView;

        if (layoutView == null)
        {
            layoutView = inflater.inflate(R.layout.single_room, null);
            holder = new RoomViewHolder();
            holder.image = (ImageView) layoutView.findViewById(R.id.image);
            holder.title = (TextView) layoutView.findViewById(R.id.title);
            holder.nowPrice = (TextView) layoutView.findViewById(R.id.now_price);
            holder.bookButton = (TextView) layoutView.findViewById(R.id.booking_btn);
            holder.afterPrice = (TextView) layoutView.findViewById(R.id.after_price_btn);
            holder.priceDeposit = (TextView) layoutView.findViewById(R.id.price_deposit);
            holder.bedType = (TextView) layoutView.findViewById(R.id.bed_type);
            holder.breakfastCount = (TextView) layoutView.findViewById(R.id.breakfast_count);
            layoutView.setTag(holder);
        }
        else
            holder = (RoomViewHolder) layoutView.getTag();

        TCHotelRoomWithPricePolicyBean bean = rooms.get(position);
        // Every bind points the recycled ImageView at the current room's photo.
        imageLoader.loadImage(bean.getPhotoUrl(), holder.image);
        
        String title = bean.getRoomName();
        // The policy name is appended straight after the room name, with no separator.
        if (!TextUtils.isEmpty(bean.getPolicyName()))
            title += bean.getPolicyName();
        holder.title.setText(title);
        
        // A booking flag other than 0 gets the disabled-look background and the not-available
        // text. The text colour is the same in both cases.
        if (bean.getBookingFlag() != 0)
        {
            holder.bookButton.setTextColor(context.getResources().getColor(R.color.bg_box));
            holder.bookButton.setBackgroundResource(R.drawable.btn_book_not_enabled);
            holder.bookButton.setText(context.getString(R.string.room_not_avaliable));
        }
        else
        {
            holder.bookButton.setTextColor(context.getResources().getColor(R.color.bg_box));
            holder.bookButton.setBackgroundResource(R.drawable.btn_book);
            holder.bookButton.setText(context.getString(R.string.room_avaliable));
        }
        // A new listener on every bind keeps a recycled button tied to the row's current position.
        holder.bookButton.setOnClickListener(new RoomBookClickListener(this, position));
        
        // The average amount is rounded to a whole number before going into the room_now_price
        // format, so 358.7 shows as 359.
        DecimalFormat df = new DecimalFormat("0");
        holder.nowPrice.setText(context.getString(R.string.room_now_price, df.format(bean.getAvgAmount())));
        
        // A positive present flag shows the after-price label. Otherwise the label is hidden but
        // keeps its space.
        if (bean.getPresentFlag() > 0)
            holder.afterPrice.setVisibility(View.VISIBLE);
        else
            holder.afterPrice.setVisibility(View.INVISIBLE);

        String bfast = bean.getRoomBreakfast();
        // Missing breakfast text removes the view with GONE. Otherwise the view is filled through
        // the room_breakfast format.
        if (TextUtils.isEmpty(bfast))
            holder.breakfastCount.setVisibility(View.GONE);
        else
        {
            holder.breakfastCount.setVisibility(View.VISIBLE);
            holder.breakfastCount.setText(context.getString(R.string.room_breakfast, bfast));
        }
        
        String bed = bean.getBed();
        // Missing bed text uses INVISIBLE, so unlike breakfast the row keeps the bed view's space.
        if (TextUtils.isEmpty(bed))
            holder.bedType.setVisibility(View.INVISIBLE);
        else
        {
            holder.bedType.setVisibility(View.VISIBLE);
            holder.bedType.setText(bed);
        }
        
        return layoutView;
    }
}
