/*
 * Builds the settings screen binding: mapBindings fills six slots from the inflated tree, and the
 * private constructor passes five of them to the superclass. The root FrameLayout is kept locally.
 * There are no variables or observed fields, so the dirty flag is the only state. invalidateAll
 * sets it and schedules a rebind, and executeBindings clears it.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.SwitchButton;

public class FragmentSettingsBindingImpl extends FragmentSettingsBinding {

    /**
     * No include tags, so mapBindings gets null for included layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slots follow the layout's document order; slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // switch_notification in slot 1 is cast to SwitchButton, so that id must sit on a
        // SwitchButton.
        sViewsWithIds.put(R.id.switch_notification, 1);
        sViewsWithIds.put(R.id.ll_faqs, 2);
        sViewsWithIds.put(R.id.ll_terms_conditions, 3);
        sViewsWithIds.put(R.id.ll_privacy_policies, 4);
        sViewsWithIds.put(R.id.progress_bar, 5);
    }
    @NonNull
    private final android.widget.FrameLayout mboundView0;

    public FragmentSettingsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 covers the root in slot 0 and the five ids in slots 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentSettingsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments go in alphabetical order of their ids, from ll_faqs to
        // switch_notification, so the slots are read as 2, 4, 3, 5, 1.
        super(bindingComponent, root, 0
            , (LinearLayout) bindings[2]
            , (LinearLayout) bindings[4]
            , (LinearLayout) bindings[3]
            , (ProgressBar) bindings[5]
            , (SwitchButton) bindings[1]
            );
        this.mboundView0 = (android.widget.FrameLayout) bindings[0];
        // Clears the root's marker tag; setRootTag then ties this binding to the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flag with 0x1 and schedules the first bind.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the one flag of this layout.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Nonzero means invalidateAll ran and executeBindings has not yet cleared it.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Every id returns true and the value is discarded.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so this never reports a change.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Override
    protected void executeBindings() {
        synchronized(this) {
            // The bind only clears the flag; no view is touched.
            mDirtyFlags = 0;
        }
    }

}
