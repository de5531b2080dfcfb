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
        activity.selectedIndex = pos;
        // pos indexes the displayed list, so categories is pointed at that same list before the
        // category is opened.
        activity.categories = activity.categoryAdapter.displayedCategories;
        activity.openCategory();
    }
}
