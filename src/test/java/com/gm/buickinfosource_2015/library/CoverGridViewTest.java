/*
 * Robolectric tests of the library's cover grid. The first test inflates the library layout as a
 * CoverGridView and measures it at set widths, first in portrait and then in landscape. It reads
 * the column count from the first row that the adapter builds after each measure. The second test
 * gives the adapter a column count directly and checks how ten folios fall into rows of CoverGroup
 * views. It also checks when a passed-in row view is reused. Each test gets a fresh activity and
 * adapter, and AppState.reset runs after every test.
 */
package com.gm.buickinfosource_2015.library;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.MeasureSpec;
import android.widget.TextView;

import com.gm.buickinfosource_2015.AppState;
import com.gm.buickinfosource_2015.MainApplication;
import com.gm.buickinfosource_2015.R;
import com.gm.buickinfosource_2015.library.model.LibraryViewModel;
import com.gm.buickinfosource_2015.library.preview.FolioPreviewProvider;
import com.gm.buickinfosource_2015.model.Folio;
import com.gm.buickinfosource_2015.model.vo.FolioDescriptor;
import com.gm.buickinfosource_2015.utils.ModificationKey;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import dagger.ObjectGraph;

/**
 * The cover grid's columns by width and orientation, and the adapter's rows of covers.
 */
@RunWith(RobolectricTestRunner.class)
public class CoverGridViewTest
{
    /**
     * Context for the inflater and for each CoverAdapter; it is rebuilt before every test by
     * createActivity.
     */
    private Activity _activity;

    @Before
    public void createActivity()
    {
        _activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetAppState() throws Exception
    {
        // JUnit runs this after every test, whether the test passed or failed.
        AppState.reset();
    }

    @Test
    public void theColumnsFollowTheWidthAndOrientation()
    {
        // One folio is enough here, since columns() only ever asks for row 0.
        CoverAdapter adapter = adapter(1);
        // The cast expects the root of fragment_native_library to be a CoverGridView; it is
        // inflated with no parent.
        CoverGridView grid = (CoverGridView) LayoutInflater.from(_activity).inflate(R.layout.fragment_native_library, null);
        grid.setAdapter(adapter);

        // Each pair is a width in dp and the columns expected for it, taken on both sides of each
        // step. For example, 299 gives 1 and 300 gives 2, so portrait steps up at 300, 512 and
        // 1024 dp.
        int[][] portrait = {{299, 1}, {300, 2}, {511, 2}, {512, 3}, {1023, 3}, {1024, 4}};
        for (int[] widthAndColumns : portrait)
        {
            assertEquals("portrait " + widthAndColumns[0], widthAndColumns[1], columns(grid, adapter, widthAndColumns[0]));
        }
        // Later resource lookups see the landscape configuration. The same grid is measured again,
        // and the steps move to 400, 500, 700 and 1024 dp, starting from two columns.
        RuntimeEnvironment.setQualifiers("land");
        int[][] landscape = {{399, 2}, {400, 3}, {499, 3}, {500, 4}, {699, 4}, {700, 5}, {1023, 5}, {1024, 6}};
        for (int[] widthAndColumns : landscape)
        {
            assertEquals("landscape " + widthAndColumns[0], widthAndColumns[1], columns(grid, adapter, widthAndColumns[0]));
        }
    }

    @Test
    public void theAdapterBreaksTheFoliosIntoRows()
    {
        CoverAdapter adapter = adapter(10);
        // The count is set by hand here, without measuring any grid.
        adapter.setNumColumns(3);
        // Ten folios in rows of three make rows of 3, 3, 3 and 1, so the count is ceil(10 / 3) =
        // 4.
        assertEquals(4, adapter.getCount());

        // the last row shows the tenth folio and two empty slots
        CoverGroup lastRow = (CoverGroup) adapter.getView(3, null, null);
        // A row keeps all three slots even when it holds a single folio.
        assertEquals(3, lastRow.getNumColumns());
        // Row 3 starts at folio index 3 × 3 = 9.
        assertEquals("Folio 9", title(lastRow.getCoverView(0)));
        assertEquals(View.VISIBLE, lastRow.getCoverView(0).getVisibility());
        assertEquals(View.INVISIBLE, lastRow.getCoverView(1).getVisibility());
        assertEquals(View.INVISIBLE, lastRow.getCoverView(2).getVisibility());

        // a recycled row of the same width is bound again; a row of another width is not reused
        CoverGroup firstRow = (CoverGroup) adapter.getView(0, lastRow, null);
        // The row was passed as the recycled view, and the test expects that same object back,
        // rebound to row 0.
        assertSame(lastRow, firstRow);
        // Row 0 holds folios 0 to 2, so its last slot shows "Folio 2".
        assertEquals("Folio 2", title(firstRow.getCoverView(2)));
        // In row 3 this slot was hidden; rebinding must make it visible again.
        assertEquals(View.VISIBLE, firstRow.getCoverView(2).getVisibility());
        adapter.setNumColumns(4);
        // With four columns, ten folios need ceil(10 / 4) = 3 rows.
        assertEquals(3, adapter.getCount());
        // The recycled row still has three slots, so with four columns the test expects a new row
        // rather than reuse.
        assertNotSame(firstRow, adapter.getView(0, firstRow, null));
    }

    /**
     * Measures the grid at a width in dp and returns the column count of a fresh row 0.
     */
    private static int columns(CoverGridView grid, CoverAdapter adapter, int widthDp)
    {
        // Pixels per dp from the horizontal dpi over Android's 160 dpi baseline. For example, at
        // 320 xdpi, 299 dp becomes 598 px, and the ceiling keeps the pixel width from falling
        // below the dp value.
        float dpiMultiplier = grid.getResources().getDisplayMetrics().xdpi / 160f;
        grid.measure(MeasureSpec.makeMeasureSpec((int) Math.ceil(widthDp * dpiMultiplier), MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(800, MeasureSpec.EXACTLY));
        // The test expects measuring the grid to pass its column count to the adapter, which the
        // new row then reports.
        return ((CoverGroup) adapter.getView(0, null, grid)).getNumColumns();
    }

    /**
     * Builds an adapter over folioCount folios, with ids "folio0", "folio1" and so on, titled
     * "Folio 0", "Folio 1" and so on. The view model and preview provider come from the
     * application's dagger graph.
     */
    private CoverAdapter adapter(int folioCount)
    {
        ObjectGraph graph = MainApplication.getApplication().getApplicationGraph();
        // One key serves both creating each folio and updating it with its descriptor.
        ModificationKey key = new ModificationKey();
        List<Folio> folios = new ArrayList<Folio>();
        for (int index = 0; index < folioCount; ++index)
        {
            Folio folio = new Folio(key, "folio" + index);
            FolioDescriptor descriptor = new FolioDescriptor();
            descriptor.title = "Folio " + index;
            folio.updateWith(key, descriptor);
            folios.add(folio);
        }
        return new CoverAdapter(_activity, graph.get(LibraryViewModel.class), graph.get(FolioPreviewProvider.class), folios);
    }

    /**
     * Text of the coverTitle view inside a cover.
     */
    private static String title(CoverView cover)
    {
        return ((TextView) cover.findViewById(R.id.coverTitle)).getText().toString();
    }
}
