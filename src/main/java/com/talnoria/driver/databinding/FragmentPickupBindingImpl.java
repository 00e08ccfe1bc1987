/*
 * Builds the pickup screen binding. mapBindings fills an eleven-slot array with the root, a
 * LinearLayout, the included dashboard binding and eight views found by id, and the private
 * constructor passes them to FragmentPickupBinding. Two dirty bits are kept: 0x1 for a change
 * reported by rideDetails and 0x2 for a full invalidation. Every rebind step is also forwarded to
 * the included binding. executeBindings clears the bits and runs the pending bindings of
 * rideDetails, since this layout has no expressions of its own.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talnoria.driver.R;

public class FragmentPickupBindingImpl extends FragmentPickupBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 1, the LinearLayout, holds an include of layout_dashboard whose binding goes into
        // slot 2. The ids then take slots 3 to 10, giving 11 slots in all.
        sIncludes = new ViewDataBinding.IncludedLayouts(11);
        sIncludes.setIncludes(1, 
            new String[] {"layout_dashboard"},
            new int[] {2},
            new int[] {R.layout.layout_dashboard});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 3);
        sViewsWithIds.put(R.id.map_touch_layer, 4);
        sViewsWithIds.put(R.id.iv_call, 5);
        sViewsWithIds.put(R.id.iv_chat, 6);
        sViewsWithIds.put(R.id.iv_notify, 7);
        sViewsWithIds.put(R.id.iv_cancel_ride, 8);
        sViewsWithIds.put(R.id.tv_cancel, 9);
        sViewsWithIds.put(R.id.progress_bar, 10);
    }
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentPickupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private FragmentPickupBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves field 0 for rideDetails, which is the id that
        // onFieldChange switches on.
        super(bindingComponent, root, 1
            , (ImageView) bindings[5]
            , (ImageView) bindings[8]
            , (ImageView) bindings[6]
            , (ImageView) bindings[7]
            , (RelativeLayout) bindings[0]
            , (FrameLayout) bindings[4]
            , (ProgressBar) bindings[10]
            , (LayoutDashboardBinding) bindings[2]
            , (ScrollView) bindings[3]
            , (TextView) bindings[9]
            );
        this.llMain.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Sets only the invalidate-all bit. rideDetails is invalidated directly on the
                // next line rather than through bit 0x1.
                mDirtyFlags = 0x2L;
        }
        rideDetails.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // A pending change inside the include counts as well, even when this binding's own flags
        // are 0.
        if (rideDetails.hasPendingBindings()) {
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
        // Passes the owner down so the include observes with the same lifecycle as this binding.
        rideDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeRideDetails((LayoutDashboardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRideDetails(LayoutDashboardBinding RideDetails, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            // Example: with flags at 0, a field-0 report sets them to 0x1, so hasPendingBindings
            // returns true until executeBindings clears them. Any other field id returns false and
            // sets nothing.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): rideDetails
        flag 1 (0x2L): null
    flag mapping end*/
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Rebinds the included dashboard in the same pass as this binding.
        executeBindingsOn(rideDetails);
    }

}
