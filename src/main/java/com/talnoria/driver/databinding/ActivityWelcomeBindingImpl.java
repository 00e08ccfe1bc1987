/*
 * Concrete binding for the welcome layout, created by the app's mapper through its public
 * two-argument constructor. mapBindings places the LinearLayout root in slot 0 and the three ids
 * of sViewsWithIds in slots 1 to 3. The private constructor hands slots 1 to 3 to the base fields
 * in that order. The layout has no variables, so a pass only sets or clears a single dirty flag.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public class ActivityWelcomeBindingImpl extends ActivityWelcomeBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Here the slot order happens to match the field order, so bindings[1] to bindings[3] map
        // straight onto the three super arguments.
        sViewsWithIds.put(R.id.btn_getStarted, 1);
        sViewsWithIds.put(R.id.ll_go_to_driver_app, 2);
        sViewsWithIds.put(R.id.tv_open_rider_app, 3);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityWelcomeBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Four slots: the root plus three ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ActivityWelcomeBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (Button) bindings[1]
            , (LinearLayout) bindings[2]
            , (TextView) bindings[3]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Removes the root's layout tag after mapping, so the mapper refuses to bind this view
        // again.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs after the all-ones field initializer, leaving the flags at 0x1 with one pass
        // requested.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Remains true from construction until the first executeBindings clears the flag.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // No view takes a value from this binding, so the pass simply marks it clean.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
