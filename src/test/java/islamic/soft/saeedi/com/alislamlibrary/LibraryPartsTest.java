/*
 * Checks the library's standalone helpers under Robolectric: zip extraction, the BookDataStore
 * queries, the LibraryUtils text and SQL-clause builders, IoUtils line reading and the known-link
 * check in DownloadLinks. Each test builds its own input. The store tests share the five-row
 * fixture that books() inserts through the application context, and they read results back only
 * through the store's own query methods.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.content.Context;
import android.text.Spanned;
import android.text.style.BackgroundColorSpan;
import android.widget.EditText;

import app.io.IoUtils;

import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.database.DownloadLinks;
import islamic.soft.saeedi.com.alislamlibrary.utils.ZipExtractor;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.StringReader;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class LibraryPartsTest {

    /**
     * JUnit gives each test a fresh temporary folder and deletes it afterwards, so archives and
     * extraction targets never leak between tests.
     */
    @Rule
    public TemporaryFolder temp = new TemporaryFolder();

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Writes an archive named book.zip into the temporary folder and returns its path. Each file
     * entry's content is its own name, so a test can tell by its bytes which entry landed where.
     */
    private String zip(String... entries) throws IOException {
        File file = temp.newFile("book.zip");
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                // A name ending in a slash is a directory entry and gets no data, the way ordinary
                // archives store folders.
                if (!entry.endsWith("/")) out.write(entry.getBytes(StandardCharsets.UTF_8));
            }
        }
        return file.getPath();
    }

    @Test
    public void zipExtractorWritesEntriesIntoTheTargetAndRefusesOnesThatClimbOut() throws Exception {
        // The target folder does not exist yet, so the extractor has to create it, and the dir/
        // subfolder, by itself.
        File target = new File(temp.getRoot(), "out");
        new ZipExtractor().unzip(zip("a.csv", "dir/", "dir/b.csv"), target.getPath());
        assertEquals("a.csv", FileUtils.readFileToString(new File(target, "a.csv"), StandardCharsets.UTF_8));
        assertTrue(new File(target, "dir/b.csv").isFile());

        try {
            // The entry name climbs one level above out2, which is the temporary root. The test
            // passes only if unzip throws IOException and no evil.csv appears in that root.
            new ZipExtractor().unzip(zip("../evil.csv"), new File(temp.getRoot(), "out2").getPath());
            fail("an entry outside the target was extracted");
        } catch (IOException expected) {
            assertFalse(new File(temp.getRoot(), "evil.csv").exists());
        }
    }

    /**
     * Five rows: book A has page 1 once and page 2 twice, while B and C have one page 1 each. C
     * holds the same text as A's first row, so the search test can tell that filtering by name
     * excludes it.
     */
    private BookDataStore books() {
        BookDataStore db = new BookDataStore(app);
        db.insertBookData("A", "sun and moon", "n/a", "n/a", "1");
        db.insertBookData("A", "sun only", "n/a", "n/a", "2");
        db.insertBookData("A", "second row of page two", "n/a", "n/a", "2");
        db.insertBookData("B", "moon only", "n/a", "n/a", "1");
        db.insertBookData("C", "sun and moon", "n/a", "n/a", "1");
        return db;
    }

    @Test
    public void searchMatchesAllOrAnyWordWithinTheNamedBooksOnly() {
        BookDataStore db = books();
        // The result is a list of two lists: element 0 holds "name,page" keys and element 1 the
        // matching texts. With all words required, only A page 1 has both words; C's matching row
        // is dropped because C is not in the name list.
        List<List> and = db.searchBooks(new String[]{"sun", "moon"}, new String[]{"A", "B"}, true);
        assertEquals(Arrays.asList("A,1"), and.get(0));
        assertEquals(Arrays.asList("sun and moon"), and.get(1));
        // With any word enough, A page 1, A page 2 and B page 1 match. A's second page-2 row has
        // neither word.
        List<List> or = db.searchBooks(new String[]{"sun", "moon"}, new String[]{"A", "B"}, false);
        assertEquals(Arrays.asList("A,1", "A,2", "B,1"), or.get(0));
    }

    @Test
    public void pageLookupsAndTheCombinedPageJoin() {
        BookDataStore db = books();
        assertEquals("sun only", db.getBookDataByPage("A", "2").getText());
        // A page with no rows gives an empty text rather than a null result.
        assertEquals("", db.getBookDataByPage("A", "9").getText());
        // The combined lookup joins every row of the page, each prefixed by three line breaks.
        // Page 2 of A has two rows, hence two prefixes.
        assertEquals("<br><br><br>sun only<br><br><br>second row of page two",
                db.getBookDataByPageCombined("2", "A").getText());
        assertEquals(1, db.getFirstPage("A"));
        // A name with no rows gives 0 as its first page.
        assertEquals(0, db.getFirstPage("Z"));
        assertEquals(3, db.countRowsByName("A"));
        assertEquals(Arrays.asList("A", "B", "C"), db.getBookNames());
        // The result is the two info fields stored with the row whose text matches.
        assertEquals(Arrays.asList("n/a", "n/a"), db.findBookInfoByText("moon only"));
    }

    @Test
    public void textCleaningStripsHarakatAndFontTags() {
        assertEquals("بسم الله", LibraryUtils.stripHarakat("بِسْمِ اللّٰهِ"));
        assertEquals("a b c", LibraryUtils.stripFontTags("<p><font color=#0033cc>a</font></p> <h3>b</h3> <font>c</font>"));
    }

    @Test
    public void likeClauseBuildersQuoteEachWord() {
        // The whole clause is compared as a string, so its uneven spacing is part of what is
        // checked. The apostrophe in b's comes out doubled, which is how SQL quotes it inside a
        // literal.
        assertEquals("text  COLLATE UTF8CI LIKE '%a%' AND text  COLLATE UTF8CI LIKE  '%b''s%' ",
                LibraryUtils.buildAndLikeClause(new String[]{"a", "b's"}));
        assertEquals("text COLLATE UTF8CI  LIKE '%a%' OR text COLLATE UTF8CI LIKE  '%b%' ",
                LibraryUtils.buildOrLikeClause(new String[]{"a", "b"}));
        assertEquals("(name = 'x' OR name = 'y''s' )", LibraryUtils.buildNameInClause(new String[]{"x", "y's"}));
    }

    @Test
    public void parseIntOrZeroGivesZeroForAnythingNotAnInt() {
        assertEquals(12, LibraryUtils.parseIntOrZero("12"));
        assertEquals(0, LibraryUtils.parseIntOrZero("12a"));
        assertEquals(0, LibraryUtils.parseIntOrZero(null));
        // The value lies beyond the int range, so it gives 0 like any other text that is not an
        // int.
        assertEquals(0, LibraryUtils.parseIntOrZero("99999999999"));
    }

    @Test
    public void highlightTermsMarksEachMatchOnceAndDoesNotPileUp() {
        EditText box = new EditText(app);
        box.setText("aaa sun, sun");
        // The terms are comma-separated, and the trailing comma leaves an empty term. Calling
        // twice checks that a second pass does not add spans on top of the first.
        LibraryUtils.highlightTerms("aa,sun,", box);
        LibraryUtils.highlightTerms("aa,sun,", box);
        Spanned text = box.getText();
        BackgroundColorSpan[] spans = text.getSpans(0, text.length(), BackgroundColorSpan.class);
        // Three spans are expected: "aa" once at index 0, since "aaa" holds only one
        // non-overlapping match, and "sun" twice.
        assertEquals(3, spans.length);
        assertEquals(0, text.getSpanStart(spans[0]));
    }

    @Test
    public void ioUtilsReadsLinesWithoutTerminators() throws Exception {
        // CRLF and LF both end a line. The blank middle line is kept as an empty string, and the
        // final newline adds no empty element.
        assertEquals(Arrays.asList("a", "", "ب"), IoUtils.readLines(
                new ByteArrayInputStream("a\r\n\nب\n".getBytes(StandardCharsets.UTF_8)), StandardCharsets.UTF_8));
        assertTrue(IoUtils.readLines(new StringReader("")).isEmpty());
    }

    @Test
    public void onlyTheZipBooksLinkIsKnown() {
        // Only the zip-packed title's link counts as known. A plain title's link, the default link
        // and null do not.
        assertTrue(DownloadLinks.isKnownLink(DownloadLinks.getLinkForTitle("بخاری شریف متن")));
        assertFalse(DownloadLinks.isKnownLink(DownloadLinks.getLinkForTitle("حق و باطل")));
        assertFalse(DownloadLinks.isKnownLink(DownloadLinks.getDefaultLink()));
        assertFalse(DownloadLinks.isKnownLink(null));
    }
}
