/*
 * Runs the whole app under Robolectric against a local stub server. It points the stored catalog
 * and entitlement URLs at the server and launches the library activity. It then polls the main
 * looper until covers with titles and images appear or sixty seconds pass, prints the visible text
 * and saves a PNG of the window. The server is stopped in a finally block whatever happens.
 */
package com.gm.buickinfosource_2015.start;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.gm.buickinfosource_2015.LibraryActivity;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.configuration.SettingsService;
import com.gm.buickinfosource_2015.library.CoverView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import stubserver.StubServer;

/**
 * Starts the app as a user would, in Robolectric: the manifest's application, then the launcher
 * activity, with the stub server serving the sample folios. Prints what the screen shows and
 * writes a picture of it to target/start.png.
 *
 * Run: mvn -B -q test -Dtest=Start -Dsurefire.failIfNoSpecifiedTests=false
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start
{
    @Test
    public void start() throws Exception
    {
        StubServer server = new StubServer(new File("stubs/server/folios"));
        server.start();
        try
        {
            // Written before the activity is built, so the settings already hold the stub URLs
            // when the app starts; commit writes synchronously.
            RuntimeEnvironment.getApplication()
                    .getSharedPreferences(SettingsService.PREFERENCES_NAME, Context.MODE_PRIVATE).edit()
                    .putString("LibraryUpdateUrl", server.getBaseUrl() + "/catalog")
                    .putString("EntitlementServiceUrl", server.getBaseUrl() + "/entitlement")
                    .commit();

            // setup drives the activity from creation through resume and makes it visible, so its
            // views are laid out.
            Activity activity = Robolectric.buildActivity(LibraryActivity.class).setup().visible().get();
            // Let the catalog and the covers arrive
            View root = activity.getWindow().getDecorView();
            // The deadline is wall-clock time; on timeout the loop breaks and the output still
            // shows whatever the screen holds then.
            long end = System.currentTimeMillis() + 60000;
            while (!coversShown(root))
            {
                if (System.currentTimeMillis() > end)
                {
                    System.out.println("== No covers after 60 s");
                    break;
                }
                // The sleep lets background loads progress on their own threads; idling the main
                // looper then runs the tasks they posted to the main thread.
                Thread.sleep(100);
                ShadowLooper.idleMainLooper();
            }

            System.out.println("== The screen shows:");
            System.out.println("[" + activity.getTitle() + "]");
            print(root);

            // The bitmap matches the decor view's laid-out size; the class's native graphics mode
            // is what makes the drawing produce real pixels.
            Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(bitmap));
            File picture = new File("target/start.png");
            try (FileOutputStream out = new FileOutputStream(picture))
            {
                // The quality value is ignored for PNG, which is lossless.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            System.out.println("== A picture of the screen: " + picture.getAbsolutePath());
        }
        finally
        {
            server.stop();
        }
    }

    /** Whether the screen shows covers, each with its title and picture. */
    private static boolean coversShown(View root)
    {
        List<CoverView> covers = new ArrayList<CoverView>();
        collectCovers(root, covers);
        for (CoverView cover : covers)
        {
            // One cover with an empty title or no image drawable fails the whole check, so the
            // wait goes on until every visible cover is complete.
            if (((TextView) cover.findViewById(R.id.coverTitle)).getText().length() == 0
                    || ((ImageView) cover.findViewById(R.id.coverImage)).getDrawable() == null)
            {
                return false;
            }
        }
        // No covers counts as not shown, so the loop waits for at least one.
        return !covers.isEmpty();
    }

    private static void collectCovers(View view, List<CoverView> covers)
    {
        // A visible cover is collected without searching inside it; any other group, hidden or
        // not, is searched through its children.
        if (view instanceof CoverView && view.getVisibility() == View.VISIBLE)
        {
            covers.add((CoverView) view);
        }
        else if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                collectCovers(((ViewGroup) view).getChildAt(i), covers);
            }
        }
    }

    private static void print(View view)
    {
        // A hidden view hides its whole subtree, so nothing under it is printed.
        if (view.getVisibility() != View.VISIBLE)
        {
            return;
        }
        // Texts print depth-first in child order, one per line; empty ones are left out.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
        {
            System.out.println(((TextView) view).getText());
        }
        if (view instanceof ViewGroup)
        {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++)
            {
                print(group.getChildAt(i));
            }
        }
    }
}
