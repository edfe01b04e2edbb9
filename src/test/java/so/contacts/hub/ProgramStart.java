/*
 * Runs the whole app once so it can be looked at, with no assertions: start() starts
 * StandInServer, launches the launcher activity through TestSupport.launch and drives the main
 * looper for five seconds. It then prints every visible non-empty text of the decor view tree via
 * printTexts and draws that tree into a bitmap saved under target/screenshots. NATIVE graphics
 * mode is what makes decor.draw render real pixels into it.
 */
package so.contacts.hub;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

import stubs.server.StandInServer;

/**
 * Starts the program under Robolectric (the README's start command runs this class alone): the
 * stand-in servers start, the application is created from the manifest, the launcher activity is
 * launched with the intent the home screen would send, and what the screen shows is printed and
 * saved as a PNG.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgramStart {

    @Test
    public void start() throws Exception {
        StandInServer.start();
        Activity activity = TestSupport.launch();
        // Lets the screen load what it fetches from the stand-ins; the device's clock runs with
        // real time, so that delayed work runs too.
        long end = System.currentTimeMillis() + 5000;
        while (System.currentTimeMillis() < end) {
            // About 100 passes of 50 ms fit in the 5000 ms window, and the real sleep gives
            // background threads wall time between looper runs.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(50);
        }
        Class<?> launcher = activity.getClass();

        View decor = activity.getWindow().getDecorView();
        System.out.println("Screen of " + launcher.getName() + ":");
        printTexts(decor, "  ");

        // The bitmap takes the decor's laid-out size, so a zero width or height would make
        // createBitmap throw IllegalArgumentException.
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(),
                Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File png = new File("target/screenshots/launcher.png").getAbsoluteFile();
        png.getParentFile().mkdirs();
        FileOutputStream out = new FileOutputStream(png);
        // PNG is lossless, so the quality value 100 does not change the file.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();
        System.out.println("Screenshot: " + png);
    }

    /**
     * Visits the tree depth-first and stops at any view that is not VISIBLE, so a hidden or gone
     * subtree prints nothing. The indent is passed on unchanged, so every text prints at one depth
     * however deeply it is nested.
     */
    private static void printTexts(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            System.out.println(indent + ((TextView) view).getText());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                printTexts(group.getChildAt(i), indent);
            }
        }
    }
}
