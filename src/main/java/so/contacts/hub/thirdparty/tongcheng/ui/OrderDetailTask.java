/*
 * Loads one hotel order's details in the background for the order-detail screen. onPreExecute
 * sends 8193 to show the loading dialog, and doInBackground posts a GetHotelOrderDetail request
 * for the activity's mSerialId. The result handling sends 8194 first. It then either stores the
 * first returned order in mOrderDetail and calls showOrderDetail, or sends 8195 for the failure
 * toast. A null response, an empty order list and a null first entry all end in that 8195 path.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;

import java.util.List;

import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_OrderDetailBean;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_OrderDetail;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_OrderDetail;
import so.contacts.hub.util.DebugLog;

class OrderDetailTask extends AsyncTask<Void, Void, TC_Response_OrderDetail> {
    final YellowPageHotelOrderDetailActivity activity;

    OrderDetailTask(YellowPageHotelOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    private TC_Response_OrderDetail queryOrderDetail(Void... params) {
        DebugLog.logInfo("YellowPageHotelOrderDetailActivity", "doInBackground is come in.");
        TC_Request_OrderDetail request_p = new TC_Request_OrderDetail();
        // mSerialId must be set before execute; it is read here on the worker thread.
        request_p.setSerialIds(activity.mSerialId);
        request_p.setIsCtripOrderId(1);
        request_p.setIsReturnCash(1);
        String msg = request_p.getBody();
        String serviceName = TongchengApiNames
                .getServiceName("GetHotelOrderDetail");
        String url = TongchengConfig.ORDER_URL;
        String requestData = new TCRequestData(serviceName, msg).getReqeustData();
        // A failed post yields null, which the result handling treats as a failure.
        TC_Response_OrderDetail response = TongchengHttpClient.postRequest(url, requestData,
                TC_Response_OrderDetail.class);
        if (null != response) {
            return response;
        } else {
            return null;
        }
    }

    protected TC_Response_OrderDetail doInBackground(Void... params) {
        return queryOrderDetail(params);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        activity.mHandler.sendEmptyMessage(8193);
    }

    private void handleOrderDetailResult(TC_Response_OrderDetail result) {
        // Sent before any branch, so the dialog closes on success and failure alike.
        activity.mHandler.sendEmptyMessage(8194);

        // 信息处理
        if (result == null) {
            DebugLog.logInfo("YellowPageHotelOrderDetailActivity", "onPostExecute result is null.");
            activity.mHandler.sendEmptyMessage(8195);
        } else {
            List<TC_OrderDetailBean> orderList = result.getOrderList();
            if (orderList == null || orderList.size() == 0) {
                DebugLog.logInfo("YellowPageHotelOrderDetailActivity",
                        "onPostExecute orderList is null or length is 0.");
                activity.mHandler.sendEmptyMessage(8195);
            } else {
                // Only the first order is used; any further entries are ignored.
                activity.mOrderDetail = orderList.get(0);
                if (activity.mOrderDetail == null) {
                    DebugLog.logInfo("YellowPageHotelOrderDetailActivity",
                            "onPostExecute mOrderDetail is null.");
                    activity.mHandler.sendEmptyMessage(8195);
                } else {
                    // mOrderDetail is assigned before this call, so showOrderDetail can read it.
                    activity.showOrderDetail();
                }
            }

        }
    }

    protected void onPostExecute(TC_Response_OrderDetail result) {
        handleOrderDetailResult(result);
    }

}
