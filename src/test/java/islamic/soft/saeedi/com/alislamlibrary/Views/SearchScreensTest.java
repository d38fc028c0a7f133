/*
 * Robolectric tests drive the search input screen the way a user would, then pass the Intent it
 * starts to the results screen and check the rows, highlighting, titles and saved reading
 * position. Each search test first fills the book store through putBooks. The search helper ticks
 * books in the selection dialog, types the words and presses search. The results helper builds the
 * results screen from that Intent and waits for the completion toast before anything is read. The
 * last test only checks that two other screens open.
 */
package islamic.soft.saeedi.com.alislamlibrary.Views;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import islamic.soft.saeedi.com.alislamlibrary.R;
import islamic.soft.saeedi.com.alislamlibrary.TestSupport;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchScreensTest {

    /**
     * Title whose rows carry sura and aya numbers in the third and fourth fields; the Kanz test
     * expects them in the action bar title.
     */
    private static final String KANZ = "کنزالایمان ترجمہ";
    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Five rows across four distinct titles, because "A" holds two pages, and the input screen
     * lists each title once, so it shows 4 books. The last field is the stored page number, and
     * row B holds a <br> tag.
     */
    private void putBooks() {
        BookDataStore db = new BookDataStore(app);
        db.insertBookData("A", "the sun and moon rise", "n/a", "n/a", "10");
        db.insertBookData("A", "the sun sets", "n/a", "n/a", "11");
        db.insertBookData("B", "full moon <br>light", "n/a", "n/a", "4");
        db.insertBookData("C", "sun and moon", "n/a", "n/a", "2");
        db.insertBookData(KANZ, "in the name of the sun god", "7", "5", "3");
    }

    private AlertDialog dialog() {
        return (AlertDialog) TestSupport.latestDialog();
    }

    /**
     * Clicks the adapter's own view for that position so the multi-choice dialog toggles the item
     * as a tap would; clicking an already ticked item again would untick it.
     */
    private void check(int item) {
        ListView list = dialog().getListView();
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
    }

    /** Fills the search screen as a user would and returns the search it starts, if any. */
    private Intent search(SearchInputActivity input, String first, String second, boolean or, String... books) {
        input.findViewById(R.id.btn_selection).performClick();
        TestSupport.idle();
        // Ticks each dialog row whose title equals one of the given books; with no books nothing
        // is ticked, which the refusal test relies on.
        for (int i = 0; i < input.bookTitles.size(); i++) {
            for (String book : books) if (book.equals(input.bookTitles.get(i))) check(i);
        }
        dialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        TestSupport.idle();
        ((EditText) input.findViewById(R.id.et_input_1)).setText(first);
        ((EditText) input.findViewById(R.id.et_input_2)).setText(second);
        if (or) input.findViewById(R.id.rd_or_option).performClick();
        input.findViewById(R.id.btn_search).performClick();
        // Robolectric returns null here when the screen started nothing, so callers can assert
        // null for refused input.
        return shadowOf(input).getNextStartedActivity();
    }

    private SearchActivityDB2 results(Intent search) throws Exception {
        SearchActivityDB2 screen = Robolectric.buildActivity(SearchActivityDB2.class, search).setup().get();
        // The screen is read only after the completion toast has been shown, so the result list is
        // complete before assertions run.
        TestSupport.waitFor(() -> ShadowToast.showedToast("Search Completed"));
        return screen;
    }

    private String row(SearchActivityDB2 screen, int i) {
        return screen.resultList.getAdapter().getItem(i).toString();
    }

    @Test
    public void searchInputSendsWordsBooksAndMode() {
        putBooks();
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        assertEquals(4, input.bookTitles.size());

        // Two words in AND mode arrive joined as " sun , moon ", with and_option true because
        // or=false leaves the default radio choice.
        Intent started = search(input, "sun", "moon", false, "A");
        assertEquals(SearchActivityDB2.class.getName(), started.getComponent().getClassName());
        assertEquals(" sun , moon ", started.getStringExtra("input_words"));
        assertEquals("A", started.getStringExtra("input_boooks"));
        assertTrue(started.getBooleanExtra("and_option", false));
        // Pressing search again without reopening the dialog sends the same book, so the selection
        // stays on the screen between searches.
        input.findViewById(R.id.btn_search).performClick();
        assertEquals("A", shadowOf(input).getNextStartedActivity().getStringExtra("input_boooks"));

        input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        input.findViewById(R.id.ch1).performClick();
        // A single word is trimmed to "sun", and with the OR radio pressed, and_option is false.
        started = search(input, " sun ", "", true, "A", "B");
        assertEquals("sun", started.getStringExtra("input_words"));
        assertFalse(started.getBooleanExtra("and_option", true));
    }

    @Test
    public void searchInputDialogsAndRefusals() {
        putBooks();
        SearchInputActivity input = Robolectric.buildActivity(SearchInputActivity.class).setup().get();
        input.findViewById(R.id.btn_instructions).performClick();
        assertTrue(dialog().isShowing());

        // With no book ticked the search is refused with a toast and nothing starts; a two-letter
        // word "su" is refused as well, even with a book chosen.
        assertNull(search(input, "sun", "", false));
        assertEquals("کتاب سیلیکٹ کریں", ShadowToast.getTextOfLatestToast());
        assertNull(search(input, "su", "", false, "A"));
        assertEquals("سرچ کے لیے لفظ لکھیں", ShadowToast.getTextOfLatestToast());

        input.findViewById(R.id.btn_selection).performClick();
        // The neutral button ticks all four titles; the negative one then clears them and empties
        // selectedBooks.
        dialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        TestSupport.idle();
        assertArrayEquals(new boolean[]{true, true, true, true}, input.bookChecked);
        input.findViewById(R.id.btn_selection).performClick();
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        TestSupport.idle();
        assertArrayEquals(new boolean[4], input.bookChecked);
        assertTrue(input.selectedBooks.isEmpty());
    }

    @Test
    public void andAndOrFindRowsInTheChosenBooksAndATapHighlightsThePage() throws Exception {
        putBooks();
        // AND over A and B matches only "the sun and moon rise"; C also holds both words but is
        // not chosen. The row starts at the first search word and labels stored page 10 as page 9.
        SearchActivityDB2 and = results(search(Robolectric.buildActivity(SearchInputActivity.class).setup().get(), "sun", "moon", false, "A", "B"));
        assertEquals(1, and.resultList.getCount());
        assertTrue(row(and, 0).startsWith(" sun and moon rise"));
        assertTrue(row(and, 0).contains("[  صفحہ   9    کتاب   _ A  ]"));

        // OR gives three rows: both A pages and B's moon row, which is shown as " moon light" with
        // the <br> removed.
        SearchActivityDB2 or = results(search(Robolectric.buildActivity(SearchInputActivity.class).setup().get(), "sun", "moon", true, "A", "B"));
        assertEquals(3, or.resultList.getCount());
        assertTrue(row(or, 1).startsWith(" sun sets"));
        TextView moonOnly = (TextView) or.resultList.getAdapter().getView(2, null, or.resultList);
        assertTrue(moonOnly.getText().toString().startsWith(" moon light"));

        // Before any row is tapped, the view menu item only shows a nothing-selected toast.
        or.onOptionsItemSelected(new RoboMenuItem(R.id.view_item));
        assertEquals("کچھ سیلیکٹ نہیں کیا گیا", ShadowToast.getTextOfLatestToast());

        // Tapping row 0 shows the whole page in searchText with one yellow span per matched word,
        // two here, and puts the book title in the action bar.
        or.resultList.performItemClick(null, 0, 0);
        TestSupport.idle();
        Spanned page = or.searchText.getText();
        assertEquals("the sun and moon rise", page.toString());
        BackgroundColorSpan[] marks = page.getSpans(0, page.length(), BackgroundColorSpan.class);
        assertEquals(2, marks.length);
        assertEquals(Color.YELLOW, marks[0].getBackgroundColor());
        assertEquals("A", or.getSupportActionBar().getTitle());

        // Once a row is chosen, the view item opens the book viewer and saves book "A" with page
        // 8, for stored page 10, in the shared book info.
        or.onOptionsItemSelected(new RoboMenuItem(R.id.view_item));
        assertEquals(BookViewDB.class.getName(), shadowOf(or).getNextStartedActivity().getComponent().getClassName());
        SharedPreferences info = TestSupport.bookInfo();
        assertEquals("A", info.getString("book", null));
        assertEquals(8, info.getInt("page", 0));
    }

    @Test
    public void aKanzUlImanResultShowsItsSuraAndAya() throws Exception {
        putBooks();
        SearchActivityDB2 screen = results(search(Robolectric.buildActivity(SearchInputActivity.class).setup().get(), "sun", "", false, "A", KANZ));
        // Finds the Kanz row by its title prefix and taps it; the action bar then shows sura 7 and
        // aya 5 from that row's extra fields instead of the book name.
        for (int i = 0; i < screen.resultList.getCount(); i++) {
            if (screen.results.get(i).startsWith(KANZ)) screen.resultList.performItemClick(null, i, i);
        }
        TestSupport.idle();
        assertEquals("سورہ نمبر 7 آیت 5", screen.getSupportActionBar().getTitle());
        assertEquals("in the name of the sun god", screen.searchText.getText().toString().trim());
    }

    @Test
    public void offlineAndAdvancedSearchScreensOpen() throws Exception {
        OfflineScreen offline = Robolectric.buildActivity(OfflineScreen.class).setup().get();
        // The offline screen only has to set a single content view.
        assertEquals(1, ((android.view.ViewGroup) offline.findViewById(android.R.id.content)).getChildCount());

        islamic.soft.saeedi.com.alislamlibrary.AdvanceSearch advanced =
                Robolectric.buildActivity(islamic.soft.saeedi.com.alislamlibrary.AdvanceSearch.class).get();
        // AdvanceSearch is created through the onCreate overload that takes a PersistableBundle,
        // and the test only checks that it reaches CREATED.
        androidx.test.platform.app.InstrumentationRegistry.getInstrumentation()
                .callActivityOnCreate(advanced, null, new android.os.PersistableBundle());
        assertEquals(androidx.lifecycle.Lifecycle.State.CREATED, advanced.getLifecycle().getCurrentState());
    }
}
