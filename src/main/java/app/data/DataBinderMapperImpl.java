/*
 * Turns an inflated layout's root view into the matching generated binding for five layouts. A
 * layout resource id is first translated to a local number from 1 to 5 through a lookup table. The
 * root view's tag must then equal that layout's expected tag string before the binding class is
 * constructed. getLayoutId performs the reverse step from tag to resource id, and layouts it does
 * not know produce null or 0 rather than an error.
 */
package app.data;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.DocumentItemBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.TagChipBinding;
import app.databinding.TagItemBinding;
import app.databinding.TagsDialogBinding;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import com.seldenex.docus.R;

import java.util.ArrayList;
import java.util.List;

public class DataBinderMapperImpl extends DataBinderMapper {

    /**
     * Keys are layout resource ids and values are the local numbers used by the switch in
     * getDataBinder; SparseIntArray.get returns 0 for a missing key, which is why 0 means unknown.
     */
    public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(5);

    static {
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.document_item, 1);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, 2);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_chip, 3);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tag_item, 4);
        INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.tags_dialog, 5);
    }

    @Override
    public List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
        // Reports the data binding library's own base adapters mapper as the only dependency.
        result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        return result;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View view, int layoutId) {
        // Example: R.layout.tag_chip gives 3, and a view tagged "layout/tag_chip_0" yields a new
        // TagChipBinding; any other tag on that view throws IllegalArgumentException.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root carries no tag at all is rejected with a RuntimeException
            // before the tag comparison.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    if ("layout/document_item_0".equals(tag)) {
                        return new DocumentItemBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for document_item is invalid. Received: " + tag);
                }
                case  2: {
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new FragmentHomeBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
                case  3: {
                    if ("layout/tag_chip_0".equals(tag)) {
                        return new TagChipBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for tag_chip is invalid. Received: " + tag);
                }
                case  4: {
                    if ("layout/tag_item_0".equals(tag)) {
                        return new TagItemBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for tag_item is invalid. Received: " + tag);
                }
                case  5: {
                    if ("layout/tags_dialog_0".equals(tag)) {
                        return new TagsDialogBinding(mapper, view);
                    }
                    throw new IllegalArgumentException("The tag for tags_dialog is invalid. Received: " + tag);
                }
            }
        }
        // Reached only for layout ids absent from the lookup table.
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent mapper, View[] views, int layoutId) {
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        // Reverse of the table in getDataBinder: an unmatched tag returns 0, and a null tag makes
        // the string switch throw NullPointerException.
        switch (tag) {
            case "layout/document_item_0": return R.layout.document_item;
            case "layout/fragment_home_0": return R.layout.fragment_home;
            case "layout/tag_chip_0": return R.layout.tag_chip;
            case "layout/tag_item_0": return R.layout.tag_item;
            case "layout/tags_dialog_0": return R.layout.tags_dialog;
            default: return 0;
        }
    }

    /**
     * The bindings notify their variables by number only; no names are kept.
     */
    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
