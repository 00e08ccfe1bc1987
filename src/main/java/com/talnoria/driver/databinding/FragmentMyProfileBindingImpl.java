/*
 * Builds the profile binding from an inflated fragment_my_profile tree. mapBindings collects the
 * root and five id'd views into six slots, and the private constructor casts them into the
 * superclass fields. There are no expressions or observed fields, so the dirty flag alone tracks
 * whether a bind is pending, and executeBindings only clears it.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public class FragmentMyProfileBindingImpl extends FragmentMyProfileBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 5 follow this map and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // imageView in slot 1 is cast to CircleAppCompatImageView, so that id must be on such a
        // view in the layout.
        sViewsWithIds.put(R.id.imageView, 1);
        sViewsWithIds.put(R.id.tv_user_name, 2);
        sViewsWithIds.put(R.id.tv_user_email, 3);
        sViewsWithIds.put(R.id.tv_user_mobnum, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }
    @NonNull
    private final FrameLayout mboundView0;

    public FragmentMyProfileBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the root plus the 5 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentMyProfileBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the field-name order of the superclass constructor.
        super(bindingComponent, root, 0
            , (com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView) bindings[1]
            , (android.widget.ProgressBar) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[2]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Drops the root's marker tag; setRootTag then links the root view to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Schedules a first bind, which only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag of this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero from invalidateAll until executeBindings runs.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout declares no variables.
        boolean variableSet = true;
            // Any id returns true and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so change reports never dirty this binding.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole bind; the fragment fills the views itself.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
