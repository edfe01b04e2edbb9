/*
 * Checks CMSDataLoader's two entry points. parseResponse turns a JSON reply into
 * CMSResponseBaseData only when it carries data with a positive version. fetch requests a view URL
 * with a data_version parameter and returns null when nothing newer is offered.
 */
package so.contacts.hub.cms.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import so.contacts.hub.TestSupport;
import so.contacts.hub.cms.bean.CMSResponseBaseData;
import so.contacts.hub.net.cms.CMSRequestData;

@RunWith(RobolectricTestRunner.class)
public class CMSDataLoaderTest {

    @Test
    public void onlyNewDataWithAVersionIsTaken() {
        // ret_code 0 and -1 both give null. With ret_code 1, a data_version of 0 still gives null
        // even though data is present.
        assertNull(CMSDataLoader.parseResponse("{\"ret_code\":0}"));
        assertNull(CMSDataLoader.parseResponse("{\"ret_code\":-1}"));
        assertNull(CMSDataLoader.parseResponse("{\"ret_code\":1,\"data_version\":0,\"data\":\"[1]\"}"));
        // A positive version with an empty data string also gives null, and so does text that is
        // not JSON.
        assertNull(CMSDataLoader.parseResponse("{\"ret_code\":1,\"data_version\":2,\"data\":\"\"}"));
        assertNull(CMSDataLoader.parseResponse("not json"));
        CMSResponseBaseData data = CMSDataLoader.parseResponse(
                "{\"ret_code\":1,\"data_version\":2,\"data\":[{\"id\":1}]}");
        assertEquals(2, data.getData_version());
        // The data array comes back as its JSON text, not as parsed objects.
        assertEquals("[{\"id\":1}]", data.getData());
    }

    @Test
    public void fetchAsksForNewerDataAndTagsServices() {
        TestSupport.startStandIns("Beijing", 39.90, 116.40);
        CMSRequestData request = new CMSRequestData();
        request.setParam("data_version", "0");
        CMSResponseBaseData services = CMSDataLoader.fetch("http://cms.example/view/services", request);
        // The services view comes back with category tag 1.
        assertEquals(1, services.getCategoryTag());

        // Sending back the version just received asks for something newer. Nothing newer exists,
        // so fetch returns null, and a view with no data does the same.
        request.setParam("data_version", String.valueOf(services.getData_version()));
        assertNull(CMSDataLoader.fetch("http://cms.example/view/services", request));
        assertNull(CMSDataLoader.fetch("http://cms.example/view/none", new CMSRequestData()));
    }
}
