/*
 * Feeds raw HTML to ViolationInfoBean and checks the list it parses out. Each div with class
 * oneres becomes one ViolationDetailBean, whose reason, time, address, point and fine come from
 * the elements carrying those classes inside the block.
 */
package so.contacts.hub.trafficoffence;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import so.contacts.hub.trafficoffence.bean.ViolationDetailBean;
import so.contacts.hub.trafficoffence.bean.ViolationInfoBean;

/**
 * The site's HTML gives one offence per div.oneres; a block lacking a field keeps the fields
 * read before it.
 */
@RunWith(RobolectricTestRunner.class)
public class ViolationParsingTest {

    @Test
    public void eachBlockIsAnOffence() {
        ViolationInfoBean bean = new ViolationInfoBean();
        // Two oneres blocks, the second without address or fine, followed by a time paragraph that
        // sits outside any block.
        bean.setViolationHtml("<div class=\"oneres\"><p class=\"violation_type\">Running a red light</p>"
                + "<p class=\"time\">2025.03.02 Sun 08:30</p><p class=\"address\">Ring Road 2, Beijing</p>"
                + "<b class=\"point\">6</b><b class=\"fine\">200</b></div>"
                + "<div class=\"oneres\"><p class=\"violation_type\">Speeding</p><p class=\"time\">2025.04.01 Tue 09:00</p>"
                + "<b class=\"point\">3</b></div><p class=\"time\">not an offence</p>");
        List<ViolationDetailBean> offences = bean.getViolatioDetailList();

        // The stray time paragraph after the last block does not yield a third offence.
        assertEquals(2, offences.size());
        ViolationDetailBean first = offences.get(0);
        // The five fields are joined with bars so one assertion reports all of them on failure.
        assertEquals("Running a red light|2025.03.02 Sun 08:30|Ring Road 2, Beijing|6|200", first.getReason() + "|"
                + first.getTime() + "|" + first.getAddress() + "|" + first.getPoint() + "|" + first.getFine());
        assertEquals("2025.04.01 Tue 09:00", offences.get(1).getTime());
        assertNull(offences.get(1).getPoint());
    }
}
