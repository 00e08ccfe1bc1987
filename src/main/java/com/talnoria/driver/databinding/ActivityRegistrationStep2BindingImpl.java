/*
 * Concrete binding for registration step two. It is the one layout here with an include.
 * mapBindings fills twelve slots: slot 0 is the RelativeLayout root, slot 1 is a
 * LayoutToolbarBinding created from the include, and slots 2 to 11 are the ids in sViewsWithIds.
 * Invalidation, pending checks, lifecycle owner and binding passes are all forwarded to the
 * included binding. A change reported by that binding sets its own dirty bit here.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talnoria.driver.R;

/**
 * The bar is a direct child of the root (slot 0), so its binding goes in slot 1 and is
 * watched as local field 0.
 */
public class ActivityRegistrationStep2BindingImpl extends ActivityRegistrationStep2Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The size must equal the slot count given to mapBindings below, which is 12.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Index 0 is the slot of the view that holds the include, namely the root. The arrays pair
        // the included layout's name with target slot 1 and its layout id.
        sIncludes.setIncludes(0, 
            new String[] {"layout_toolbar"},
            new int[] {1},
            new int[] {R.layout.layout_toolbar});
        sViewsWithIds = new SparseIntArray();
        // Id slots start at 2 because slot 1 is taken by the included binding.
        sViewsWithIds.put(R.id.car_type_spinner, 2);
        sViewsWithIds.put(R.id.car_brand_spinner, 3);
        sViewsWithIds.put(R.id.car_model_spinner, 4);
        sViewsWithIds.put(R.id.edt_car_licence_no, 5);
        sViewsWithIds.put(R.id.company_name, 6);
        sViewsWithIds.put(R.id.edt_account_name, 7);
        sViewsWithIds.put(R.id.edt_account_number, 8);
        sViewsWithIds.put(R.id.edt_bank_name, 9);
        sViewsWithIds.put(R.id.edt_bank_ifsc_code, 10);
        sViewsWithIds.put(R.id.btn_complete_sign_up, 11);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ActivityRegistrationStep2BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Twelve slots: the root, the included binding, and ten ids numbered 2 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private ActivityRegistrationStep2BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 1 as the observed-field count so that the included binding can be tracked as
        // local field 0.
        super(bindingComponent, root, 1
            , (Button) bindings[11]
            , (Spinner) bindings[3]
            , (Spinner) bindings[4]
            , (Spinner) bindings[2]
            , (Spinner) bindings[6]
            , (EditText) bindings[7]
            , (EditText) bindings[8]
            , (EditText) bindings[10]
            , (EditText) bindings[9]
            , (EditText) bindings[5]
            , (LayoutToolbarBinding) bindings[1]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root's layout tag after mapping, so the mapper refuses to bind this view a
        // second time.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial value with 0x2, invalidates the included binding, and
        // schedules the first pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Bit 1 is the invalidate-all bit. Bit 0 is set only by onChangeIncludeLayout.
                // After construction the flags read 0x2.
                mDirtyFlags = 0x2L;
        }
        // Invalidating the toolbar binding too keeps both bindings dirty together, so one pass
        // refreshes the whole screen.
        includeLayout.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // The screen counts as pending if either this binding or the included one still has work.
        if (includeLayout.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // The included binding receives the same owner, so both bindings observe under one
        // lifecycle.
        includeLayout.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the included binding. No other local field is registered, so
                // every other id falls through to false.
                return onChangeIncludeLayout((LayoutToolbarBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeIncludeLayout(LayoutToolbarBinding IncludeLayout, int fieldId) {
        // Only fieldId 0, the notification covering all properties, is handled. Example: flags at
        // 0 become 0x1 and the method returns true, which the base class takes as a reason to
        // request a rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // This layout has no expressions of its own, so a pass clears the flags and then runs
            // the included binding's pending bindings.
            mDirtyFlags = 0;
        }
        executeBindingsOn(includeLayout);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
