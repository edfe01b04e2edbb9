/*
 * Checks PinyinConverter's output form: each Chinese character is written as its reading, a space,
 * the character itself and a space. Other characters pass through unchanged, as the trailing A
 * shows, and get no space added.
 */
package so.contacts.hub.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Readings come from the asset table, and the phrase table wins for the start of a name.
 */
@RunWith(RobolectricTestRunner.class)
public class PinyinConverterTest {

    @Test
    public void namesAreSpelledOut() {
        assertEquals("bei 北 jing 京 ", PinyinConverter.getInstance().convert("北京"));
        assertEquals("chong 重 qing 庆 ", PinyinConverter.getInstance().convert("重庆"));
        assertEquals("zeng 曾 A", PinyinConverter.getInstance().convert("曾A"));
    }
}
