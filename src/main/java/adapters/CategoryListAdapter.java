/*
 * Supplies a ListView with category rows: getCount, getItem and getView all read
 * displayedCategories, while allCategories is a separate snapshot taken in the constructor.
 * getView reuses a recycled row when one is offered and fills in its name and picture on every
 * call.
 */
package adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.symelia.sonyten.tensports.R;
import com.symelia.sonyten.tensports.model.CategoryList;

import java.util.ArrayList;

/**
 * List adapter of CategoryActivity and SubCategoryActivity: one row per category (picture and
 * name). It shows displayedCategories, the list it was given, so a tapped position indexes it;
 * allCategories keeps a copy of every row for the search to rebuild displayedCategories from.
 */
public class CategoryListAdapter extends BaseAdapter {

    public final Context context;
    public final LayoutInflater inflater;
    public ArrayList<CategoryList> displayedCategories;
    public ArrayList<CategoryList> allCategories;

    public CategoryListAdapter(ArrayList<CategoryList> categories, Context context) {
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        // The list is not copied, so later changes the caller makes to it appear once the adapter
        // is notified. allCategories, in contrast, keeps the rows as they were at construction.
        this.displayedCategories = categories;
        this.allCategories = new ArrayList<>(categories);
    }

    @Override
    public int getCount() {
        return displayedCategories.size();
    }

    @Override
    public CategoryList getItem(int position) {
        return displayedCategories.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so a row's id changes whenever displayedCategories is replaced or
        // reordered.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        if (row == null) {
            // attachToRoot is false because the ListView adds the returned row itself.
            row = inflater.inflate(R.layout.category_list_item, parent, false);
        }
        CategoryList category = displayedCategories.get(position);
        ((TextView) row.findViewById(R.id.textView_category_name)).setText(category.getCategoryName());
        Glide.with(context).load(category.getCategoryPicUrl()).into((ImageView) row.findViewById(R.id.imageView_category_pic));
        return row;
    }
}
