package islamic.soft.saeedi.com.alislamlibrary;

import android.app.DownloadManager;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.Layout;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.util.Log;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LibraryUtils {


    /**
     * Download a file using the DOwnload Manager Class
     * @param downloadUrl   The complete URL for the file to be downloaded.
     * @param downloadDir   The subdirectory within the Download folder.
     * @param fileName      The name of the file, to be downloaded.
     * @param context       Context used to obtain the DownloadManager.
     * @param showInNotificationBar  whether to show in notification bar, or not.
     * @param title    The title to be shown in the Notification bar or in the HUD.
     * @param description The description of the download.
     * @return The id of the enqueued download.
     */
    public static long enqueueDownload(String downloadUrl, String downloadDir, String fileName, Context context, Boolean showInNotificationBar, String title, String description) {
        DownloadManager.Request request = new DownloadManager.Request(Uri.parse(downloadUrl));

        request.setDescription(description);
        request.setTitle(title);

        // Both calls need API 11 or later. On those versions a null showInNotificationBar throws
        // when it is unboxed.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            request.allowScanningByMediaScanner();
            if (showInNotificationBar)
                request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
        }

        request.setVisibleInDownloadsUi(true);

        request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, File.separator + downloadDir + File.separator + fileName);
        Log.d("Utils", "DownloadWithManager: des : " + downloadDir);

        DownloadManager manager = (DownloadManager) context.getSystemService(Context.DOWNLOAD_SERVICE);
        return manager.enqueue(request);
    }



    /**
     * Copies into an ArrayList because Arrays.asList is fixed-size and would reject add and
     * remove.
     */
    public static List<Integer> toIntegerList(Integer[] intArr){
        List<Integer> list = new ArrayList<>(Arrays.asList(intArr));
        return list;
    }

    public static List<String> toStringList(String[] strArr){
        List<String> list = new ArrayList<>(Arrays.asList(strArr));
        return list;
    }


    /**
     * Removes each listed mark everywhere in the text. The characters carry no regex meaning, so
     * replaceAll matches them literally. A null text throws.
     */
    public static String stripHarakat(String text){
        return text.replaceAll("\u06df", "")
                .replaceAll("\u0650", "")
                .replaceAll("\u0652", "")
                .replaceAll("\u0651", "")
                .replaceAll("\u064e", "")
                .replaceAll("\u0640", "")
                .replaceAll("\u064f", "")
                .replaceAll("\u064f", "")
                .replaceAll("\u06e1", "")
                .replaceAll("\u0653", "")
                .replaceAll("\u0670", "")
                .replaceAll("\u0615", "")
                .replaceAll("\u064d", "") // This one is kasratan
                .replaceAll("\u064b", "") // This one is fathatan
                .replaceAll("\u06d8", "")
                .replaceAll("\u06d9", "")
                .replaceAll("\u06e2", "")
                .replaceAll("\u06da", "")
                .replaceAll("\u06e4", "")
                .replaceAll("\u06ea", "")
                .replaceAll("\u064c", "")  // This one is dhammatan
                .replaceAll("\u0656", "");

    }


    public static void hideKeyboard(Context context, EditText editText){
        InputMethodManager inputManager = (InputMethodManager)
                context.getSystemService(Context.INPUT_METHOD_SERVICE);
        inputManager.hideSoftInputFromWindow(editText.getWindowToken(),
                0);

    }

    /**
     * Also true for directories, since File.exists does not check the type.
     */
    public static Boolean fileExists(String path) {
        Boolean exists = false;
        File f = new File(path);
        if (f.exists()) exists = true;
        return  exists;

    }

    public static String[] toStringArray(List<String> strList){   //converting list to array
        String[] arr  = new String[strList.size()];
        for(int i=0; i < strList.size(); i++){
            arr[i]= strList.get(i);
        }
        return arr;
    }




    /**
     * The fonts given in this book are not comparible with android, so removing these
     * font tags is a must.
     * @param text  The text from which, these font tags should be removed.
     * @return   The stripped text, free of these font tags.
     */
    public static String stripFontTags(String text){
        // The full colored tags must go before the bare "font" removal below. Otherwise "<font
        // color=#...>" would become "< color=#...>" and no longer match.
        return text.replace("<font color=#000000>","")
                .replace("</font></p>","")
                .replace("<font color=#0033cc>","")
                .replace("<font color=#cc3300>","")
                .replace("<font color=#33cc33>","")
                .replace("</font></h3>","")
                .replace("<font color=#e60099>","")
                .replace("<font>","")
                .replace("</font>","")
                .replace("<p>","")
                .replace("</p>","")
                .replace("<h3>","")
                .replace("</h3>","")
                .replace("font","")
                .replace("<font","");
    }










    /**
     * Each word must match, e.g. {"a","b"} gives "text  COLLATE UTF8CI LIKE '%a%' AND text
     * COLLATE UTF8CI LIKE  '%b%' ". Words must be non-empty, or substring gets -1 and throws. The
     * database must define the UTF8CI collation. "%" and "_" in a word still act as LIKE
     * wildcards.
     */
    public static String buildAndLikeClause(String[] words) {
        String clause = "text  COLLATE UTF8CI LIKE";
        String formatter = " %s AND text  COLLATE UTF8CI LIKE ";
        for (String word : words) {
            // Double single quotes so the word stays inside the SQL literal
            word = "'%" + word.replace("'", "''") + "%'";
            clause += String.format(formatter, word);
        }
        // Cuts the trailing "AND text ... LIKE " left by the last loop pass.
        clause = clause.substring(0, clause.lastIndexOf("AND"));
        System.out.println(clause);
        return clause;
    }

    /**
     * Same shape as buildAndLikeClause, but any one word may match. An empty array throws the same
     * way.
     */
    public static String buildOrLikeClause(String[] words){
        String clause = "text COLLATE UTF8CI  LIKE";
        String formatter = " %s OR text COLLATE UTF8CI LIKE ";
        for (String word : words) {
            // Double single quotes so the word stays inside the SQL literal
            word = "'%" + word.replace("'", "''") + "%'";
            clause += String.format(formatter, word);
        }
        clause = clause.substring(0, clause.lastIndexOf("OR"));
        System.out.println(clause);
        return clause;
    }

    /**
     * Exact name match, e.g. {"x","y"} gives "(name = 'x' OR name = 'y' )". An empty array throws.
     */
    public static String buildNameInClause(String[] words){
        String clause = "(name =";
        String formatter = " '%s' OR name =";
        for (String word : words) {
            // Double single quotes so the word stays inside the SQL literal
            clause += String.format(formatter, word.replace("'", "''"));
        }
        clause = clause.substring(0, clause.lastIndexOf("OR")) + ")";
        System.out.println(clause);
        return clause;
    }


    /**
     * Returns 0 for null, empty, non-numeric or out-of-range input, so a real "0" looks the same
     * as a failure.
     */
    public static int parseIntOrZero(String str) {
        int parsed=0;
        try {
            parsed = Integer.parseInt(str);

        }
        catch(Exception ee){  }
        return parsed;
    }


    /**
     * A utility method to scroll to an exact location refering to an occurence of a text in EditText
     * carrying a long text of interest.

     * @param scrollView   The ScrollView to scroll.
     * @param editText     The parent EditText which is a child to main ScrollView.
     * @param textToLookFor The text, the location to which, we should scroll to.
     */
    public static void scrollToText(final ScrollView scrollView, final EditText editText, final String textToLookFor){
        final TextView toScroll = editText;
try {
    // Posted so the TextView has a layout before offsets are read. The try covers only post();
    // anything thrown inside run() happens later on the UI thread and is not caught here.
    scrollView.post(new Runnable() {
        @Override
        public void run() {
            String mText = toScroll.getText().toString();
            int firstPosition = mText.indexOf(textToLookFor);
            Log.i("_read", "offset " + firstPosition);
            Layout layout = toScroll.getLayout();
            int lineForOffset = layout.getLineForOffset(firstPosition);
            // Scrolls to the top of the line holding the first occurrence.
            int lineTop = layout.getLineTop(lineForOffset);

            scrollView.scrollTo(0, lineTop);

        }
    });
}catch(Exception e){
    Log.i("_read", e.toString());
}
    }

    /**
     * Terms are comma-separated and untrimmed, e.g. "a, b" searches "a" and " b". Matching is
     * case-sensitive.
     */
    public static void highlightTerms(String strText, EditText tvContent) {
        String[] terms = strText.split(",");
        Spannable wordToSpan = new SpannableString(tvContent.getText());
        BackgroundColorSpan[] backgroundSpans = wordToSpan.getSpans(0, wordToSpan.length(), BackgroundColorSpan.class);

        // Clears old highlights so repeated calls don't pile up. Other span types are kept.
        for (BackgroundColorSpan span : backgroundSpans) {
            wordToSpan.removeSpan(span);
        }

        int ofe;

        for (String sp : terms) {
            // An empty term would match at the same offset forever
            if (sp.isEmpty()) continue;
            ofe = TextUtils.indexOf(wordToSpan, sp);
            while (ofe >= 0) {
                wordToSpan.setSpan(new BackgroundColorSpan(Color.YELLOW), ofe, ofe + sp.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                // Search resumes after the match, so "aa" in "aaa" is highlighted once.
                ofe = TextUtils.indexOf(wordToSpan, sp, ofe + sp.length());

            }
        }
        tvContent.setText(wordToSpan);
    }



}
