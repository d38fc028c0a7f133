/*
 * Shows the library as a grid of book icons and titles, filters it by a search query, and gets a
 * tapped book ready for reading before opening BookViewDB. A tap checks the database for that
 * title's pages; with none, it looks for the downloaded .zip or .txt under booksPath, offers a
 * download if the file is absent, or else hands the lines to BookInsertTask, which fills the
 * database off the UI thread and then opens the viewer. The fields bookName, pageLines,
 * selectedBook and bookPosition carry one load from the tap to the task. Storage permission is
 * checked on create, with dialogs, a settings redirect and result callbacks.
 */
package islamic.soft.saeedi.com.alislamlibrary;

import android.Manifest;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.Settings;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import org.apache.commons.io.FileUtils;

import islamic.soft.saeedi.com.alislamlibrary.Views.BookViewDB;
import islamic.soft.saeedi.com.alislamlibrary.adapter.ImageGridAdapter;
import islamic.soft.saeedi.com.alislamlibrary.utils.ZipExtractor;
import islamic.soft.saeedi.com.alislamlibrary.database.BookDataStore;
import islamic.soft.saeedi.com.alislamlibrary.database.DownloadLinks;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MainScreen extends AppCompatActivity {

	/**
	 * Asked for together by requestStoragePermission under request code 1, which
	 * onRequestPermissionsResult has no case for.
	 */
	private static String[] storagePermissions = {
			Manifest.permission.READ_EXTERNAL_STORAGE,
			Manifest.permission.WRITE_EXTERNAL_STORAGE};
	Context context;
	Button searchButton;
	EditText searchBox;
	BookDataStore bookDb;
	SharedPreferences bookInfoPrefs;
	GridView gridView;
	ImageGridAdapter bookAdapter;
	/**
	 * Title to icon id, filled once by fillIdMap; the search uses it to pair each matching title
	 * with its icon.
	 */
	Map<String, Integer> bookIdsByName;
	/**
	 * Parallel to filteredBooks: index i holds the icon of the title at index i, and both go to
	 * ImageGridAdapter together.
	 */
	List<Integer> filteredIds;
	List<String> filteredBooks;
	/**
	 * Titles whose download was queued by this activity instance; a title is removed only when
	 * queuing throws.
	 */
	List<String> downloadingBooks;
	/**
	 * Set when the user is sent to the app settings screen, so onPostResume rechecks the
	 * permission on return.
	 */
	private boolean returningFromSettings = false;
	/**
	 * Holds, under the permission name as key, true once ensureStoragePermission has handled a
	 * missing permission.
	 */
	private SharedPreferences permissionPrefs;
	ProgressDialog progressDialog;
	/**
	 * Title and lines that BookInsertTask imports, both set by startLoadingPages just before the
	 * task starts.
	 */
	String bookName = "";
	/**
	 * Grid position and title of the last tap, read by onPostExecute when the import finishes to
	 * open the viewer.
	 */
	int bookPosition = 0;
	String selectedBook = "";
	List<String> pageLines = new ArrayList<>();

	/**
	 * Requests nothing when write access is already granted.
	 */
	public static void requestStoragePermission(Activity act) {
		if (ContextCompat.checkSelfPermission(act, Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			ActivityCompat.requestPermissions(
					act,
					storagePermissions,
					1);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);


		// 101 matches the request code passed with the settings intent in ensureStoragePermission.
		if (requestCode == 101) { // Returning form settings of storage permission
			int permissionCheck = ContextCompat
					.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				onStoragePermitted();
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.mygrid1);
		permissionPrefs = getSharedPreferences("permissionStatus", Context.MODE_PRIVATE);
		// Runs before the views are bound, so any grant path it takes happens before the grid
		// exists.
		ensureStoragePermission();
		// Order matters: views are bound first, initState fills the lists before refreshList
		// builds the adapter from them, and listeners come last; any exception here is swallowed
		// and leaves the screen partly set up.
		try {
			bindViews();
			initState();
			setAdjustPan();
			refreshList();
			attachListeners();

			Log.i("_size", "filteredIDs size = " + filteredIds.size());
			Log.i("_size", "filteredbooks size = " + filteredBooks.size());

		} catch (Exception ignore) {
		}

	}

	@Override
	protected void onPostResume() {
		super.onPostResume();

		// While the flag is set, every resume rechecks the grant.
		if (returningFromSettings) {
			int permissionCheck = ContextCompat
					.checkSelfPermission(MainScreen.this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
			if (permissionCheck == PackageManager.PERMISSION_GRANTED) {
				onStoragePermitted();
			}
		}
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {

			// Code 100 comes from ensureStoragePermission and the Grant dialogs; a grant runs
			// onStoragePermitted, a denial with a rationale due asks again through a dialog, and
			// any other denial shows a toast.
			case 100: {
				if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
					onStoragePermitted();
				}
				else if (ActivityCompat
						.shouldShowRequestPermissionRationale(this, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {

					AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
					alertBuilder.setTitle("Need Storage Permission");
					alertBuilder.setMessage("This app needs storage permission");
					alertBuilder.setPositiveButton("Grant", new android.content.DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
							ActivityCompat.requestPermissions(MainScreen.this,
									new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
									100);
						}
					});
					alertBuilder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							dialog.cancel();
						}
					});
					alertBuilder.show();
				}
				else {
					Toast.makeText(getBaseContext(), "Unable to get Permission", Toast.LENGTH_LONG)
							.show();
				}
			}
		}
	}

	@Override
	protected void onRestart() {

		super.onRestart();
		// Recreates the database helper, preferences and context as initState does, but leaves the
		// lists and adapter unchanged.
		bookDb = new BookDataStore(this);
		bookInfoPrefs = this.getApplicationContext()
				.getSharedPreferences("book_info", android.content.Context.MODE_PRIVATE);
		context = this;
	}

	private void attachListeners() {
		gridView.setOnItemClickListener((parent, v, position, id) -> {
			try {
				TextView textView = v.findViewById(R.id.textView3);
				// The title is read from the tapped cell's text view rather than from
				// filteredBooks, so it matches what the cell shows.
				String bookName = (String) textView.getText();
				Toast.makeText(MainScreen.this, "" + bookName, Toast.LENGTH_SHORT).show();
				selectedBook = bookName;
				bookPosition = position;
				// The result is discarded here; the row count below decides the branch.
				bookDb.getFirstPage(bookName);
				int rowsCount = bookDb.countRowsByName(bookName);
				Log.i("_file", "selection __" + bookName + "__");
				Log.i("_file", "pages found __" + rowsCount);

				// No rows means the book has not been imported yet.
				if (rowsCount < 1) {

					// Titles with a known link are stored as zip archives, others as text; for a
					// title "X" with a known link the check is booksPath + "X.zip".
					String path = DownloadLinks.isKnownLink(DownloadLinks.getLinkForTitle(bookName)) ?
							StoragePaths.booksPath + bookName + ".zip" :
							StoragePaths.booksPath + bookName + ".txt";

					Log.d("MainScreen", "attachEvents: checking path @ " + path);

					String link = DownloadLinks.getLinkForTitle(bookName);
					// A missing file triggers a permission request and a download dialog;
					// DownloadClickListener receives the title to fetch.
					if (!LibraryUtils.fileExists(path)) {
						requestStoragePermission(MainScreen.this);
						Log.i("_file", "file not found at" + path);

						AlertDialog.Builder alertBuilder = new AlertDialog.Builder(context);
						alertBuilder.setTitle("Download File");
						alertBuilder.setMessage("Do you want to Download File " + bookName);
						alertBuilder.setPositiveButton("Download", new DownloadClickListener(MainScreen.this, bookName));
						alertBuilder.setNegativeButton("Cancel", new NoOpClickListener(MainScreen.this));
						alertBuilder.setCancelable(false);
						alertBuilder.create();
						alertBuilder.show();
					}
					else {
						Log.i("_file", "file found at" + path);
						// The file is imported only when the database has no first page for it.
						if (bookDb.getFirstPage(bookName) < 1) {
							insertFileIntoDb(path, bookName);
						}

					}
				}
				else {

					// Stores the title with page -1 under "book_info" and passes the grid
					// position, which indexes the currently filtered grid, to the viewer.
					SharedPreferences.Editor editor = bookInfoPrefs.edit();
					editor.putString("book", bookName);
					editor.putInt("page", -1);
					editor.commit();
					startActivity(new Intent(getApplicationContext(),
											 BookViewDB.class).putExtra("book", position));
				}

			}
			catch (Exception e) {
			}
		});

		searchButton.setOnClickListener(new View.OnClickListener() {

			public void onClick(View v) {
				// Both lists are cleared so a new query never keeps matches from the previous one.
				filteredIds.clear();
				filteredBooks.clear();
				String query = searchBox.getText().toString();
				query = query.trim();
				// Queries of one character or less after trimming reset the grid to all books;
				// longer ones match by case-sensitive substring, so "ab" keeps every title
				// containing "ab".
				if (query.length() > 1) {
					Log.i("_filter", query);
					for (String item : StoragePaths.bookTitles) {
						if (item.contains(query)) {
							Log.i("_filter", item);
							// Every title in bookTitles has an entry, since fillIdMap adds each
							// one by index.
							filteredIds.add(bookIdsByName.get(item));
							filteredBooks.add(item);
						}
					}

				}
				else {
					// The lists are replaced with fresh ones rather than refilled.
					filteredIds = LibraryUtils.toIntegerList(StoragePaths.bookIcons);
					filteredBooks = LibraryUtils.toStringList(StoragePaths.bookTitles);
				}

				updateAdapter();

			}
		});

		searchBox.addTextChangedListener(new TextWatcher() {

			public void afterTextChanged(Editable s) {
				String text = searchBox.getText().toString();
				// Only emptying the box resets the grid; typing alone filters nothing until the
				// button is pressed.
				if (text.length() < 1) {
					filteredIds =  LibraryUtils.toIntegerList( StoragePaths.bookIcons);
					filteredBooks = LibraryUtils.toStringList(StoragePaths.bookTitles);
					updateAdapter();
				}
			}

			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
			}

			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
			}
		});

	}

	/**
	 * Plain files are read here. For zip titles BookInsertTask extracts the archive into booksPath
	 * and reads the .csv with the same base name, off the UI thread.
	 */
	private void insertFileIntoDb(String file, String bookName) {
		Log.i("_file", "checking checkAndInsertFileToDB()" + file);
		// The existence check is repeated here because the method can be called with any path.
		if (LibraryUtils.fileExists(file)) {
			try {
				Log.i("_file", "File exists");
				List<String> lines = new ArrayList<>();

				if (DownloadLinks.isKnownLink(DownloadLinks.getLinkForTitle(bookName))) {
					// BookInsertTask extracts the archive and reads it, off the UI thread.
				}
				else {
					lines = FileUtils.readLines(new File(file));
				}

				// In the zip case the list passed is empty and the task fills pageLines itself.
				startLoadingPages(bookName, lines);

			}
			catch (Exception e) {
				Log.i("_file", "checkAndInsertFileToDB()" + e.toString());
			}
		}
		else {
			Log.i("_file", "file not exists at" + file);
		}
	}

	/**
	 * Extracts into booksPath; errors are logged and swallowed, so the caller learns of a failure
	 * only when reading the extracted file later.
	 */
	private void unzipBook(String zipPath, String bookName,
						   Boolean deleteAfterExtracting) {
		final ZipExtractor extractor = new ZipExtractor();
		try {

			Log.i("_file", "__zip src = " + zipPath + " dest "
					+ StoragePaths.booksPath);

			extractor.unzip(zipPath, StoragePaths.booksPath);

			// Deletion follows the unzip inside the try, so an archive is removed only after its
			// extraction returned normally.
			if (deleteAfterExtracting) {
				FileUtils.delete(new File(zipPath));
			}

		}
		catch (Exception e) {
			Log.i("_file", "__zip error = " + e.toString());
		}
	}

	private void ensureStoragePermission() {


		// Three cases when write access is missing: a rationale dialog, a settings redirect if a
		// request was made before, or a direct request.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.WRITE_EXTERNAL_STORAGE)
				!= PackageManager.PERMISSION_GRANTED) {
			String permission = Manifest.permission.WRITE_EXTERNAL_STORAGE;
			if (ActivityCompat.shouldShowRequestPermissionRationale(this, permission)) {
				//Show Information about why you need the permission
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Need Storage Permission");
				builder.setMessage("This app needs storage permission.");
				builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						ActivityCompat.requestPermissions(MainScreen.this, new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 100);
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();
			}

			else if (permissionPrefs.getBoolean(permission, false)) {
				//Previously Permission Request was cancelled with 'Dont Ask Again',
				// Redirect to Settings after showing Information about why you need the permission
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("Need Storage Permission");
				builder.setMessage("This app needs storage permission.");
				builder.setPositiveButton("Grant", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
						returningFromSettings = true;
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
						intent.setData(Uri.fromParts("package", getPackageName(), null));
						// The toast shows while the settings screen opens; the result arrives in
						// onActivityResult with code 101.
						startActivityForResult(intent, 101);
						Toast.makeText(getBaseContext(), "Go to Permissions to Grant Storage", Toast.LENGTH_LONG)
								.show();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.cancel();
					}
				});
				builder.show();
			}
			else {
				//just request the permission
				ActivityCompat.requestPermissions(this, new String[]{permission},
						100);
			}


			// Written on every path where the permission is missing, right after the dialog or
			// request is shown and before any answer, so a later start with no rationale due takes
			// the settings branch.
			SharedPreferences.Editor editor = permissionPrefs.edit();
			editor.putBoolean(permission, true);
			editor.commit();


		}
		else {

			//You already have the permission, just go ahead.
			onStoragePermitted();
		}
	}

	private void onStoragePermitted() {
	}

	/**
	 * Returns false only when the title has no link or one shorter than 3 characters; offline,
	 * duplicate and failed-queue cases still return true.
	 */
	final Boolean downloadBook(String name) {
		name = name.trim();
		String link = DownloadLinks.getLinkForTitle(name);
		Log.i("_file", "for file = " + name);
		Log.i("_file", "link = " + link);

		if (link == null || link.length() < 3) {
			return false;
		}
		else {
			if (isNetworkConnected()) {
				try {
					// Prevents queuing the same title twice from this activity.
					if (!downloadingBooks.contains(name)) {
						link = DownloadLinks.getLinkForTitle(name);
						downloadingBooks.add(name);

						String fileName = "";
						// Naming matches the path the click handler checks, so the downloaded file
						// is found on the next tap.
						if (DownloadLinks.isKnownLink(link)) {
							Log.i("__zip",
									"is zip = " + DownloadLinks.isKnownLink(link));
							fileName = name + ".zip";
							Log.i("__zip", "filename " + fileName);
						}
						else {
							fileName = name + ".txt";
						}

						LibraryUtils.enqueueDownload(
								link,
								StoragePaths.booksRelPath,
								fileName,
								this,
								true,
								"Downloading ",
								"Downloading " + fileName);
					}
					else {

						Toast.makeText(context, "Already Downloading", Toast.LENGTH_SHORT)
								.show();

					}
				}
				catch (Exception e) {
					// Any failure while enqueuing is answered with a permission request, and the
					// title may be downloaded again.
					downloadingBooks.remove(name);
					requestStoragePermission(MainScreen.this);
				}

			}
			else {

				Toast.makeText(context, "Need Internet Connection To setup Files", Toast.LENGTH_LONG)
						.show();

			}

			return true;
		}
	}

	/**
	 * fillIdMap must run after the map is created and before the full lists are built for the
	 * first adapter.
	 */
	private void initState() {
		bookDb = new BookDataStore(this);
		bookInfoPrefs = this.getApplicationContext()
				.getSharedPreferences("book_info", android.content.Context.MODE_PRIVATE);
		context = this;
		downloadingBooks = new ArrayList<String>();
		bookIdsByName = new HashMap<String, Integer>();
		fillIdMap();
		filteredIds = LibraryUtils.toIntegerList(StoragePaths.bookIcons);
		filteredBooks = LibraryUtils.toStringList(StoragePaths.bookTitles);

	}

	private void startLoadingPages(String bookName, List<String> lines) {
		// Clears the previous list object before the field is pointed at the new lines.
		pageLines.clear();
		this.bookName = bookName;
		this.pageLines = lines;
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("Please wait while Loading Data...");
		progressDialog.setIndeterminate(true);
		// The dialog cannot be dismissed by the user; onPostExecute closes it.
		progressDialog.setCancelable(false);
		progressDialog.show();

		BookInsertTask task = new BookInsertTask();
		// No parameters are passed; the task reads bookName and pageLines from the activity
		// fields.
		task.execute((Object[]) null);
	}

	// check network connection
	private boolean isNetworkConnected() {
		ConnectivityManager cm =
				(ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
		// False when there is no active network at all.
		return activeNetwork != null &&
				activeNetwork.isConnected();
	}

	private void refreshList() {
		updateAdapter();
	}

	private void setAdjustPan() {
		// Keeps the soft keyboard hidden when the window gains focus.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
	}

	/**
	 * Imports one book into the database in one of three line formats, selected by title and link;
	 * it returns null on success or the exception from a failed extraction or read.
	 */
	private class BookInsertTask extends AsyncTask<Object, Object, Object> {
		@Override

		protected Object doInBackground(Object... params) {

			int lineNumber = 0;
			// Compares bookName with one fixed title; its lines must have at least four
			// comma-separated fields, of which the second, third and fourth become surah number,
			// aya number and text.
			if (bookName.equals("\u06a9\u0646\u0632\u0627\u0644\u0627\u06cc\u0645\u0627\u0646 \u062a\u0631\u062c\u0645\u06c1")) {
				Log.i("_file", "kanzul iman matching");
				int page = 2;
				for (String line : pageLines) {
					lineNumber++;
					String[] lineData = line.split(",");
					String surahNumber = lineData[1];
					String ayaNumber = lineData[2];
					String ayaText = lineData[3];
					Log.i("dbinfo", "page = " + page);
					Log.i("dbinfo", "aya = " + ayaNumber);
					Log.i("dbinfo", "text = " + ayaText);
					Log.i("dbinfo", "adding = " + surahNumber);
					Log.i("dbinfo", "bookname = __" + bookName + "__");
					if (lineNumber % 20 == 0) {
						page++;
					}
					bookDb.insertBookData(bookName,
							ayaText, surahNumber, ayaNumber, page + "");

				}

			}
			else {

				if (DownloadLinks.isKnownLink(DownloadLinks.getLinkForTitle(bookName))) {
					Log.i("_file", "kanzul iman matching");
					// For example "X.zip" is extracted beside itself and "X.csv" read. The zip file
					// is kept. A failure here opens nothing.
					String file = StoragePaths.booksPath + bookName + ".zip";
					try {
						unzipBook(file, bookName, false);
						// Waits 1000 ms before reading the extracted file.
						Thread.sleep(1000);
						file = file.replace(".zip", ".csv");
						pageLines = FileUtils.readLines(new File(file));
					}
					catch (Exception e) {
						Log.i("_file", "checkAndInsertFileToDB()" + e.toString());
						return e;
					}
					int page = 2;
					lineNumber = 0;
					for (String line : pageLines) {
						lineNumber++;
						String lineData[] = line.split(",");
						// Only the first comma-separated field is kept, with double quotes
						// removed, so text after a comma in a line is not stored.
						String text = lineData[0].replace("\"", "");

						Log.i("dbinfo", "page = " + page);
						Log.i("dbinfo", "bookname = __" + bookName + "__");
						if (lineNumber % 20 == 0) {
							page++;
						}
						bookDb.insertBookData(bookName,
								text, "", "", page + "");

					}

				}
				else {

					// Each plain-text line becomes its own page, numbered from 1, with "n/a" in
					// the two number columns.
					for (String line : pageLines) {
						lineNumber++;
						Log.i("dbinfo", "page = " + lineNumber);
						Log.i("dbinfo", "adding = " + line);
						Log.i("dbinfo", "bookname = __" + bookName + "__");
						bookDb.insertBookData(bookName, line,
								"n/a", "n/a", lineNumber + "");
					}
				}

			}
			return null;
		}

		/**
		 * Runs on the UI thread and reads selectedBook and bookPosition as they stand when the
		 * task finishes.
		 */
		protected void onPostExecute(Object result) {
			super.onPostExecute(result);
			SharedPreferences.Editor editor = bookInfoPrefs.edit();
			try {
				progressDialog.hide();
				progressDialog.cancel();
				// Cleared so the next load creates a new dialog.
				progressDialog = null;
				// A failed extraction or read returns its exception, and no reader opens.
				if (result != null) return;

				editor.putString("book", selectedBook);
				editor.putInt("page", -1);
				editor.commit();
				startActivity(new Intent(getApplicationContext(),
										 BookViewDB.class).putExtra("book", bookPosition));
			}
			catch (Exception e) {
			}
		}
	}

	private void bindViews() {
		gridView = findViewById(R.id.mygrid1);
		searchButton = findViewById(R.id.btn_search);
		searchBox = findViewById(R.id.et_search);
	}

	/**
	 * Pairs titles and icons by index, so bookTitles must be at least as long as bookIcons; a
	 * repeated title keeps the last id.
	 */
	private void fillIdMap() {
		Integer[] bookIds = StoragePaths.bookIcons;
		String[] bookNames = StoragePaths.bookTitles;
		for (int i = 0; i < bookIds.length; i++) {
			bookIdsByName.put(bookNames[i], bookIds[i]);
			Log.i("_map", "key = " + bookNames[i] + " value = " + bookIds[i]);
		}
	}

	/**
	 * A new adapter is built on each call with the current list references, so a list replaced
	 * later is shown only after the next call.
	 */
	private void updateAdapter() {
		bookAdapter = new ImageGridAdapter(this,
										   filteredIds, filteredBooks);
		gridView.setAdapter(bookAdapter);
	}

}
