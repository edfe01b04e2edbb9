/*
 * Sends an order query for order 1 twice through KuaidiApi.requestSync, first with the app's real
 * signing salt and then with a different one, and compares the error codes the taxi server
 * returns.
 */
package so.contacts.hub.thirdparty.taxi.kuaidi.api;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.TestSupport;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.request.KuaidiOrderQueryRequest;
import so.contacts.hub.thirdparty.taxi.kuaidi.bean.response.KuaidiBaseResponse;

/**
 * The app signs each request to the taxi server with its salt; a request signed with another salt
 * is refused.
 */
@RunWith(RobolectricTestRunner.class)
public class KuaidiApiTest {

    @Test
    public void aRequestSignedWithAnotherSaltIsRefused() {
        TestSupport.startStandIns("Beijing", 39.9029, 116.4271);
        KuaidiOrderQueryRequest request = new KuaidiOrderQueryRequest();
        request.setOrderId(1L);
        // With the real salt the server answers with code 9, which differs from the refusal code 1
        // expected once the salt is changed.
        assertEquals(9, ((KuaidiBaseResponse) KuaidiApi.requestSync(request)).err_code);
        String salt = ApiConstants.signSalt;
        ApiConstants.signSalt = "another salt";
        // signSalt is static, so it is restored in finally; otherwise a failed assertion would
        // leave every later request in this JVM signed with the wrong salt.
        try {
            assertEquals(1, ((KuaidiBaseResponse) KuaidiApi.requestSync(request)).err_code);
        } finally {
            ApiConstants.signSalt = salt;
        }
    }
}
