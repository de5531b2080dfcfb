/*
 * Holds one CategoryList as an EventBus payload; subscribers read the public final field, which
 * only the constructor sets.
 */
package utils;

import com.symelia.sonyten.tensports.model.CategoryList;

/**
 * Posted on EventBus by CategoryActivity with the selected category of a fresh category list;
 * EventsActivity loads its events again under it.
 */
public class CategoriesEvent {
    public final CategoryList categoryList;

    public CategoriesEvent(CategoryList categoryList) {
        this.categoryList = categoryList;
    }
}
