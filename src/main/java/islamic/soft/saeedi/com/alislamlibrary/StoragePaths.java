/*
 * Gathers the app's fixed storage locations as static strings, all rooted in the public Downloads
 * folder on external storage, along with icon and title arrays for the books. Absolute paths are
 * built by concatenation from externalDownloadsPath while the class initializes. Java runs static
 * initializers in the order they appear, so each path may only use fields declared above it. The
 * relative paths drop the Downloads prefix, matching the downloadDir argument of
 * LibraryUtils.enqueueDownload, which writes into that same public Downloads directory. The font
 * paths are filled in by the static block at the end.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import android.os.Environment;

/**
 * Every field is public, static and non-final, and derived values are computed only once.
 * Reassigning externalDownloadsPath or libraryPath later leaves booksPath, relatedFilesPath and
 * the font paths pointing at the old locations.
 */
public class StoragePaths {


    // Initializing the folder paths
    public static String externalDownloadsPath = Environment.getExternalStorageDirectory() + "/" + Environment.DIRECTORY_DOWNLOADS;
    /**
     * Ends with a slash so children can be appended without one. For example, if external storage
     * is /sdcard, externalDownloadsPath is /sdcard/Download and this becomes /sdcard/Download/Al
     * Islam Library/.
     */
    public static String libraryPath = externalDownloadsPath +"/Al Islam Library/";
    /**
     * No separator is added because libraryPath already ends in one, and the result,
     * /sdcard/Download/Al Islam Library/Related Files/ in the example, also ends in a slash.
     */
    public static String relatedFilesPath = libraryPath + "Related Files/";
    /**
     * Same folder as relatedFilesPath but relative to Downloads, with no leading or trailing
     * slash. It is a literal, not derived, so renaming the library folder means editing both.
     * Joins with it must add their own separators, as the static block does.
     */
    public static String  relatedFilesRelPath="Al Islam Library/Related Files";
    /**
     * Books folder under libraryPath with the trailing slash kept, so a file name can be appended
     * directly.
     */
    public static String booksPath = libraryPath + "Books/";
    /**
     * Relative form of booksPath without slashes, usable as a downloadDir for enqueueDownload,
     * which adds a separator on each side of it.
     */
    public static String  booksRelPath="Al Islam Library/Books";

    /**
     * Declared without a value and assigned only in the static block at the end, which runs after
     * the array initializers. Any earlier static initializer of this class that reads it would see
     * null.
     */
    public static String fontsPath;
    /**
     * Assigned as a literal in the static block below.
     */
    public static String fontsRelPath;
    /**
     * Full path of one font file inside the fonts folder, set in the static block.
     */
    public static String nastaleeqFontPath;
	
	//Book Iocns array
    public static Integer[] bookIcons = new Integer[]{
            R.drawable.book, R.drawable.book, R.drawable.book, R.drawable.book,
            R.drawable.book, R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book, R.drawable.book,
            R.drawable.book, R.drawable.book, R.drawable.book,R.drawable.book,R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book, R.drawable.book,
            R.drawable.book, R.drawable.book, R.drawable.book,R.drawable.book,R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book, R.drawable.book, R.drawable.book,
            R.drawable.book, R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book,
            R.drawable.book, R.drawable.book,R.drawable.book, R.drawable.book, R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book, R.drawable.book, R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book,R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book, R.drawable.book, R.drawable.book,
            R.drawable.book,R.drawable.book,R.drawable.book,
    };

    // Array with the names of the books

