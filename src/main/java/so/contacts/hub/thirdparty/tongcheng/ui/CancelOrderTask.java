/*
 * Cancels a hotel order in the background and reports the outcome on the order-detail screen.
 * onPreExecute sends 8193 to the activity's handler. doInBackground posts a CancelOrder request
 * built from the activity's serial id, cancel reason code and mobile. onPostExecute sends 8194,
 * shows a success or failure toast and closes the activity. The activity's mCancelReasonCode must
 * be set before execute, because the request reads it on the worker thread.
 */
package so.contacts.hub.thirdparty.tongcheng.ui;

import android.os.AsyncTask;
import android.text.TextUtils;

import so.contacts.hub.R;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengApiNames;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengConfig;
import so.contacts.hub.thirdparty.tongcheng.api.TongchengHttpClient;
import so.contacts.hub.thirdparty.tongcheng.bean.TCRequestData;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Request_CancelOrder;
import so.contacts.hub.thirdparty.tongcheng.bean.TC_Response_CancelOrder;
import so.contacts.hub.util.CommonUtils;

class CancelOrderTask extends AsyncTask<Void, Void, TC_Response_CancelOrder> {
    /**
     * Owning screen: the request reads its fields, and the result handling uses its handler and
     * finishes it.
     */
    final YellowPageHotelOrderDetailActivity activity;

    CancelOrderTask(YellowPageHotelOrderDetailActivity activity) {
        super();
        this.activity = activity;
    }

    private TC_Response_CancelOrder cancelOrder(Void... params) {
        TC_Request_CancelOrder request_p = new TC_Request_CancelOrder();
        request_p.setSerialId(activity.mSerialId);
        request_p.setCancelReasonCode(activity.mCancelReasonCode);
        request_p.setMobile(activity.mMobile);
        String msg = request_p.getBody();
        String serviceName = TongchengApiNames.getServiceName("CancelOrder");
        String url = TongchengConfig.ORDER_URL;
        String requestData = new TCRequestData(serviceName, msg).getReqeustData();
        // Returns whatever postRequest yields, so a failed call comes back as null and is handled
        // as a failure.
        TC_Response_CancelOrder response = TongchengHttpClient
                .postRequest(url, requestData, TC_Response_CancelOrder.class);
        if (null != response)
            return response;
        else
            return null;
    }

    protected TC_Response_CancelOrder doInBackground(Void... params) {
        return cancelOrder(params);
    }

    protected void onPreExecute() {
        super.onPreExecute();
        // HotelOrderDetailHandler answers 8193 by showing a progress dialog and 8194 by dismissing
        // it, so these two messages bracket the request.
        activity.mHandler.sendEmptyMessage(8193);
    }

    private void handleCancelResult(TC_Response_CancelOrder result) {
        super.onPostExecute(result);
        // 信息处理
        activity.mHandler.sendEmptyMessage(8194);

        // Success needs all three: a non-null response, rspType "0" and a non-empty serial id. A
        // "0" response with an empty serial id still counts as a failure.
        if (result != null && "0".equals(result.getRspType())
                && !TextUtils.isEmpty(result.getSerialId())) {
            // 提交成功
            CommonUtils.showToast(activity, R.string.hotel_cancel_succeeded, false);
        } else {
            // 提交失败
            CommonUtils.showToast(activity, R.string.hotel_cancel_failed, false);
        }
        // The activity is finished in both branches, so the user leaves the detail screen even
        // after a failed cancel.
        activity.finish();
    }

    protected void onPostExecute(TC_Response_CancelOrder result) {
        handleCancelResult(result);
    }

}
