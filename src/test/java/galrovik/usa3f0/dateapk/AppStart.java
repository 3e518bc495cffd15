/*
 * Runs the app from its manifest launcher against the StandinServer and follows every activity it
 * starts. It prints the front activity and its visible view tree with resource ids and texts. It
 * also renders the decor view into a PNG file. Native graphics mode is set so the drawing produces
 * real pixels.
 */
package galrovik.usa3f0.dateapk;

import android.app.Activity;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

/**
 * The start (not part of the test run): the application and the manifest's launcher activity, as
 * Android starts them, against the server stand-in. Prints the activity in front and its visible
 * views, and saves the screen to target/start.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        AppHost.useStandInServer();
        // follow starts each screen the launcher asks for, so front is the last one reached, not
        // the launcher.
        Activity front = AppHost.follow(AppHost.start(AppHost.launcherIntent()));
        System.out.println("Activity in front: " + front.getClass().getName());
        View root = front.getWindow().getDecorView();
        print(root, "  ");
        // Sized from the decor view after setup, so the image matches the laid-out window.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory of the run.
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to " + png.getAbsolutePath());
    }

    /**
     * Recursion ends at non-visible views, so an invisible or gone group hides its whole subtree
     * from the printout.
     */
    private static void print(View view, String indent) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        String id = "";
        try {
            // Views without an id print an empty name; an id with no resource entry keeps the
            // empty default.
            id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId());
        } catch (Resources.NotFoundException e) {
            // an id made at run time
        }
        // Only TextView and its subclasses add their text, in quotes.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }
}
