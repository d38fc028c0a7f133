package islamic.soft.saeedi.com.alislamlibrary;

import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.app.DownloadManager;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.apache.commons.io.FileUtils;
import org.apache.commons.io.IOUtils;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.function.BooleanSupplier;

/** Helpers that the tests share. */
public final class TestSupport {

    private TestSupport() {
    }

    /** Lets the main looper and background tasks run until the condition holds (at most 10 s). */
    public static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; !condition.getAsBoolean(); i++) {
            if (i == 200) throw new AssertionError("condition not reached");
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
        }
    }

    public static Dialog latestDialog() {
        return ShadowDialog.getLatestDialog();
    }

    /** The "book_info" preferences, where the main screen and search tell the reader what to open. */
    public static SharedPreferences bookInfo() {
        return RuntimeEnvironment.getApplication().getSharedPreferences("book_info", Context.MODE_PRIVATE);
    }

    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Presses a button of the latest alert dialog and lets its handler run. */
    public static void press(int which) {
        ((AlertDialog) latestDialog()).getButton(which).performClick();
        idle();
    }

    /** Where a download request saves its file, with the path's doubled slashes folded. */
    public static String destination(DownloadManager.Request request) {
        return new File(shadowOf(request).getDestination().getPath()).getPath();
    }

    /** Taps the grid cell of a title, as a user would. */
    public static void tapTitle(MainScreen screen, String title) {
        GridView grid = screen.findViewById(R.id.mygrid1);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            View cell = grid.getAdapter().getView(i, null, grid);
            if (title.contentEquals(((TextView) cell.findViewById(R.id.textView3)).getText())) {
                grid.performItemClick(cell, i, 0);
                idle();
                return;
            }
        }
        throw new AssertionError("no cell for " + title);
    }

    /** Empties the library folder, which StoragePaths fixes once for all the tests of a run. */
    public static void clearLibrary() throws Exception {
        FileUtils.deleteDirectory(new File(StoragePaths.libraryPath));
    }

    /** Puts a real font file (the asset font's bytes) at the path. */
    public static void writeFont(String path) throws Exception {
        try (java.io.InputStream in = RuntimeEnvironment.getApplication().getAssets().open("Al_Mushaaf.ttf")) {
            writeFile(path, IOUtils.toByteArray(in));
        }
    }

    public static File writeFile(String path, byte[] data) throws Exception {
        File file = new File(path);
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(data);
        }
        return file;
    }
}
