/*
 * Turns a tap in the category list into an index into CategoryActivity's full list of categories,
 * then asks the activity to open that category.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.symelia.sonyten.tensports.activities.CategoryActivity;

/**
 * Handles a tap on a category row: the category (or its sponsor link) opens.
 */
public final class CategoryItemClickListener implements AdapterView.OnItemClickListener {

    public final CategoryActivity activity;

    public CategoryItemClickListener(CategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        // pos indexes the displayed (searched) list; selectedIndex keeps the chosen row's index in
        // the full list, which the search leaves whole, so categories is pointed at it, and
        // showCategories posts the same row of a new list.
        activity.selectedIndex = activity.categoryAdapter.allCategories.indexOf(activity.categoryAdapter.displayedCategories.get(pos));
        // indexOf matches with equals and returns the first match, so two equal categories both
        // give the first one's index.
        activity.categories = activity.categoryAdapter.allCategories;
        activity.openCategory();
    }
}
