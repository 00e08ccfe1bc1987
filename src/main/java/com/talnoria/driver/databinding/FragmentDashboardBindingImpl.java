/*
 * Creates the dashboard binding from an inflated view tree and keeps the included ride card's
 * binding in step with it. mapBindings fills 13 slots. Slot 2 gets the LayoutDashboardBinding
 * built for the include, and the private constructor hands the slots to the superclass in its
 * parameter order. The layout binds no expressions of its own, so its work is forwarding:
 * invalidateAll, hasPendingBindings, setLifecycleOwner and executeBindings each also act on
 * rideDetails. A whole-object change reported for rideDetails sets dirty flag 0.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;

public class FragmentDashboardBindingImpl extends FragmentDashboardBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Thirteen slots. The LinearLayout in slot 1 holds one include, layout_dashboard, whose
        // binding goes in slot 2.
        sIncludes = new ViewDataBinding.IncludedLayouts(13);
        // The three arrays run in parallel, one entry per include: its tag name, the slot that
        // receives its binding, and its layout resource; they must stay the same length.
        sIncludes.setIncludes(1, 
            new String[] {"layout_dashboard"},
            new int[] {2},
            new int[] {R.layout.layout_dashboard});
        sViewsWithIds = new SparseIntArray();
        // Slots 3 to 12 are the views found by id; slots 0 to 2 are taken by the root, the
        // include's parent and the include.
        sViewsWithIds.put(R.id.iv_profile_image, 3);
        sViewsWithIds.put(R.id.txt_name, 4);
        sViewsWithIds.put(R.id.tv_car_name, 5);
        sViewsWithIds.put(R.id.tv_car_number, 6);
        sViewsWithIds.put(R.id.tv_rating_driver, 7);
        sViewsWithIds.put(R.id.tv_credits_val, 8);
        sViewsWithIds.put(R.id.tv_ride_count_val, 9);
        sViewsWithIds.put(R.id.tv_online_status, 10);
        sViewsWithIds.put(R.id.tv_no_ride, 11);
        sViewsWithIds.put(R.id.progress_bar, 12);
    }
    @NonNull
    private final FrameLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public FragmentDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The count 13 matches the IncludedLayouts size and covers the highest slot, 12
        // (progress_bar).
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One local field: field 0 is rideDetails, watched through onFieldChange.
        super(bindingComponent, root, 1
            , (CircleAppCompatImageView) bindings[3]
            , (ProgressBar) bindings[12]
            , (LayoutDashboardBinding) bindings[2]
            , (TextView) bindings[5]
            , (TextView) bindings[6]
            , (TextView) bindings[8]
            , (TextView) bindings[11]
            , (TextView) bindings[10]
            , (TextView) bindings[7]
            , (TextView) bindings[9]
            , (TextView) bindings[4]
            );
        this.mboundView0 = (FrameLayout) bindings[0];
        // Slot 1 has no id and is found by its marker tag, like the root, so both tags are cleared
        // here.
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is flag 1 only. The included binding is invalidated by its own call.
                mDirtyFlags = 0x2L;
        }
        // Without this call only flag 1 would be set, and the ride card would not be rebound by a
        // fragment-level invalidateAll.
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
        // The child's pending state counts too: right after invalidateAll this stays true until
        // rideDetails has also bound, even once this binding's flags are zero.
        if (rideDetails.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Any id is accepted and ignored, as the layout declares no variables.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Passes the same owner down, so the included card's observers follow the fragment's
        // lifecycle.
        rideDetails.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the only observed field, given by the count of 1 in the
                // constructor.
                return onChangeRideDetails((LayoutDashboardBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeRideDetails(LayoutDashboardBinding RideDetails, int fieldId) {
        // field id 0 means the whole included binding changed
        if (fieldId == 0) {
            // Sets flag 0; returning true makes ViewDataBinding request a rebind.
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        // Changes to a single property of the child are not tracked here and do not mark this
        // binding dirty.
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
            // Both flags are cleared before the child runs, so a change reported while the child
            // binds sets flag 0 again and is kept for the next pass.
            mDirtyFlags = 0;
        }
        // This layout binds nothing of its own; it only runs the pending bindings of rideDetails.
        executeBindingsOn(rideDetails);
    }

}
