/*
 * Shows a grid of images with a text label under each, pairing imageIds and labels by position.
 * getCount follows imageIds, so labels must hold at least as many entries or getView throws
 * IndexOutOfBoundsException. getView builds each cell from the mygriditem1 layout and sets the
 * label text in the asset font; when a convertView is passed, loadImage hands the image resource
 * to Picasso.
 */
package islamic.soft.saeedi.com.alislamlibrary.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Picasso;

import islamic.soft.saeedi.com.alislamlibrary.R;

import java.util.List;

public class ImageGridAdapter extends BaseAdapter {


    /**
     * Read by index in getView in the same order as imageIds, one label per image.
     */
    List<String> labels;
    private final Context context;
    /**
     * Drawable resource ids; the size of this list is the number of cells the grid shows.
     */
    private List<Integer> imageIds;

    public ImageGridAdapter(Context context, List<Integer> imageIds,List<String> labels) {
        this.context = context;
        this.imageIds = imageIds;
        this.labels = labels;
    }

    @Override
    public int getCount() {
        return imageIds.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }



    /**
     * A new item view is inflated on every call. A null convertView sets the image directly;
     * otherwise Picasso loads it. Every label gets the asset font.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {

        View gridItem;
        TextView label;
        if (convertView == null) {
            gridItem = LayoutInflater.from(context).inflate(R.layout.mygriditem1, null);
            ImageView imageView = (ImageView)gridItem.findViewById(R.id.imageView3);
            label = gridItem.findViewById(R.id.textView3);
            imageView.setImageResource(imageIds.get(i));

        } else {
            gridItem =  LayoutInflater.from(context).inflate(R.layout.mygriditem1, null);
            ImageView imageView = (ImageView)gridItem.findViewById(R.id.imageView3);
            label = gridItem.findViewById(R.id.textView3);
            loadImage(imageIds.get(i), imageView);

        }

        // The typeface is created from assets again on every getView call, once for each cell
        // shown.
        Typeface typeface = Typeface.createFromAsset(context.getAssets(), "Al_Mushaaf.ttf");
        label.setTypeface(typeface);
        label.setText(labels.get(i));
        return gridItem;
    }

    /**
     * Picasso queues the load and returns at once, so the image appears in the view after this
     * call ends.
     */
    private void loadImage(int resourceId, ImageView imageView) {
        Picasso.get()
                .load(resourceId)
                .into(imageView);

    }

}
