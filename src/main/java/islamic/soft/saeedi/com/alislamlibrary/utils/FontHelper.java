/*
 * Stores a border-visibility flag in the private user_settings preferences and applies typefaces
 * to Android text widgets. Regular fonts load from the app's assets by name plus .ttf. The
 * nastaleeq font loads from a file under StoragePaths.fontsPath, and if loading or applying it
 * throws, the Al_Mushaaf.ttf asset is applied instead. The caching font methods share the static
 * cache field, and each replaces it with a new LruCache of the caller's size before looking up its
 * key.
 */
package islamic.soft.saeedi.com.alislamlibrary.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.util.Log;
import android.util.LruCache;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import islamic.soft.saeedi.com.alislamlibrary.StoragePaths;

import java.io.File;

public class FontHelper {

    /**
     * Keys used are font and font_nastaleeq, so within one cache every regular asset font shares
     * the single font slot whatever name was loaded.
     */
    static LruCache<String, Typeface> cache;

    public static Boolean getShowBorder(Context context)
    {
        SharedPreferences preference = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);

        // Starts true so the border shows both when showBorder was never saved and when reading it
        // throws, such as when a non-boolean value sits under that key.
        Boolean show = true;

        try
        {
            show = preference.getBoolean("showBorder", true);
        }
        catch(Exception e)
        {
            Log.i("_settings", e.getMessage());
        }

        return show;
    }

    public static void setShowBorder(Context context, Boolean show)
    {
        SharedPreferences preference = context.getSharedPreferences("user_settings", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preference.edit();

        try {
            editor.putBoolean("showBorder", show);
            // commit writes synchronously and its boolean result is ignored; exceptions are only
            // logged, so a failed save leaves the old value in place.
            editor.commit();
        }
        catch(Exception e)
        {
            Log.i("_settings", e.getMessage());
        }
    }

    public static void applyEditTextFont(Activity context, String name, EditText mEditTextMsg, int cacheSize) {

        Typeface font_char;
        // LruCache rejects a size of zero or less, so callers must pass a positive cacheSize.
        cache = new LruCache<String, Typeface>(cacheSize);

        if(cache.get("font") == null) {
            // The asset name gets .ttf appended, so name is given without an extension: name x
            // reads x.ttf from the assets folder.
            font_char = Typeface.createFromAsset(context.getAssets(), name + ".ttf");
            cache.put("font", font_char);
        }

        font_char = cache.get("font");
        mEditTextMsg.setTypeface(font_char);
    }

    public static void applyRadioButtonFont(Activity context, String name, RadioButton radioButton, int cacheSize) {

        Typeface font_char;
        cache = new LruCache<String, Typeface>(cacheSize);

        if(cache.get("font") == null) {
            font_char = Typeface.createFromAsset(context.getAssets(), name + ".ttf");
            cache.put("font", font_char);
        }

        font_char = cache.get("font");
        radioButton.setTypeface(font_char);
    }

    /**
     * Loads the asset again on every call and never touches the shared cache.
     */
    public static void setTypefaceFromAsset(Context context, String name, EditText mEditTextMsg)
    {
        Typeface font_char;
        font_char = Typeface.createFromAsset(context.getAssets(), name + ".ttf");
        mEditTextMsg.setTypeface(font_char);
    }

    public static void applyNastaleeqEditTextFont(Activity context, EditText mEditTextMsg, int cacheSize) {

        try {
            Typeface font_nast;
            cache = new LruCache<String, Typeface>(cacheSize);

            if(cache.get("font_nastaleeq") == null) {
                // Resolves against StoragePaths.fontsPath, so that value must already be set when
                // this runs.
                File fontFile = new File(StoragePaths.fontsPath, "nastaleeq.ttf");

                font_nast = Typeface.createFromFile(fontFile);
                cache.put("font_nastaleeq", font_nast);
            }

            font_nast = cache.get("font_nastaleeq");
            mEditTextMsg.setTypeface(font_nast);
        }
        catch(Exception e)
        {
            // Reached on any exception while loading or applying nastaleeq, for example a missing
            // or unreadable nastaleeq.ttf; an error in this fallback itself is not caught.
            Typeface font_Quran = Typeface.createFromAsset(context.getAssets(), "Al_Mushaaf.ttf");
            mEditTextMsg.setTypeface(font_Quran);
        }
    }

    /**
     * Follows the same load-and-fallback path as the EditText version, applied to a TextView.
     */
    public static void applyNastaleeqTextViewFont(Activity context, TextView mTextMsg, int cacheSize) {

        try {
            Typeface font_nast;
            cache = new LruCache<String, Typeface>(cacheSize);

            if(cache.get("font_nastaleeq") == null) {
                File fontFile = new File(StoragePaths.fontsPath, "nastaleeq.ttf");

                font_nast = Typeface.createFromFile(fontFile);
                cache.put("font_nastaleeq", font_nast);
            }

            font_nast = cache.get("font_nastaleeq");
            mTextMsg.setTypeface(font_nast);
        }
        catch(Exception e)
        {
            Typeface font_Quran = Typeface.createFromAsset(context.getAssets(), "Al_Mushaaf.ttf");
            mTextMsg.setTypeface(font_Quran);
        }
    }
}
