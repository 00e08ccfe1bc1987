/*
 * Binds the views of the car information screen. The static block gives 28 view ids fixed slots,
 * the public constructor has mapBindings fill an array of 29 views from the inflated tree, and the
 * private constructor casts those slots into the superclass fields. The layout has no variables or
 * observed fields, so the dirty flag is the only state. invalidateAll sets it and schedules a
 * rebind, hasPendingBindings reports it, and executeBindings only clears it.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public class FragmentCarInformationBindingImpl extends FragmentCarInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The layout has no include tags, so mapBindings gets no included layouts and inflates no
        // child bindings.
        sIncludes = null;
        // Slots 1 to 28 follow this map and slot 0 is the root.
        sViewsWithIds = new SparseIntArray();
        // ll1 in slot 1 is passed to the superclass as a ConstraintLayout, so a view with this id
        // of any other type would make that cast throw ClassCastException.
        sViewsWithIds.put(R.id.ll1, 1);
        sViewsWithIds.put(R.id.imageView3, 2);
        sViewsWithIds.put(R.id.iv_user, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_user_email, 5);
        sViewsWithIds.put(R.id.tv_user_mobnum, 6);
        sViewsWithIds.put(R.id.label_car_type, 7);
        sViewsWithIds.put(R.id.car_type_spinner, 8);
        sViewsWithIds.put(R.id.label_car_brand, 9);
        sViewsWithIds.put(R.id.car_brand_spinner, 10);
        sViewsWithIds.put(R.id.label_car_model, 11);
        sViewsWithIds.put(R.id.car_model_spinner, 12);
        sViewsWithIds.put(R.id.label_car_license, 13);
        sViewsWithIds.put(R.id.edt_car_license, 14);
        sViewsWithIds.put(R.id.label_seats_count, 15);
        sViewsWithIds.put(R.id.car_capacity_spinner, 16);
        sViewsWithIds.put(R.id.label_wifi, 17);
        sViewsWithIds.put(R.id.car_wifi_spinner, 18);
        sViewsWithIds.put(R.id.label_color, 19);
        sViewsWithIds.put(R.id.car_color_spinner, 20);
        sViewsWithIds.put(R.id.label_ac, 21);
        sViewsWithIds.put(R.id.car_ac_spinner, 22);
        sViewsWithIds.put(R.id.label_seat_belt, 23);
        sViewsWithIds.put(R.id.car_seat_belt_spinner, 24);
        sViewsWithIds.put(R.id.label_airbag, 25);
        // The slot number, not the id name, decides the field: slot 26 is read as the third
        // constructor argument, right after slot 22.
        sViewsWithIds.put(R.id.car_air_bags_spinner_spinner, 26);
        sViewsWithIds.put(R.id.btn_update, 27);
        sViewsWithIds.put(R.id.progress_bar, 28);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentCarInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 29 is the root plus the 28 ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 29, sIncludes, sViewsWithIds));
    }
    private FragmentCarInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts follow the field-name order of the superclass constructor, so the slot numbers
        // jump around. A wrong index would place a Spinner in another Spinner's field.
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[27]
            , (android.widget.Spinner) bindings[22]
            , (android.widget.Spinner) bindings[26]
            , (android.widget.Spinner) bindings[10]
            , (android.widget.Spinner) bindings[16]
            , (android.widget.Spinner) bindings[20]
            , (android.widget.Spinner) bindings[12]
            , (android.widget.Spinner) bindings[24]
            , (android.widget.Spinner) bindings[8]
            , (android.widget.Spinner) bindings[18]
            , (android.widget.EditText) bindings[14]
            , (android.widget.ImageView) bindings[2]
            , (com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[19]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[15]
            , (android.widget.TextView) bindings[17]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[28]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        // The root is a ScrollView, as in fragment_bank_information.
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the marker tag on the root that mapBindings used to find it; setRootTag then
        // stores this binding on the root so a later bind on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Runs on every construction. It overwrites the all-ones initial flag with 0x1 and
        // schedules the first bind, which here only clears the flag.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // The flag is written under the binding's lock, as executeBindings and hasPendingBindings
        // also take it when they clear or read the flag.
        synchronized(this) {
                // 0x1 is the layout's only flag, so any nonzero value means one bind is pending.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Stays true from invalidateAll until executeBindings has cleared the flag.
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
            // Every id gets true and the value is dropped, since there is no field to store it in.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing is observed, so no change report ever marks this binding dirty.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Only clears the flag; the views keep whatever the fragment itself sets on them.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
