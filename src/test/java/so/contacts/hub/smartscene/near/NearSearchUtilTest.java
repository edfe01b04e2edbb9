/*
 * Tests the nearby search that runs after a cinema ticket is paid. NearSearchUtil.searchNearby
 * works asynchronously. The test polls the pt_order table for a Product.near order, then reads
 * that order back through OrderMessageManager and its message through MessageCenter. The order's
 * expand field holds JSON with the city, the shop count and a list of shops.
 */
package so.contacts.hub.smartscene.near;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.Cursor;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.Callable;

import so.contacts.hub.TestSupport;
import so.contacts.hub.core.Config;
import so.contacts.hub.core.Product;
import so.contacts.hub.msgcenter.MessageCenter;
import so.contacts.hub.msgcenter.OrderMessageManager;
import so.contacts.hub.msgcenter.bean.PTMessageBean;
import so.contacts.hub.msgcenter.bean.PTOrderBean;
import so.contacts.hub.util.Md5Digest;

/**
 * After a cinema ticket is paid, the food shops around the cinema's address are kept as a
 * "nearby" order with a message about them, as CinemaPaymentActivity asks.
 */
@RunWith(RobolectricTestRunner.class)
public class NearSearchUtilTest {

    /** The number of the newest Product.near order, or null before there is one. */
    private static String nearOrderNo() {
        // Newest first by m_time, so the first row is the latest nearby order. An empty table
        // yields null, which is the polling loop's "not yet".
        Cursor cursor = Config.getDatabaseHelper().getReadableDatabase().rawQuery(
                "SELECT order_no FROM pt_order WHERE product_type = ? ORDER BY m_time DESC",
                new String[] {String.valueOf(Product.near.getProductType())});
        // The cursor is closed in finally so that each poll releases it, including when reading
        // the row fails.
        try {
            return cursor.moveToFirst() ? cursor.getString(0) : null;
        } finally {
            cursor.close();
        }
    }

    @Test
    public void shopsAroundTheCinemaBecomeAnOrderAndAMessage() throws Exception {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        // The cinema name, its address, the city, the show time and the count of 2 are all passed
        // on unchanged. The address is what is geocoded and searched around.
        NearSearchUtil.searchNearby("Star Cinema Sanlitun", "19 Sanlitun Rd", "Beijing", "2030-01-01 20:00", 2);
        TestSupport.waitFor("the nearby order", new Callable<Boolean>() {
            @Override
            public Boolean call() {
                return nearOrderNo() != null;
            }
        });
        String orderNo = nearOrderNo();
        // The order number ends in ":30:" followed by the MD5 of the address joined directly to
        // "Food", here "19 Sanlitun RdFood".
        assertTrue(orderNo, orderNo.endsWith(":30:" + Md5Digest.hashMd5("19 Sanlitun RdFood")));
        PTOrderBean order = OrderMessageManager.getInstance().getOrderByOrderNo(orderNo);
        JSONObject info = new JSONObject(order.getExpand());
        assertEquals("Beijing", info.getString("locCity"));
        // The order records 6 shops in total, but its list holds only 3 of them. The first of the
        // 3 is the one named below.
        assertEquals(6, info.getInt("shopSize"));
        assertEquals(3, info.getJSONArray("nearInfoList").length());
        assertEquals("Red Pot Hot Pot (Sanlitun)",
                info.getJSONArray("nearInfoList").getJSONObject(0).getJSONObject("mBusiness").getString("name"));

        PTMessageBean message = MessageCenter.getInstance().getMessagesByOrderNo(orderNo).get(0);
        assertEquals("Food nearby today", message.getSubject());
        // The message digest repeats the total count of 6, not the 3 kept in the list.
        assertEquals("6 places to eat nearby", message.getDigest());
    }
}
