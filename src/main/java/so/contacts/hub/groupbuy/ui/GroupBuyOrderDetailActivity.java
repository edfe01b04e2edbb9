/*
 * Shows one group-buy order: a notify view from the order handler for ptOrderBean, then, if the
 * order has detail records, its status, price, number, time, provider and action buttons. onCreate
 * finishes at once when ptOrderBean is null. Otherwise it gets the detail records from
 * GroupBuyOrderUtils and builds the header, which binds the order fields only when at least one
 * record exists. The provider number is underlined and dials when tapped.
 */
package so.contacts.hub.groupbuy.ui;

import android.graphics.Paint;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import so.contacts.hub.R;
import so.contacts.hub.groupbuy.GroupBuyOrderUtils;
import so.contacts.hub.groupbuy.bean.GroupBuyOrderDetail;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.smartscene.BaseDetailAcitvity;
import so.contacts.hub.util.ActionDispatcher;

public class GroupBuyOrderDetailActivity extends BaseDetailAcitvity implements OnClickListener
{

    /**
     * The detail records of ptOrderBean; bindOrderInfo reads the order time from the first record
     * and the button set from the whole list.
     */
    private ArrayList<GroupBuyOrderDetail> orderDetails;
    private TextView cpNumberView;

    /**
     * Builds one icon-and-title row with its click listener; the caller adds the row to the button
     * container.
     */
    private View createActionItem(int imgId, int titleId, OnClickListener listener)
    {
        View item = View.inflate(this, R.layout.group_buy_order_action_item, null);
        ImageView image = (ImageView) item.findViewById(R.id.item_icon);
        TextView title = (TextView) item.findViewById(R.id.title);
        
        image.setImageResource(imgId);
        title.setText(titleId);
        
        item.setOnClickListener(listener);
        
        return item;
    }

    private void setupHeader()
    {
        setTitle(R.string.groupbuy_order_detail);
        LinearLayout headerContainer = (LinearLayout) findViewById(R.id.header_container);
        // The handler chosen for ptOrderBean supplies both this view and, in bindOrderInfo, the
        // parsed status.
        headerContainer.addView(OrderMessageManager.getInstance().getOrderHandler(ptOrderBean).getNotifyView(ptOrderBean, null));
        // bindOrderInfo reads orderDetails.get(0), so it runs only when there is at least one
        // record.
        if (orderDetails != null && orderDetails.size() > 0)
        {
            bindOrderInfo();
        }
    }

    private void bindOrderInfo()
    {
        // The status text comes from the handler's parsed order. The price below is the stored
        // integer divided by 100; for example, 1250 is formatted as 12.5 by the order_price
        // string.
        String status = OrderMessageManager.getInstance().getOrderHandler(ptOrderBean).parseOrderBean(ptOrderBean).status;
        ((TextView) findViewById(R.id.text_order_status)).setText(status);
        ((TextView) findViewById(R.id.text_order_price)).setText(this.getString(R.string.order_price, ptOrderBean.getPrice() / 100f));
        ((TextView) findViewById(R.id.text_order_number)).setText(ptOrderBean.getOrder_no());
        ((TextView) findViewById(R.id.text_order_time)).setText(orderDetails.get(0).o_date);
        
        ((TextView) findViewById(R.id.text_cp_name)).setText(ptOrderBean.getCp_name());
        cpNumberView = (TextView) findViewById(R.id.text_cp_number);
        // setFlags replaces the paint flags with the underline flag alone.
        cpNumberView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        cpNumberView.setText(ptOrderBean.getCp_number());
        cpNumberView.setOnClickListener(this);

        // Type 2 adds the pay and view rows, and type 3 adds the group member and instruction
        // rows; any other type adds no buttons.
        int gbOrderType = GroupBuyOrderUtils.getOrderType(orderDetails);
        LinearLayout buttonContainer = (LinearLayout) findViewById(R.id.button_container);
        switch (gbOrderType)
        {
            case 2:
                {
                    buttonContainer.addView(this.createActionItem(R.drawable.ic_groupbuy_fun_pay, R.string.paid_order,
                            new OpenUnpaidOrdersClickListener(this)));
                    buttonContainer.addView(this.createActionItem(R.drawable.ic_groupbuy_fun_see, R.string.order_detail,
                            new OpenFunViewClickListener(this)));
                    break;
                }
            case 3:
                {
                    buttonContainer.addView(this.createActionItem(R.drawable.ic_groupbuy_fun_multimember, R.string.group_order_detail,
                            new OpenGroupOrderClickListener(this)));
                    buttonContainer.addView(this.createActionItem(R.drawable.ic_groupbuy_fun_instruction, R.string.group_order_instruction,
                            new OpenGroupOrderRulesClickListener(this)));
                    break;
                }
        }
    }

    
    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.text_cp_number:
            {
                // Dials the number as displayed, and skips an empty one.
                String phoneNum = cpNumberView.getText().toString();
                if (!TextUtils.isEmpty(phoneNum))
                    ActionDispatcher.callPhone(this, phoneNum);
                break;
            }
        }
    }

    
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_buy_order_detail);
        // finish() does not end this method; the else branch is what keeps the rest from running
        // without an order.
        if (ptOrderBean == null)
            finish();
        else
        {
        	orderDetails = GroupBuyOrderUtils.getOrderDetails(ptOrderBean);
        	setupHeader();
        }
    }

	
}