    public static String[] bookTitles = new String[]{
            "\u0627\u0644\u062d\u0642 \u0627\u0644\u0645\u0628\u06cc\u0646",
            "\u0622\u0646\u0633\u0648 \u06a9\u0627 \u062f\u0631\u06cc\u0627",
            "\u0622\u0626\u0646\u06cc\u0646\u06c1 \u0642\u06cc\u0627\u0645\u062a",
            "\u0622\u0626\u0646\u06cc\u06c1 \u0639\u0628\u0631\u062a",
            "\u0622\u062f\u0627\u0628 \u062f\u06cc\u0646",
            "\u0627\u0645\u06c1\u0627\u062a \u0627\u0644\u0645\u0648\u0645\u0646\u06cc\u0646",
            "\u0627\u0628\u0648\u0627\u0628 \u0627\u0644\u0635\u0631\u0641",
            "\u0627\u0635\u0648\u0644 \u0627\u0644\u0634\u0627\u0634\u06cc",
            "\u0627\u0631\u0628\u0639\u06cc\u0646 \u0646\u0648\u0648\u06cc\u06c1",
            "\u0627\u0644\u0641\u0631\u062d \u0627\u0644\u06a9\u0627\u0645\u0644",
            "\u0627\u062d\u0627\u062f\u06cc\u062b \u0645\u0628\u0627\u0631\u06a9\u06c1 \u06a9\u06d2 \u0627\u0646\u0648\u0627\u0631",
            "\u0627\u0644\u0645\u0634\u0627\u06c1\u062f\u06c3 \u0627\u0644\u0639\u0631\u0628\u06cc\u06c1",
            "\u0627\u0635\u0648\u0644 \u0627\u0644\u062d\u062f\u06cc\u062b",
            "\u0627\u062e\u0644\u0627\u0642 \u0627\u0644\u0635\u0627\u0644\u062d\u06cc\u0646",
            "\u0627\u0633\u0644\u0627\u0645\u06cc \u0632\u0646\u062f\u06af\u06cc",
            "\u0646\u0635\u0627\u0628 \u0627\u0644\u0646\u062d\u0648",
            "\u0646\u0635\u0627\u0628 \u0627\u0644\u0635\u0631\u0641",
            "\u0646\u0635\u0627\u0628 \u0627\u0644\u0645\u0646\u0637\u0642",
            "\u0646\u062d\u0648 \u0645\u06cc\u0631",
            "\u0645\u0642\u062f\u0645\u06c1_\u0627\u0635\u0648\u0644_\u0627\u0644\u062d\u062f\u06cc\u062b",
            "\u0635\u0631\u0641 \u0628\u06c1\u0627\u0626\u06cc",
            "\u0646\u0635\u0627\u0628 \u0627\u0644\u062a\u062c\u0648\u06cc\u062f",
            "\u062a\u0639\u0631\u06cc\u0641\u0627\u062a \u0646\u062d\u0648\u06cc\u06c1",
            "\u0634\u0631\u062d \u0645\u06cc\u0627\u062a \u0639\u0627\u0645\u0644",
            "\u0633\u06cc\u0631\u062a \u06a9\u06cc \u06a9\u062a\u0627\u0628",
            "\u062d\u062f\u0627\u0626\u0642 \u0628\u062e\u0634\u0634", "\u0630\u0648\u0642 \u0646\u0639\u062a",
            "\u0645\u06cc\u0644\u0627\u062f \u0634\u0627\u0641\u0639\u06cc",
            "\u062c\u0646\u062a\u06cc \u0632\u06cc\u0648\u0631_",
            "\u0631\u06cc\u0627\u0636_\u0627\u0644\u0635\u0627\u0644\u062d\u06cc\u0646",
            "\u0645\u0646\u06c1\u0627\u062c \u0627\u0644\u0639\u0627\u0628\u062f\u06cc\u0646",
            "\u06a9\u0641\u0631\u06cc\u06c1 \u06a9\u0644\u0645\u0627\u062a \u0633 \u062c",
            "\u06a9\u0646\u0632\u0627\u0644\u0627\u06cc\u0645\u0627\u0646 \u062a\u0631\u062c\u0645\u06c1",
            "\u0645\u0631\u0627\u06c3 \u0627\u0644\u0645\u0646\u0627\u062c\u06cc\u062d \u0634\u0631\u062d",
            "\u0639\u06cc\u0648\u0646 \u0627\u0644\u062d\u06a9\u0627\u06cc\u0627\u062a",
            "\u0634\u0631\u0639 \u0627\u0648\u0644\u06cc\u0627", "\u0645\u0644\u0641\u0648\u0638\u0627\u062a",
            "\u0644\u0628\u0627\u0628 \u0627\u062d\u06cc\u0627 \u0627\u0644\u0639\u0644\u0648\u0645",
            "\u062d\u06a9\u0627\u06cc\u062a\u06cc\u06ba \u0627\u0648\u0631 \u0646\u0635\u06cc\u062d\u062a\u06cc\u06ba",
            "\u062c\u0646\u062a \u0645\u06cc\u06ba \u0644\u06d2 \u062c\u0627\u0646\u06d2 \u0648\u0627\u0644\u06d2 \u0627\u0639\u0645\u0627\u0644",
            "\u062c\u06c1\u0646\u0645 \u0645\u06cc\u06ba \u0644\u06d2 \u062c\u0627\u0646\u06d2 \u0648\u0627\u0644\u06d2 \u0627\u0639\u0645\u0627\u0644",
            "\u0646\u06cc\u06a9\u06cc \u06a9\u06cc \u062c\u0632\u0627",
            "\u0631\u0648\u0634\u0646 \u0641\u06cc\u0635\u0644\u06d2", "\u0631\u0627\u06c1 \u0639\u0644\u0645",
            "\u0633\u0627\u06cc\u06c1 \u0639\u0631\u0634", "\u062d\u0633\u0646 \u0627\u062e\u0644\u0627\u0642",
            "\u062f\u06cc\u0648\u0627\u0646 \u062e\u0645\u0633\u06c1",
            "\u0634\u0631\u062d \u0639\u0642\u0627\u0626\u062f \u0646\u0641\u0633\u06cc\u06c1",
            "\u062f\u0631\u0648\u0633 \u0627\u0644\u0628\u0644\u0627\u063a\u06c1",
            "\u062d\u0642 \u0648 \u0628\u0627\u0637\u0644",
            "\u0639\u062c\u0627\u0626\u0628 \u0627\u0644\u0642\u0631\u0622\u0646",
            "\u0639\u0644\u0645 \u0627\u0644\u0642\u0631\u0622\u0646",
            "\u063a\u0648\u062b \u067e\u0627\u06a9 \u06a9\u06d2 \u062d\u0627\u0644\u0627\u062a",
            "\u0686\u06c1\u0644 \u0627\u062d\u0627\u062f\u06cc\u062b",
            "\u0641\u06cc\u0636\u0627\u0646 \u0632\u06a9\u0648\u06c3",
            "\u0628\u06c1\u0634\u062a \u06a9\u06cc \u06a9\u0646\u062c\u06cc\u0627\u06ba",
            "\u0641\u06cc\u0636\u0627\u0646 \u0627\u062d\u06cc\u0627 \u0627\u0644\u0639\u0644\u0648\u0645",
            "\u06a9\u062a\u0627\u0628 \u0627\u0644\u0639\u0642\u0627\u0626\u062f",
            "\u062c\u0646\u062a \u06a9\u06cc \u062f\u0648 \u0686\u0627\u0628\u06cc\u0627\u06ba",
            "\u0637\u0644\u0627\u0642 \u06a9\u06d2 \u0645\u0633\u0627\u0626\u0644",
            "\u0636\u06cc\u0627\u0626\u06d2 \u0635\u062f\u0642\u0627\u062a",
            "\u062a\u0648\u0628\u06c1 \u06a9\u06cc \u0631\u0648\u0627\u06cc\u0627\u062a",
            "\u062c\u06c1\u0646\u0645 \u06a9\u06d2 \u062e\u0637\u0631\u0627\u062a",
            "\u0633\u0648\u0627\u0646\u062d \u06a9\u0631\u0628\u0644\u0627",
            "\u0633\u0646\u062a\u06cc\u06ba \u0627\u0648\u0631 \u0622\u062f\u0627\u0628",
            "\u0639\u0634\u0642 \u0635\u062d\u0627\u0628\u06c1",
            "\u0628\u062e\u0627\u0631\u06cc \u0634\u0631\u06cc\u0641 \u0645\u062a\u0646",
    };





    // Font folder paths
    static {
        // Uses relatedFilesRelPath with explicit slashes, giving /sdcard/Download/Al Islam
        // Library/Related Files/fonts in the example. Unlike the folder paths above it has no
        // trailing slash, so callers must add one before a file name.
        fontsPath = externalDownloadsPath +"/" + relatedFilesRelPath +"/fonts";
        // Written out instead of built from relatedFilesRelPath, so a change to that field does
        // not reach this one.
        fontsRelPath=  "Al Islam Library/Related Files/fonts";
        // Repeats the fontsPath concatenation with /nastaleeq.ttf on the end rather than reusing
        // fontsPath, so the two must be kept in step.
        nastaleeqFontPath = externalDownloadsPath +"/" + relatedFilesRelPath +"/fonts/nastaleeq.ttf";

    }



}
