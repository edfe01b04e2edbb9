/*
 * Checks ReportUtil.uploadAllCached against three files in its cache directory: one real saved
 * message, a pt_message file holding text that is not a message, and an unrelated file. The return
 * value counts the files taken off the device.
 */
package com.dratavia.analytics.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;

import com.dratavia.analytics.bean.Protocol$ProtoMessage;
import com.dratavia.analytics.bean.Protocol$ProtoMessage$Session;

import stubs.server.StandInServer;

/**
 * Cached messages stay on the device until the report server answers: a file the server takes,
 * or refuses with a code, is deleted; without an answer it is kept. Only pt_message files go.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportUtilTest {

    @Test
    public void cachedMessagesLeaveOnlyOnAnAnswer() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Protocol$ProtoMessage message = new Protocol$ProtoMessage().setId("1000")
                .addSession(new Protocol$ProtoMessage$Session().setSessionId("s1").setTime(1L));
        ReportUtil.saveSessionToFile(app, "pt_message_a", message);
        File dir = new File(ReportUtil.getCacheDir(app));
        // Holds content the server cannot read, to show that a refused file is deleted rather than
        // kept.
        write(new File(dir, "pt_message_b"), "not a message");
        write(new File(dir, "other"), "kept");

        // No server reachable: nothing leaves.
        assertEquals(0, ReportUtil.uploadAllCached(app));
        assertTrue(new File(dir, "pt_message_a").exists());

        StandInServer.start();
        // The count is two because the unreadable pt_message_b is answered and removed too; other
        // stays because of its name.
        assertEquals(2, ReportUtil.uploadAllCached(app));
        assertFalse(new File(dir, "pt_message_a").exists());
        assertFalse(new File(dir, "pt_message_b").exists());
        assertTrue(new File(dir, "other").exists());
    }

    private static void write(File file, String text) throws Exception {
        // Writes the text as UTF-8 bytes, replacing any existing file.
        FileOutputStream out = new FileOutputStream(file);
        out.write(text.getBytes("UTF-8"));
        out.close();
    }
}
