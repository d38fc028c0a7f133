/*
 * Binds book text lines to list rows, one line per position. The constructor reads the "book_info"
 * preferences and creates one typeface that all rows share. getView reuses a recycled row when
 * given one, or inflates list_item otherwise. It then cleans the line's markup, sets the text size
 * to 17 and, if applyFont is true, sets the shared typeface. Last, it attaches a slide-in
 * animation to the row.
 */
package islamic.soft.saeedi.com.alislamlibrary.adapter;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ArrayAdapter;
import android.widget.TextView;
import android.widget.Toast;

import islamic.soft.saeedi.com.alislamlibrary.R;

import java.util.List;

/**
 * List adapter for book text lines. It strips angle-bracket markup from each line and applies the
 * asset font when applyFont is true.
 */
public class TextListAdapter extends ArrayAdapter<String> {

    Typeface typeface;
    List<String> lines;
    Context context;
    Boolean applyFont = false;
    SharedPreferences prefs;
    public TextListAdapter(Context ctx, int resourceId, List<String> items,Boolean applyFont) {
        super(ctx, resourceId, items);
        this.context = ctx;
        lines = items;
        this.applyFont = applyFont;
        prefs = ctx.getSharedPreferences("book_info", Context.MODE_PRIVATE);

        // Any failure while loading the font is swallowed here, which leaves typeface null for
        // every row.
        try {
            String font = prefs.getString("text-font","Al-Mushaaf");
            if(font.equals("Al-Mushaaf")){
                typeface = Typeface.createFromAsset(ctx.getAssets(), "Al_Mushaaf.ttf");
            }
            typeface = Typeface.createFromAsset(ctx.getAssets(), "Al_Mushaaf.ttf");

        } catch (Exception e) {
        }

    }

    @Override
    public View getView(int position, View view, ViewGroup parent) {
        View row = view;

        if (row == null) {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            row = inflater.inflate(R.layout.list_item, parent, false);
        }

        TextView tt = (TextView)row.findViewById(R.id.list_text);
        String line = lines.get(position);
        // The replacements run in order, so "<br>" goes first and leftover fragments and lone
        // brackets follow; for example "a<br>b<i>" becomes "ab<i>", then "ab<i", then "abi".
        tt.setText(line.replace("<br>","").replace("br>","").replace("r>","").replace(">","").replace("<",""));

        tt.setTextSize(17);


try {
    // A null applyFont throws when it is unboxed here, and the catch reports that as a toast
    // instead of letting it crash.
    if (applyFont) {
        tt.setTypeface(typeface);

    }
}catch (Exception e){
    Toast.makeText(getContext(),"font error "+ e.toString(), Toast.LENGTH_LONG).show();
}
        // The animation is loaded and attached again on each bind, so recycled rows get it too as
        // they come into view.
        Animation itemSelectionAnimation = AnimationUtils.loadAnimation(context, R.anim.push_left_in);
        row.setAnimation(itemSelectionAnimation);
        // The row is returned as bound here; ArrayAdapter's own getView would set the raw line again.
        return row;


    }
}
