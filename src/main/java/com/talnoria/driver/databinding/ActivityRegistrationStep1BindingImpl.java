/*
 * Concrete binding for registration step one, instantiated by the app's mapper through its public
 * constructor. mapBindings collects the LinearLayout root into slot 0 and the seven ids in
 * sViewsWithIds into slots 1 to 7. The private constructor casts each slot into the inherited
 * field of the same view. The layout has no variables, so a binding pass consists of clearing one
 * dirty flag.
 */
package com.talnoria.driver.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.talnoria.driver.R;

public class ActivityRegistrationStep1BindingImpl extends ActivityRegistrationStep1Binding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's view order. For example, edt_email is 1 and checkBox is 7,
        // which is why bindings[7] is the first argument in the super call.
        sViewsWithIds.put(R.id.edt_email, 1);
        sViewsWithIds.put(R.id.edt_name, 2);
        sViewsWithIds.put(R.id.edt_password, 3);
        sViewsWithIds.put(R.id.edt_licsense, 4);
        sViewsWithIds.put(R.id.edt_country_code, 5);
        sViewsWithIds.put(R.id.edt_phone_num, 6);
        sViewsWithIds.put(R.id.checkBox, 7);
    }
    @NonNull
    private final LinearLayout mboundView0;

    public ActivityRegistrationStep1BindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Eight covers the root slot plus seven ids, one more than the highest slot used.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private ActivityRegistrationStep1BindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (CheckBox) bindings[7]
            , (EditText) bindings[5]
            , (EditText) bindings[1]
            , (EditText) bindings[4]
            , (EditText) bindings[2]
            , (EditText) bindings[3]
            , (EditText) bindings[6]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        // Clears the root's layout tag after mapping, so the mapper rejects another bind on the
        // same view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // By this point the field initializer has set all ones, so this narrows the flags to 0x1
        // and schedules the single pass.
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
            // Reports a pass as due from construction until executeBindings resets the flag.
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
            // No view is updated by a pass, so only the flag is reset.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
