/*
 * Creates the ride card binding, either on its own or as the include of the dashboard layout.
 * mapBindings fills 23 slots from the card's tree, and the private constructor casts them into the
 * 22 superclass fields in that class's parameter order. The card binds no expressions, so the
 * dirty flag is the only state: invalidateAll sets it and requests a rebind, and executeBindings
 * clears it. When the card is included, FragmentDashboardBindingImpl drives these calls from its
 * own invalidateAll, hasPendingBindings and executeBindings.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public class LayoutDashboardBindingImpl extends LayoutDashboardBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slots 1 to 22 follow the layout order and slot 0 is the root, which the including
        // layout renames to ride_details.
        sViewsWithIds = new SparseIntArray();
        // Example of the reordering: tv_passenger_name is slot 1, but it is the nineteenth
        // constructor argument, as tvPassengerName.
        sViewsWithIds.put(R.id.tv_passenger_name, 1);
        sViewsWithIds.put(R.id.tv_rating, 2);
        sViewsWithIds.put(R.id.tv_book_id, 3);
        sViewsWithIds.put(R.id.label_pickp, 4);
        sViewsWithIds.put(R.id.tv_pickup_location_val, 5);
        sViewsWithIds.put(R.id.label_drop, 6);
        sViewsWithIds.put(R.id.tv_drop_location_val, 7);
        // line2 is cast only to View, so any view type may carry this id.
        sViewsWithIds.put(R.id.line2, 8);
        sViewsWithIds.put(R.id.second_address, 9);
        sViewsWithIds.put(R.id.label_drop2, 10);
        sViewsWithIds.put(R.id.tv_drop_location_val2, 11);
        sViewsWithIds.put(R.id.tv_distance_km, 12);
        sViewsWithIds.put(R.id.tv_amount, 13);
        sViewsWithIds.put(R.id.ll_payment_mode, 14);
        sViewsWithIds.put(R.id.tv_payment_by, 15);
        sViewsWithIds.put(R.id.layout_accept_reject, 16);
        // btn_reject is slot 17 and btn_accept slot 18, yet btnAccept is the first argument and
        // reads bindings[18].
        sViewsWithIds.put(R.id.btn_reject, 17);
        sViewsWithIds.put(R.id.btn_accept, 18);
        sViewsWithIds.put(R.id.pick_layout, 19);
        sViewsWithIds.put(R.id.btn_iam_here, 20);
        sViewsWithIds.put(R.id.btn_pickup, 21);
        sViewsWithIds.put(R.id.btn_drop_off, 22);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public LayoutDashboardBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 23 is the root plus the 22 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 23, sIncludes, sViewsWithIds));
    }
    private LayoutDashboardBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the field-name order of the superclass constructor, not the slot order.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[18]
            , (android.widget.Button) bindings[22]
            , (android.widget.Button) bindings[20]
            , (android.widget.Button) bindings[21]
            , (android.widget.Button) bindings[17]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[10]
            , (android.widget.TextView) bindings[4]
            , (android.widget.LinearLayout) bindings[16]
            , (android.view.View) bindings[8]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.LinearLayout) bindings[19]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[12]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[2]
            );
        // When the card is included, this LinearLayout is the view that the including layout
        // refers to by the include's id.
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the root's marker tag; setRootTag then links the card root to this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // When the card is included, the rebind request goes through the containing dashboard
        // binding.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the card's only flag.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // The dashboard binding calls this from its own hasPendingBindings, so a pending card
            // keeps the parent reported as pending.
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
            // Every id returns true and the value is ignored.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields, so nothing here dirties the card.
        return false;
    }

    @Override
    protected void executeBindings() {
        // There are no expressions here, so a bind just clears the pending flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
