package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiBaseRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiCancelOrderRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiCommentRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiGetDriverPosRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiGetPaymentParamRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderQueryRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiQueryTaxiRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiGetDriverPosResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiGetPaymentParamResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderQueryResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiOrderResponse;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiQueryTaxiResponse;

/**
 * An order's states on the taxi server as the app's signed requests move it: waiting, taken by
 * a driver near the pick-up, then paid or cancelled.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaidiApiTest {

    @Before
    public void setUp() {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
    }

    @Test
    public void anOrderIsTakenThenPaidForOrCancelled() {
        KuaidiOrderResponse made = KuaidiApi.requestSync(order("13877770001"));
        assertEquals(0, made.err_code);
        // One open order per phone.
        assertEquals(5, ((KuaidiBaseResponse) KuaidiApi.requestSync(order("13877770001"))).err_code);
        assertEquals(10, pay(made.orderId, "13877770001", "18").err_code);

        assertEquals(2, query(made.orderId).orderState.intValue());
        assertEquals(2, query(made.orderId).orderState.intValue());
        KuaidiOrderQueryResponse taken = query(made.orderId);
        assertEquals(3, taken.orderState.intValue());
        assertEquals("BJ-T1007", taken.driverLicense);
        assertEquals(5, taken.driverCount.intValue());
        KuaidiCancelOrderRequest cancel = new KuaidiCancelOrderRequest();
        cancel.setOrderId(made.orderId);
        assertEquals(15, ((KuaidiBaseResponse) KuaidiApi.requestSync(cancel)).err_code);

        KuaidiGetDriverPosRequest where = new KuaidiGetDriverPosRequest();
        where.setOrderId(made.orderId);
        where.setPmob("13877770001");
        KuaidiGetDriverPosResponse first = KuaidiApi.requestSync(where);
        KuaidiGetDriverPosResponse second = KuaidiApi.requestSync(where);
        assertTrue(Math.abs(second.lat - 39.9029) < Math.abs(first.lat - 39.9029));
        where.setPmob("13877779999");
        assertEquals(9, ((KuaidiBaseResponse) KuaidiApi.requestSync(where)).err_code);

        assertEquals(3, pay(made.orderId, "13877770001", "0").err_code);
        assertEquals("out_trade_no=" + made.orderId + "&total_fee=18&notify_url=http%3A%2F%2Fbiz.example%2Ftexi%2Fpay%2Fnotify",
                pay(made.orderId, "13877770001", "18").getPay_string());

        KuaidiCommentRequest comment = new KuaidiCommentRequest();
        comment.setOrderId(made.orderId);
        comment.setPmob("13877770001");
        comment.setComment(3);
        assertEquals(0, ((KuaidiBaseResponse) KuaidiApi.requestSync(comment)).err_code);
        assertEquals(4, query(made.orderId).orderState.intValue());
        // The driver is free again.
        KuaidiQueryTaxiRequest near = new KuaidiQueryTaxiRequest();
        near.setLat(39.9029);
        near.setLng(116.4271);
        assertEquals(5, ((KuaidiQueryTaxiResponse) KuaidiApi.requestSync(near)).drivers.size());
    }

    @Test
    public void aRequestSignedWithAnotherSaltIsRefused() {
        KuaidiOrderQueryRequest request = new KuaidiOrderQueryRequest();
        request.setOrderId(1L);
        assertEquals(9, ((KuaidiBaseResponse) KuaidiApi.requestSync(request)).err_code);
        String salt = ApiConstants.signSalt;
        ApiConstants.signSalt = "another salt";
        try {
            assertEquals(1, ((KuaidiBaseResponse) KuaidiApi.requestSync(request)).err_code);
        } finally {
            ApiConstants.signSalt = salt;
        }
    }

    private static KuaidiBaseRequest order(String phone) {
        KuaidiOrderRequest request = new KuaidiOrderRequest();
        request.setType(0);
        request.setFrom("Beijing Railway Station");
        request.setTo("China World Tower");
        request.setFlat(39.9029);
        request.setFlng(116.4271);
        request.setPmob(phone);
        request.setGeotype("gcj02");
        return request;
    }

    private static KuaidiOrderQueryResponse query(long orderId) {
        KuaidiOrderQueryRequest request = new KuaidiOrderQueryRequest();
        request.setOrderId(orderId);
        return KuaidiApi.requestSync(request);
    }

    private static KuaidiGetPaymentParamResponse pay(long orderId, String phone, String money) {
        KuaidiGetPaymentParamRequest request = new KuaidiGetPaymentParamRequest();
        request.setOrderId(String.valueOf(orderId));
        request.setPmob(phone);
        request.setMoney(money);
        return KuaidiApi.requestSync(request);
    }
}
