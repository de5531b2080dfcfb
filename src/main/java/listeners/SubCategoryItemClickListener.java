/*
 * Records which sub-category row was tapped on SubCategoryActivity and asks the activity to open
 * it.
 */
package listeners;

import android.view.View;
import android.widget.AdapterView;

import com.symelia.sonyten.tensports.activities.SubCategoryActivity;

/**
 * Handles a tap on a sub-category row: its events (or its sponsor link) open.
 */
public final class SubCategoryItemClickListener implements AdapterView.OnItemClickListener {

    public final SubCategoryActivity activity;

    public SubCategoryItemClickListener(SubCategoryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
        activity.selectedIndex = pos;
        // pos indexes the displayed list, so categoryList is pointed at that same list first.
        activity.categoryList = activity.adapter.displayedCategories;
        // selectedIndex and categoryList are set before the call, so both refer to the tapped row
        // in the displayed list.
        activity.openCategoryOrSponsorAd();
    }
}
