/*
 * Tests the book reader activity. Each test stores a five-page book, taps it on the launched main
 * screen, and builds the reader from the intent that tap starts, so the reader sees the same
 * book_info preferences a real start would. The tests then drive the reader's pager, page spinner,
 * long press and floating buttons, and check both the views and the preferences each control
 * writes: text-size and text-font in book_info, showBorder in user_settings. The font downloader
 * test also reads the download request from the DownloadManager shadow and writes the font file
 * itself.
 */
package islamic.soft.saeedi.com.alislamlibrary.Views;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.Menu;
import android.view.View;
import android.widget.PopupMenu;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import com.github.clans.fab.FloatingActionButton;
import com.github.clans.fab.FloatingActionMenu;

import islamic.soft.saeedi.com.alislamlibrary.MainScreen;
import islamic.soft.saeedi.com.alislamlibrary.R;
import islamic.soft.saeedi.com.alislamlibrary.StartApp;
import islamic.soft.saeedi.com.alislamlibrary.StoragePaths;
import islamic.soft.saeedi.com.alislamlibrary.TestSupport;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.database.DownloadLinks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class BookViewDBTest {

    /**
     * An ordinary text title, so tapping it after rows are stored opens the reader without an
     * import.
     */
    private static final String BOOK = StoragePaths.bookTitles[1];
    private final Context app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can read the reader back through the controller after a control has acted on
     * it.
     */
    private ActivityController<BookViewDB> controller;

    @Before
    public void clearLibrary() throws Exception {
        TestSupport.clearLibrary();
    }

    /**
     * Stores pages 1 to 5 and opens the reader.
     */
    private BookViewDB open() throws Exception {
        return open(1);
    }

    /** Puts a book of pages first..5 in, taps it on the main screen and opens the reader it starts. */
    private BookViewDB open(int first) throws Exception {
        BookDataStore db = new BookDataStore(app);
        // The stored text has an extra character between "pa" and "ge" that the shown page text
        // does not include.
        for (int page = first; page <= 5; page++) db.insertBookData(BOOK, "pa\u064ege " + page, "n/a", "n/a", "" + page);
        MainScreen screen = (MainScreen) StartApp.launch();
        TestSupport.tapTitle(screen, BOOK);
        // Because rows exist, the tap starts the reader directly and the intent is already queued.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        controller = Robolectric.buildActivity(BookViewDB.class, started).setup();
        // Lets the work posted during setup run, so pager pages and their fragments exist before
        // any lookup.
        TestSupport.idle();
        return controller.get();
    }

    private ViewPager pager(BookViewDB reader) {
        return reader.findViewById(R.id.container);
    }

    private View page(BookViewDB reader, int item) {
        // Finds a page's fragment by the tag that FragmentPagerAdapter gives it:
        // "android:switcher:", the pager id and the item index.
        Fragment f = reader.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.container + ":" + item);
        return f.getView();
    }

    private String text(BookViewDB reader, int item) {
        return ((EditText) page(reader, item).findViewById(R.id.et)).getText().toString();
    }

    private String font(TextView view) {
        return shadowOf(view.getTypeface()).getFontDescription().getFamilyName();
    }

    private void click(BookViewDB reader, int id) {
        reader.findViewById(id).performClick();
        TestSupport.idle();
    }

    @Test
    public void pagesShowTheirTextAndLabelAndMoveByButtonsSpinnerAndLongPress() throws Exception {
        BookViewDB reader = open();
        ViewPager pager = pager(reader);
        assertEquals(5, pager.getAdapter().getCount());
        assertEquals(0, pager.getCurrentItem());
        // Item 0 shows the text stored for page 2 while its label carries the number 1. Every item
        // n shows page n + 2, which the last-page tests rely on.
        assertEquals("page 2", text(reader, 0));
        assertEquals(BOOK + "\n صفحہ 1", ((TextView) page(reader, 0).findViewById(R.id.tv_page_num)).getText().toString());

        click(reader, R.id.btn_next);
        assertEquals(1, pager.getCurrentItem());
        assertEquals("page 3", text(reader, 1));
        click(reader, R.id.btn_prev);
        assertEquals(0, pager.getCurrentItem());

        Spinner spinner = reader.findViewById(R.id.goto_page_spinner);
        // The spinner has one entry more than the pager's five items. Choosing position 4 moves to
        // item 3, and the spinner then returns to position 0.
        assertEquals(6, spinner.getCount());
        spinner.setSelection(4);
        TestSupport.idle();
        assertEquals(3, pager.getCurrentItem());
        assertEquals(0, spinner.getSelectedItemPosition());

        // The seek bar row starts hidden, and each long press on the page toggles it.
        View seekRow = page(reader, 3).findViewById(R.id.seekbar_layout);
        assertEquals(View.GONE, seekRow.getVisibility());
        page(reader, 3).performLongClick();
        assertEquals(View.VISIBLE, seekRow.getVisibility());
        page(reader, 3).performLongClick();
        assertEquals(View.GONE, seekRow.getVisibility());
    }

    @Test
    public void lastPageButtonGoesToTheLastPageWithText() throws Exception {
        BookViewDB reader = open();
        // Item 3 is the last item whose text exists; it shows page 5.
        click(reader, R.id.fbtn_last_page);
        assertEquals(3, pager(reader).getCurrentItem());
        assertEquals("page 5", text(reader, 3));
    }

    @Test
    public void aBookWhosePagesStartAtTwoHasAnItemForEachPageAndTheLastPageButtonReachesIt() throws Exception {
        // With pages 2 to 5 stored there are four items and five spinner entries. The last-page
        // button still lands on item 3, showing page 5.
        BookViewDB reader = open(2);
        assertEquals(4, pager(reader).getAdapter().getCount());
        assertEquals(5, ((Spinner) reader.findViewById(R.id.goto_page_spinner)).getCount());
        click(reader, R.id.fbtn_last_page);
        assertEquals(3, pager(reader).getCurrentItem());
        assertEquals("page 5", text(reader, 3));
    }

    @Test
    public void fontSizeSetStoresTheBarValueAndPagesUseItCancelKeepsIt() throws Exception {
        BookViewDB reader = open();
        click(reader, R.id.fbtn_font_size);
        Dialog dialog = TestSupport.latestDialog();
        SeekBar bar = dialog.findViewById(R.id.seekBar2);
        // The bar starts at 15. After cancel the stored size still reads 15.
        assertEquals(15, bar.getProgress());
        bar.setProgress(40);
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals("15", TestSupport.bookInfo().getString("text-size", "15"));

        click(reader, R.id.fbtn_font_size);
        ((SeekBar) TestSupport.latestDialog().findViewById(R.id.seekBar2)).setProgress(30);
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        // Pressing the positive button stores the bar value as text.
        assertEquals("30", TestSupport.bookInfo().getString("text-size", null));
        reader = controller.get();
        EditText text = page(reader, 0).findViewById(R.id.et);
        // The stored size is applied in scaled pixels, so 30 multiplied by the scaled density
        // gives the editor's pixel size.
        assertEquals(30 * reader.getResources().getDisplayMetrics().scaledDensity, text.getTextSize(), 0.01);
    }

    @Test
    public void fontChoiceStoresTheFontAndThePagesLoadIt() throws Exception {
        BookViewDB reader = open();
        click(reader, R.id.fbtn_font_change);
        Dialog nifty = TestSupport.latestDialog();
        // The choice dialog uses the library's button1 for the Nastaleeq font and button2 for
        // Al-Mushaaf. Each choice stores the font's name and the pages switch to the matching
        // asset font.
        nifty.findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button1).performClick();
        TestSupport.idle();
        assertEquals("Nastaleeq", TestSupport.bookInfo().getString("text-font", null));
        reader = controller.get();
        EditText text = page(reader, 0).findViewById(R.id.et);
        assertEquals("nastaleeq.ttf", font(text));

        click(reader, R.id.fbtn_font_change);
        TestSupport.latestDialog().findViewById(com.gitonway.lee.niftymodaldialogeffects.lib.R.id.button2).performClick();
        TestSupport.idle();
        assertEquals("Al-Mushaaf", TestSupport.bookInfo().getString("text-font", null));
        assertEquals("Al_Mushaaf.ttf", font(page(controller.get(), 0).findViewById(R.id.et)));
    }

    @Test
    public void borderButtonFlipsTheSettingAndLabelAndThePageBackground() throws Exception {
        BookViewDB reader = open();
        View root = page(reader, 0).findViewById(R.id.book_root_layout);
        // With borders on, which is the default, the page root uses the b_4 drawable with 60 left
        // and 80 top padding.
        assertEquals(R.drawable.b_4, shadowOf(root.getBackground()).getCreatedFromResId());
        assertEquals(60, root.getPaddingLeft());
        assertEquals(80, root.getPaddingTop());

        click(reader, R.id.fbtn_setborder);
        // One press turns showBorder off, changes the button label, and gives the page a plain
        // white background with 3 top padding.
        assertFalse(app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).getBoolean("showBorder", true));
        reader = controller.get();
        assertEquals("\u0628\u0627\u0631\u0688\u0631 \u0622\u0646 \u06a9\u0631\u06cc\u06ba",
                ((FloatingActionButton) reader.findViewById(R.id.fbtn_setborder)).getLabelText());
        root = page(reader, 0).findViewById(R.id.book_root_layout);
        assertEquals(0xFFFFFFFF, ((android.graphics.drawable.ColorDrawable) root.getBackground()).getColor());
        assertEquals(3, root.getPaddingTop());

        // A second press turns the setting back on and changes the label again.
        click(reader, R.id.fbtn_setborder);
        reader = controller.get();
        assertTrue(app.getSharedPreferences("user_settings", Context.MODE_PRIVATE).getBoolean("showBorder", false));
        assertEquals("\u0628\u0627\u0631\u0688\u0631 \u0622\u0641 \u06a9\u0631\u06cc\u06ba",
                ((FloatingActionButton) reader.findViewById(R.id.fbtn_setborder)).getLabelText());
    }

    @Test
    public void fontDownloaderRequestsTheFontOnceAndHidesOnceItIsOnDisk() throws Exception {
        BookViewDB reader = open();
        // The font choice button stays hidden while the Nastaleeq font file is missing.
        assertEquals(View.GONE, reader.findViewById(R.id.fbtn_font_change).getVisibility());
        click(reader, R.id.fbtn_font_downloader);
        DownloadManager dm = (DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request request = shadowOf(dm).getRequest(0);
        // The font is fetched from the default link and saved as nastaleeq.ttf under the library's
        // Related Files/fonts folder.
        assertEquals(DownloadLinks.getDefaultLink(), shadowOf(request).getUri().toString());
        assertTrue(TestSupport.destination(request).endsWith("/Download/Al Islam Library/Related Files/fonts/nastaleeq.ttf"));
        // While that request is pending, a second press only shows a toast and adds no request.
        click(reader, R.id.fbtn_font_downloader);
        assertEquals("Already Downloading Font", ShadowToast.getTextOfLatestToast());
        assertEquals(1, shadowOf(dm).getRequestCount());

        // With the font file on disk, the downloader reports the font as present instead of
        // downloading.
        TestSupport.writeFont(StoragePaths.nastaleeqFontPath);
        click(reader, R.id.fbtn_font_downloader);
        assertEquals("font already downloaded", ShadowToast.getTextOfLatestToast());
        // A reader built after the font exists, with no intent, shows the font choice button and
        // hides the downloader once its menu is opened. The looper runs for a second so the menu's
        // opening finishes before the visibility checks.
        reader = Robolectric.buildActivity(BookViewDB.class).setup().get();
        ((FloatingActionMenu) reader.findViewById(R.id.material_design_android_floating_action_menu)).open(false);
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
        assertEquals(View.VISIBLE, reader.findViewById(R.id.fbtn_font_change).getVisibility());
        assertEquals(View.GONE, reader.findViewById(R.id.fbtn_font_downloader).getVisibility());
    }

    @Test
    public void searchButtonStartsSearchInputAndTheMenuInflates() throws Exception {
        // The stored selection is carried into the search screen's intent as the selection extra.
        TestSupport.bookInfo().edit().putInt("selection", 3).commit();
        BookViewDB reader = open();
        click(reader, R.id.fbtn_search);
        Intent next = shadowOf(reader).getNextStartedActivity();
        assertEquals(SearchInputActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(3, next.getIntExtra("selection", 0));
        // Creating the options menu adds the settings item and returns true, so the menu is shown.
        Menu menu = new PopupMenu(reader, null).getMenu();
        assertTrue(reader.onCreateOptionsMenu(menu));
        assertNotNull(menu.findItem(R.id.action_settings));
    }
}
