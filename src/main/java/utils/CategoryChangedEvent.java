/*
 * Carries a single CategoryList to EventBus subscribers in a public final field set only by the
 * constructor.
 */
package utils;

import com.symelia.sonyten.tensports.model.CategoryList;

/**
 * Posted on EventBus by CategoryActivity with CategoriesEvent; SubCategoryActivity loads its
 * sub-categories again under this category.
 */
public class CategoryChangedEvent {
    public final CategoryList category;

    public CategoryChangedEvent(CategoryList category) {
        this.category = category;
    }
}
