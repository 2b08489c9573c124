/*
 * Opens FolioActivity on folios written to the cache folder and checks what is shown by sampling
 * screen pixels. writeFolio builds a folio folder with one article per page file: PNG pages come
 * from Android bitmaps and PDF pages from PDFBox. intentFor passes the folder's path in the
 * folio_dir extra. Native graphics mode is needed so that drawing the decor view into a bitmap
 * yields real pixels. The tests cover table-of-contents jumps with position restore, right
 * binding, and refusal of unreadable or unsupported folios.
 */
package com.gm.buickinfosource_2015.folioview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ActionMenuView;
import android.widget.TextView;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.folioview.controller.NavigationController;
import com.gm.buickinfosource_2015.folioview.toc.TocListView;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

/**
 * Reading a folio that the test writes to a folder, opened by the folio_dir extra.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FolioActivityTest
{
    @After
    public void resetAppState() throws Exception
    {
        AppState.reset();
    }

    @Test
    public void aFolioFolderOpensAtItsFirstPageAndJumpsFromTheTableOfContents() throws Exception
    {
        // Two articles: a0 with a red PNG page and a1 with a blue PDF page, bound on the left.
        File dir = writeFolio("binding=\"left\"", "red.png", "blue.pdf");
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intentFor(dir)).setup().visible().get();
        // Red means the first article's page content is drawn, not its grey thumbnail.
        assertEquals(Color.RED, waitForScreenColour(activity, Color.RED));

        shadowOf(activity).clickMenuItem(R.id.action_table_of_contents);
        TocListView toc = find(activity.getWindow().getDecorView(), TocListView.class);
        assertEquals(View.VISIBLE, toc.getVisibility());
        // Position 1 in the list is the second article, a1.
        toc.performItemClick(toc.getAdapter().getView(1, null, toc), 1, 1);
        assertEquals(View.GONE, toc.getVisibility());
        // The second article's page is the PDF, rendered through PdfManager and the MuPDF stand-in
        assertEquals(Color.BLUE, waitForScreenColour(activity, Color.BLUE));
        // After a jump, the action bar offers a way back to the earlier position.
        assertTrue(actionBarOffers(activity, R.string.action_restore_position));

        shadowOf(activity).clickMenuItem(R.id.action_restore_position);
        // Restoring returns to the first article, and the offer then leaves the action bar.
        assertEquals(Color.RED, waitForScreenColour(activity, Color.RED));
        assertFalse(actionBarOffers(activity, R.string.action_restore_position));
        NavigationController navigation = MainApplication.getApplication().getApplicationGraph().get(NavigationController.class);
        // Focus index 0 is the first article, a0.
        assertEquals(0, navigation.getCurrentFolio().getScrollPosition().getFocusIndex());
    }

    @Test
    public void aRightBoundFolioOpensAtItsLastArticle() throws Exception
    {
        // A right-bound folio opens at its last article, here a2 with the blue page.
        File dir = writeFolio("binding=\"right\"", "red.png", "green.png", "blue.png");
        FolioActivity activity = Robolectric.buildActivity(FolioActivity.class, intentFor(dir)).setup().visible().get();
        assertEquals(Color.BLUE, waitForScreenColour(activity, Color.BLUE));
    }

    @Test
    public void aFolioThatCantBeReadOrShownIsRefused() throws Exception
    {
        File unreadable = writeFolio("binding=\"left\"", "red.png");
        // Replaces Folio.xml with text that is not a folio, leaving the article folders in place.
        write(new File(unreadable, "Folio.xml"), "this is no folio".getBytes("UTF-8"));
        ActivityController<FolioActivity> unread = Robolectric.buildActivity(FolioActivity.class, intentFor(unreadable)).create();
        // The activity is already finishing after create() alone, and destroy() then releases it.
        assertTrue(unread.get().isFinishing());
        unread.destroy();

        // A folio for no orientation is refused, and the reader told why
        File noOrientation = writeFolio("orientation=\"none\"", "red.png");
        FolioActivity refused = Robolectric.buildActivity(FolioActivity.class, intentFor(noOrientation)).create().get();
        // Runs pending main-looper work, so a refusal posted during create is also seen.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(refused.isFinishing());
        assertEquals(refused.getString(R.string.alert_orientation_folio_does_not_belong_to_section), ShadowToast.getTextOfLatestToast());
    }

    private static Intent intentFor(File dir)
    {
        return new Intent(RuntimeEnvironment.getApplication(), FolioActivity.class).putExtra("folio_dir", dir.getAbsolutePath());
    }

    /**
     * Writes a folio with one article per page file (red.png, blue.pdf...), the page filled with
     * the colour that its name gives.
     */
    static File writeFolio(String folioAttributes, String... pages) throws IOException
    {
        Context context = RuntimeEnvironment.getApplication();
        // System.nanoTime() gives each folio its own folder, so folios written within one run
        // don't overwrite each other.
        File dir = new File(context.getCacheDir(), "folio" + System.nanoTime());
        StringBuilder folio = new StringBuilder("<folio id=\"test\" title=\"Test\" " + folioAttributes + ">");
        for (int i = 0; i < pages.length; i++)
        {
            // The article ids a0, a1… match the folder names created below.
            folio.append("<article id=\"a").append(i).append("\" title=\"Article ").append(i).append("\"/>");
            File articleDir = new File(dir, "a" + i);
            articleDir.mkdirs();
            write(new File(articleDir, "Article.xml"), ("<article id=\"a" + i + "\"><tile content=\"" + pages[i]
                    + "\" thumbnail=\"thumb.png\"/></article>").getBytes("UTF-8"));
            // The colour comes from the file name up to its first dot: "blue.pdf" gives "blue" and
            // so Color.BLUE. A name that isn't a colour name makes parseColor throw
            // IllegalArgumentException.
            int colour = Color.parseColor(pages[i].substring(0, pages[i].indexOf('.')));
            // Every article gets a grey thumbnail that differs from all page colours, so
            // waitForScreenColour can tell content from thumbnail.
            write(new File(articleDir, "thumb.png"), png(Color.GRAY));
            if (pages[i].endsWith(".pdf"))
            {
                writePdf(new File(articleDir, pages[i]), colour);
            }
            else
            {
                write(new File(articleDir, pages[i]), png(colour));
            }
        }
        // The closing tag is appended and Folio.xml is written only after every article folder
        // exists.
        write(new File(dir, "Folio.xml"), folio.append("</folio>").toString().getBytes("UTF-8"));
        return dir;
    }

    /**
     * Makes a 40×60 bitmap filled with the colour and encodes it as PNG. PNG is lossless, so the
     * pixel read back matches exactly.
     */
    static byte[] png(int colour)
    {
        Bitmap bitmap = Bitmap.createBitmap(40, 60, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(colour);
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /**
     * Writes a one-page PDF of 200×300 points, filled entirely with the colour. The Android colour
     * int is split into red, green and blue for java.awt.Color, so its alpha is dropped.
     */
    static void writePdf(File file, int colour) throws IOException
    {
        try (PDDocument document = new PDDocument())
        {
            PDPage page = new PDPage(new PDRectangle(200, 300));
            document.addPage(page);
            // try-with-resources closes the content stream before document.save runs.
            try (PDPageContentStream stream = new PDPageContentStream(document, page))
            {
                stream.setNonStrokingColor(new java.awt.Color(Color.red(colour), Color.green(colour), Color.blue(colour)));
                stream.addRect(0, 0, 200, 300);
                stream.fill();
            }
            document.save(file);
        }
    }

    /**
     * Creates the parent folders as needed and replaces any existing file.
     */
    static void write(File file, byte[] bytes) throws IOException
    {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file))
        {
            out.write(bytes);
        }
    }

    /** Waits until the centre of the screen shows the colour (the content, not the thumbnail). */
    private static int waitForScreenColour(FolioActivity activity, int colour) throws InterruptedException
    {
        // Polls for up to 60 seconds and returns the last pixel seen instead of failing. Callers
        // compare it with assertEquals, so a failure reports the colour actually shown. Each pass
        // moves the looper clock on by 500 ms, so delayed posts also run.
        long end = System.currentTimeMillis() + 60000;
        int seen = 0;
        while (seen != colour && System.currentTimeMillis() < end)
        {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            View root = activity.getWindow().getDecorView();
            // Renders the whole decor view into a new bitmap, then reads the pixel at its centre.
            Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
            root.draw(new Canvas(screen));
            seen = screen.getPixel(root.getWidth() / 2, root.getHeight() / 2);
        }
        return seen;
    }

    /** Whether the action bar holds the menu item of this title (an item shows there only while visible). */
    private static boolean actionBarOffers(FolioActivity activity, int title)
    {
        // Searches only the first ActionMenuView found in the window, matching each TextView
        // child's text against the title string.
        ActionMenuView menu = find(activity.getWindow().getDecorView(), ActionMenuView.class);
        for (int i = 0; i < menu.getChildCount(); i++)
        {
            View item = menu.getChildAt(i);
            if (item instanceof TextView && activity.getString(title).equals(((TextView) item).getText().toString()))
            {
                return true;
            }
        }
        return false;
    }

    /**
     * Depth-first search that checks a view before its children. It returns the first match, which
     * may be the view passed in, or null when none is found.
     */
    private static <T> T find(View view, Class<T> type)
    {
        if (type.isInstance(view))
        {
            return type.cast(view);
        }
        if (view instanceof ViewGroup)
        {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
            {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null)
                {
                    return found;
                }
            }
        }
        return null;
    }
}
