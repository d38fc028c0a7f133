/*
 * Dialog button handler that asks the given MainScreen to download one named book, and shows a
 * short toast only when downloadBook reports that the download started.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import android.content.DialogInterface;
import android.widget.Toast;

class DownloadClickListener implements DialogInterface.OnClickListener {
    private final MainScreen screen;
    private final String bookName;

    DownloadClickListener(MainScreen screen, String bookName){
        this.screen = screen;
        this.bookName = bookName;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        //Download the file
        boolean downloadStarted = screen.downloadBook(bookName);
        // On a false result the click ends silently here.
        if (downloadStarted) {
            Toast.makeText(screen.context,  "Download", Toast.LENGTH_SHORT)
                .show();
        }
    }
}
