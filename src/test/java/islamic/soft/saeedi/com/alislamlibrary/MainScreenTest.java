/*
 * Drives the main screen the way a user would, through the launcher start in StartApp and the taps
 * and dialog presses in TestSupport. It checks the book grid, the title filter, the
 * storage-permission flow, download requests and the import of a downloaded text or zip book into
 * BookDataStore before the reader starts. The library folder is emptied before each test because
 * the presence of a book file decides whether a tap downloads or imports, and rows already in the
 * store decide whether it imports at all. Download requests, toasts, dialogs, started activities
 * and network state are read from or set on Robolectric's shadows.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.app.DownloadManager;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.provider.Settings;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import islamic.soft.saeedi.com.alislamlibrary.Views.BookViewDB;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.database.DownloadLinks;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

@RunWith(RobolectricTestRunner.class)
public class MainScreenTest {

    /**
     * KANZ is the title whose text lines carry extra comma-separated fields. BUKHARI is the title
     * that DownloadLinks treats as a zip book, and PLAIN is an ordinary text title.
     */
    private static final String KANZ = "کنزالایمان ترجمہ";
    private static final String BUKHARI = "بخاری شریف متن";
    private static final String PLAIN = StoragePaths.bookTitles[1];

    private final Context app = RuntimeEnvironment.getApplication();

    /**
     * Runs before every test so that no book file left by an earlier test turns a download into an
     * import.
     */
    @Before
    public void clearLibrary() throws Exception {
        TestSupport.clearLibrary();
    }

    /**
     * Starts the app as the launcher would, creating the manifest's providers first, then casts
     * the launched activity to the main screen.
     */
    private MainScreen launch() throws Exception {
        return (MainScreen) StartApp.launch();
    }

    private GridView grid(Activity screen) {
        return screen.findViewById(R.id.mygrid1);
    }

    /**
     * Builds a fresh cell by passing null as the recycled view, so each call reads the adapter's
     * title for that position.
     */
    private String title(GridView grid, int i) {
        return ((TextView) grid.getAdapter().getView(i, null, grid).findViewById(R.id.textView3)).getText().toString();
    }

    private ShadowDownloadManager downloads() {
        return shadowOf((DownloadManager) app.getSystemService(Context.DOWNLOAD_SERVICE));
    }

    /**
     * Request indices start at 0, so the count minus one is the newest.
     */
    private DownloadManager.Request lastRequest() {
        return downloads().getRequest(downloads().getRequestCount() - 1);
    }

    /**
     * Polls started activities while letting the looper and background tasks run. The one-element
     * array lets the lambda hand the intent back out. An intent without a component is skipped and
     * polling goes on.
     */
    private Intent waitForReader() throws Exception {
        Intent[] started = new Intent[1];
        TestSupport.waitFor(() -> {
            started[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return started[0] != null && started[0].getComponent() != null;
        });
        return started[0];
    }

    @Test
    public void gridShowsEveryTitleWithIconAndAsksForStorage() throws Exception {
        MainScreen screen = launch();
        GridView grid = grid(screen);
        // Every one of the 67 titles appears, in the same order as StoragePaths.bookTitles.
        assertEquals(67, grid.getAdapter().getCount());
        for (int i = 0; i < 67; i++) assertEquals(StoragePaths.bookTitles[i], title(grid, i));
        ImageView icon = grid.getAdapter().getView(0, null, grid).findViewById(R.id.imageView3);
        assertEquals(R.drawable.book, shadowOf(icon.getDrawable()).getCreatedFromResId());

        // The first launch asks for write storage with request code 100 and records in the
        // permissionStatus preferences that it has asked. The later-launch test relies on that
        // flag.
        ShadowActivity.PermissionsRequest asked = shadowOf(screen).getLastRequestedPermission();
        assertEquals(100, asked.requestCode);
        assertEquals(Manifest.permission.WRITE_EXTERNAL_STORAGE, asked.requestedPermissions[0]);
        assertTrue(app.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE)
                .getBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, false));
    }

    @Test
    public void aRecycledCellLoadsTheIconThroughPicassoAndUsesTheBookFont() throws Exception {
        GridView grid = grid(launch());
        // Passing cell 0 as the recycled view takes the adapter's reuse path. There the icon loads
        // asynchronously through Picasso, so the test waits for the drawable before checking.
        android.view.View cell = grid.getAdapter().getView(2, grid.getAdapter().getView(0, null, grid), grid);
        ImageView icon = cell.findViewById(R.id.imageView3);
        TestSupport.waitFor(() -> icon.getDrawable() != null);
        assertEquals(StoragePaths.bookTitles[2], ((TextView) cell.findViewById(R.id.textView3)).getText().toString());
        assertEquals("Al_Mushaaf.ttf", shadowOf(((TextView) cell.findViewById(R.id.textView3)).getTypeface())
                .getFontDescription().getFamilyName());
        TextView first = grid.getAdapter().getView(0, null, grid).findViewById(R.id.textView3);
        assertEquals("Al_Mushaaf.ttf", shadowOf(first.getTypeface()).getFontDescription().getFamilyName());
    }

    @Test
    public void filterKeepsMatchingTitlesAndShortOrEmptyBringsAllBack() throws Exception {
        MainScreen screen = launch();
        EditText box = screen.findViewById(R.id.et_search);
        box.setText("اصول");
        screen.findViewById(R.id.btn_search).performClick();
        GridView grid = grid(screen);
        // Three titles contain the query, and each shown cell must contain it.
        assertEquals(3, grid.getAdapter().getCount());
        for (int i = 0; i < 3; i++) assertTrue(title(grid, i).contains("اصول"));

        // A one-letter query is treated like no filter and shows all 67 titles again.
        box.setText("ا");
        screen.findViewById(R.id.btn_search).performClick();
        assertEquals(67, grid(screen).getAdapter().getCount());

        box.setText("اصول");
        screen.findViewById(R.id.btn_search).performClick();
        // Emptying the box restores the full grid without another press of the search button.
        box.setText("");
        assertEquals(67, grid(screen).getAdapter().getCount());
    }

    @Test
    public void downloadAsksDownloadManagerForTheTitlesLinkOnce() throws Exception {
        MainScreen screen = launch();
        TestSupport.tapTitle(screen, PLAIN);
        // With no book file present, the tap asks for storage permission with request code 1 and
        // shows a confirmation dialog. The download starts only after the positive button.
        assertEquals(1, shadowOf(screen).getLastRequestedPermission().requestCode);
        AlertDialog dialog = (AlertDialog) TestSupport.latestDialog();
        assertTrue(dialog.isShowing());
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);

        assertEquals(1, downloads().getRequestCount());
        assertEquals(DownloadLinks.getLinkForTitle(PLAIN), shadowOf(lastRequest()).getUri().toString());
        // The file goes under the Download folder's library Books path, named after the title with
        // a .txt ending.
        assertTrue(TestSupport.destination(lastRequest()).endsWith("/Download/Al Islam Library/Books/" + PLAIN + ".txt"));
        assertEquals("Download", ShadowToast.getTextOfLatestToast());

        // A second confirmation for the same title only shows a toast; the request count stays at
        // 1.
        TestSupport.tapTitle(screen, PLAIN);
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Already Downloading"));
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void zipTitleDownloadsAsZipAndOfflineOrCancelMakesNoRequest() throws Exception {
        MainScreen screen = launch();
        TestSupport.tapTitle(screen, BUKHARI);
        // Cancelling the dialog makes no request.
        TestSupport.press(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(0, downloads().getRequestCount());

        TestSupport.tapTitle(screen, BUKHARI);
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        // For the zip title the saved file ends in .zip instead of .txt.
        assertTrue(TestSupport.destination(lastRequest()).endsWith("/Books/" + BUKHARI + ".zip"));

        // With no active network the confirmation shows a toast and adds no request, so the count
        // stays at the single zip request.
        shadowOf((ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        TestSupport.tapTitle(screen, PLAIN);
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        assertTrue(ShadowToast.showedToast("Need Internet Connection To setup Files"));
        assertEquals(1, downloads().getRequestCount());
    }

    @Test
    public void downloadedTextIsImportedALineAPageThenOpened() throws Exception {
        MainScreen screen = launch();
        // With the book file already present, the tap imports it instead of downloading, behind a
        // progress dialog.
        TestSupport.writeFile(StoragePaths.booksPath + PLAIN + ".txt", "first\nsecond\nthird\n".getBytes(StandardCharsets.UTF_8));
        TestSupport.tapTitle(screen, PLAIN);
        assertTrue(TestSupport.latestDialog() instanceof ProgressDialog);

        Intent started = waitForReader();
        assertEquals(BookViewDB.class.getName(), started.getComponent().getClassName());
        // Before starting the reader, the screen stores the title and page -1 in the book_info
        // preferences, which the reader reads.
        assertEquals(PLAIN, TestSupport.bookInfo().getString("book", null));
        assertEquals(-1, TestSupport.bookInfo().getInt("page", 0));
        BookDataStore db = new BookDataStore(app);
        assertEquals(3, db.countRowsByName(PLAIN));
        // Each line becomes one row whose page is its line number, so page 2 holds "second".
        assertEquals("second", db.getBookDataByPage(PLAIN, "2").getText());
    }

    @Test
    public void zipBookIsUnzippedBesideItAndImportedTwentyRowsAPage() throws Exception {
        MainScreen screen = launch();
        StringBuilder csv = new StringBuilder();
        // Forty CSV lines whose first field is the quoted row text.
        for (int i = 1; i <= 40; i++) csv.append("\"row ").append(i).append("\",x\n");
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry(BUKHARI + ".csv"));
            out.write(csv.toString().getBytes(StandardCharsets.UTF_8));
        }
        TestSupport.writeFile(StoragePaths.booksPath + BUKHARI + ".zip", zip.toByteArray());
        List<Runnable> background = new ArrayList<>();
        // Background tasks are held in a list rather than run, so the test can see the state
        // between the tap and the import: the progress dialog is up and the CSV is not yet
        // extracted.
        ShadowPausedAsyncTask.overrideExecutor(background::add);
        TestSupport.tapTitle(screen, BUKHARI);
        assertTrue(TestSupport.latestDialog() instanceof ProgressDialog);
        assertFalse(new File(StoragePaths.booksPath + BUKHARI + ".csv").exists());
        background.forEach(Runnable::run);

        assertEquals(BookViewDB.class.getName(), waitForReader().getComponent().getClassName());
        // The CSV is extracted next to the zip, into the same Books folder.
        assertTrue(new File(StoragePaths.booksPath + BUKHARI + ".csv").exists());
        BookDataStore db = new BookDataStore(app);
        assertEquals(40, db.countRowsByName(BUKHARI));
        // Rows are grouped twenty to a page as the assertions show: page 2 ends with row 19, and
        // row 40 stands alone on page 4.
        assertTrue(db.getBookDataByPageCombined("2", BUKHARI).getText().endsWith("<br><br><br>row 19"));
        assertEquals("<br><br><br>row 40", db.getBookDataByPageCombined("4", BUKHARI).getText());
    }

    @Test
    public void kanzUlImanRowsKeepSuraAndAyaAndPageEveryTwentyLines() throws Exception {
        MainScreen screen = launch();
        StringBuilder txt = new StringBuilder();
        // Each line is "i,7,i,verse i", so the second and third fields differ from line to line
        // only in the third.
        for (int i = 1; i <= 21; i++) txt.append(i).append(",7,").append(i).append(",verse ").append(i).append('\n');
        TestSupport.writeFile(StoragePaths.booksPath + KANZ + ".txt", txt.toString().getBytes(StandardCharsets.UTF_8));
        TestSupport.tapTitle(screen, KANZ);

        assertEquals(BookViewDB.class.getName(), waitForReader().getComponent().getClassName());
        BookDataStore db = new BookDataStore(app);
        assertEquals(21, db.countRowsByName(KANZ));
        // Verses 20 and 21 are the only rows on page 3.
        assertEquals("<br><br><br>verse 20<br><br><br>verse 21", db.getBookDataByPageCombined("3", KANZ).getText());
        // The second and third fields of the line are kept as the row's info, so verse 5 gives [7,
        // 5].
        assertEquals("[7, 5]", db.findBookInfoByText("verse 5").toString());
    }

    @Test
    public void importedTitleOpensAtOnceWithoutASecondImport() throws Exception {
        BookDataStore db = new BookDataStore(app);
        // A row already stored under the title marks it as imported.
        db.insertBookData(PLAIN, "only page", "n/a", "n/a", "1");
        MainScreen screen = launch();
        TestSupport.tapTitle(screen, PLAIN);
        // The reader starts on the tap itself, with no waiting, because no import runs.
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(BookViewDB.class.getName(), started.getComponent().getClassName());
        assertEquals(PLAIN, TestSupport.bookInfo().getString("book", null));
        // The store still holds the single row, so nothing was imported a second time.
        assertEquals(1, db.countRowsByName(PLAIN));
        assertFalse(TestSupport.latestDialog() instanceof ProgressDialog);
    }

    @Test
    public void permissionResultsGrantAskAgainOrGiveUp() throws Exception {
        MainScreen screen = launch();
        String write = Manifest.permission.WRITE_EXTERNAL_STORAGE;
        Dialog before = TestSupport.latestDialog();
        // A grant shows no new dialog and no toast.
        screen.onRequestPermissionsResult(100, new String[]{write}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(before, TestSupport.latestDialog());
        assertNull(ShadowToast.getLatestToast());

        // A denial without a rationale only shows a toast.
        screen.onRequestPermissionsResult(100, new String[]{write}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("Unable to get Permission", ShadowToast.getTextOfLatestToast());

        // With a rationale to show, a denial opens a dialog. Its positive button asks for the
        // permission again with the same code 100.
        shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(write, true);
        screen.onRequestPermissionsResult(100, new String[]{write}, new int[]{PackageManager.PERMISSION_DENIED});
        ShadowActivity.PermissionsRequest earlier = shadowOf(screen).getLastRequestedPermission();
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        assertNotSame(earlier, shadowOf(screen).getLastRequestedPermission());
        assertEquals(100, shadowOf(screen).getLastRequestedPermission().requestCode);
    }

    @Test
    public void laterLaunchWithoutPermissionOffersTheSettingsScreen() throws Exception {
        // The flag says the app asked before, so this launch does not request the permission. It
        // offers the app's settings screen instead.
        app.getSharedPreferences("permissionStatus", Context.MODE_PRIVATE).edit()
                .putBoolean(Manifest.permission.WRITE_EXTERNAL_STORAGE, true).commit();
        MainScreen screen = launch();
        assertNull(shadowOf(screen).getLastRequestedPermission());
        TestSupport.press(DialogInterface.BUTTON_POSITIVE);
        // The settings screen is started for a result with code 101, with a package: URI naming
        // this app.
        ShadowActivity.IntentForResult settings = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(101, settings.requestCode);
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.intent.getAction());
        assertEquals("package:" + app.getPackageName(), settings.intent.getDataString());
    }
}
