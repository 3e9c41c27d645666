package app.data;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;

import app.databinding.DocumentItemBinding;
import app.databinding.FragmentHomeBinding;
import app.databinding.TagChipBinding;
import app.databinding.TagItemBinding;
import app.databinding.TagsDialogBinding;

import b.m.b_2;
import b.m.d_2;
import b.m.g.b.a_2;

import com.seldenex.docus.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps a layout resource id to its binding class and checks the root view's tag first.
 */
public class DataBinderMapperImpl extends b_2 {

    /**
     * Maps layout resource ids to local ids 1 to 5 for the switch below. A layout missing from the
     * table reads as 0.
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
    public List<b_2> a() {
        ArrayList<b_2> result = new ArrayList<b_2>(1);
        result.add(new a_2());
        return result;
    }

    @Override
    public ViewDataBinding b(d_2 mapper, View view, int layoutId) {
        // Unknown layouts read 0 here and fall through to null rather than throwing.
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root has no tag throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case  1: {
                    // Only the "_0" tag is accepted. Any other tag for a known layout throws and
                    // names the tag received.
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
        return null;
    }

    @Override
    public ViewDataBinding c(d_2 mapper, View[] views, int layoutId) {
        // A null or empty array returns null before any lookup.
        if (views == null || views.length == 0) {
            return null;
        }
        int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
        // A known layout still needs a tag on the first view. No binding is built here, so this
        // path returns null or throws.
        if (localizedLayoutId > 0) {
            final Object tag = views[0].getTag();
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
        }
        return null;
    }
}
