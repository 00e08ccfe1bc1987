/*
 * Builds the ride detail binding. It runs mapBindings over the root with a thirty-slot array and
 * casts each slot to the view type that the FragmentRideDetailBinding constructor expects. Slot 0
 * is the root RelativeLayout, and slots 1 to 29 come from the id table below. The layout has no
 * variables, includes or observed fields, so the single dirty bit only records that a rebind was
 * requested, and executeBindings just clears it.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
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

import com.talnoria.driver.R;
import com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView;

public class FragmentRideDetailBindingImpl extends FragmentRideDetailBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Each id maps to its slot in the bindings array. The array size of 30 is the largest
        // slot, 29, plus one for the root.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.scrollView, 1);
        sViewsWithIds.put(R.id.tv_orderid_val, 2);
        sViewsWithIds.put(R.id.tv_date, 3);
        sViewsWithIds.put(R.id.tv_ride_status, 4);
        sViewsWithIds.put(R.id.map_image, 5);
        sViewsWithIds.put(R.id.iv_user_pic, 6);
        sViewsWithIds.put(R.id.tv_user_name, 7);
        sViewsWithIds.put(R.id.tv_rating, 8);
        sViewsWithIds.put(R.id.tv_rate_it, 9);
        sViewsWithIds.put(R.id.tv_starting_address, 10);
        sViewsWithIds.put(R.id.drop_img_layout1, 11);
        sViewsWithIds.put(R.id.pick_drop_img12, 12);
        sViewsWithIds.put(R.id.ll_count1, 13);
        sViewsWithIds.put(R.id.tv_end_address, 14);
        sViewsWithIds.put(R.id.second_address, 15);
        sViewsWithIds.put(R.id.tv_end_address2, 16);
        sViewsWithIds.put(R.id.ll_label_bill_details, 17);
        sViewsWithIds.put(R.id.tv_payment_status, 18);
        sViewsWithIds.put(R.id.ll_label_bill_summary, 19);
        sViewsWithIds.put(R.id.lbl_ride_fare, 20);
        sViewsWithIds.put(R.id.tv_ride_fare_val, 21);
        sViewsWithIds.put(R.id.tv_edit_fair, 22);
        sViewsWithIds.put(R.id.id_pay_by, 23);
        sViewsWithIds.put(R.id.tv_payby_val, 24);
        sViewsWithIds.put(R.id.tv_totla_bill_val, 25);
        sViewsWithIds.put(R.id.btn_yes, 26);
        sViewsWithIds.put(R.id.tv_received, 27);
        sViewsWithIds.put(R.id.tv_support, 28);
        sViewsWithIds.put(R.id.progress_bar, 29);
    }

    public FragmentRideDetailBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 30, sIncludes, sViewsWithIds));
    }
    private FragmentRideDetailBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments are cast in the constructor's parameter order, not in slot order. Example:
        // R.id.tv_totla_bill_val maps to slot 25, and bindings[25] is the 29th argument, which the
        // constructor stores in tvTotlaBillVal. Moving it would either throw ClassCastException or
        // quietly bind a different TextView.
        super(bindingComponent, root, 0
            , (Button) bindings[26]
            , (RelativeLayout) bindings[11]
            , (TextView) bindings[23]
            , (CircleAppCompatImageView) bindings[6]
            , (TextView) bindings[20]
            , (TextView) bindings[13]
            , (LinearLayout) bindings[17]
            , (LinearLayout) bindings[19]
            , (RelativeLayout) bindings[0]
            , (ImageView) bindings[5]
            , (ImageView) bindings[12]
            , (ProgressBar) bindings[29]
            , (ScrollView) bindings[1]
            , (LinearLayout) bindings[15]
            , (TextView) bindings[3]
            , (TextView) bindings[22]
            , (TextView) bindings[14]
            , (TextView) bindings[16]
            , (TextView) bindings[2]
            , (TextView) bindings[24]
            , (TextView) bindings[18]
            , (TextView) bindings[9]
            , (TextView) bindings[8]
            , (TextView) bindings[27]
            , (TextView) bindings[21]
            , (TextView) bindings[4]
            , (TextView) bindings[10]
            , (TextView) bindings[28]
            , (TextView) bindings[25]
            , (TextView) bindings[7]
            );
        // llMain is bindings[0], the root, so this clears the root's tag before setRootTag links
        // the root to this binding.
        this.llMain.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A single bit is enough, because with no bound values there is nothing finer to
                // track.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Returns true for any id and stores nothing.
        boolean variableSet = true;
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0 nothing is observed, so no change can mark this binding
        // dirty.
        return false;
    }

    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
    @Override
    protected void executeBindings() {
        // Only resets the flag. There are no expressions to evaluate, so the views keep whatever
        // values other code sets on them.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

}
