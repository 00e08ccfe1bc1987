/*
 * Concrete binding for fragment_bank_information. The public constructor has mapBindings walk the
 * root view once into a seventeen-slot array, where slot 0 is the root ScrollView and slots 1 to
 * 16 are the views keyed in sViewsWithIds. The private constructor casts each slot into the
 * matching parent field. With no layout variables or observable fields, the only state is
 * mDirtyFlags, guarded by synchronizing on this: invalidateAll sets it and asks for a rebind, and
 * executeBindings clears it without touching any view.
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

public class FragmentBankInformationBindingImpl extends FragmentBankInformationBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots follow the layout's order, from ll1 at 1 to progress_bar at 16, and every number
        // here must match a cast below; for example, btn_update maps to 15, and bindings[15] is
        // passed first as btnUpdate.
        sViewsWithIds.put(R.id.ll1, 1);
        sViewsWithIds.put(R.id.imageView3, 2);
        sViewsWithIds.put(R.id.iv_user, 3);
        sViewsWithIds.put(R.id.tv_user_name, 4);
        sViewsWithIds.put(R.id.tv_user_email, 5);
        sViewsWithIds.put(R.id.tv_user_mobnum, 6);
        sViewsWithIds.put(R.id.label_name, 7);
        sViewsWithIds.put(R.id.edt_name, 8);
        sViewsWithIds.put(R.id.label_account_num, 9);
        sViewsWithIds.put(R.id.edt_account_number, 10);
        sViewsWithIds.put(R.id.label_bank_name, 11);
        sViewsWithIds.put(R.id.edt_bank_name, 12);
        sViewsWithIds.put(R.id.label_ifsc_code, 13);
        sViewsWithIds.put(R.id.edt_bank_ifsc_code, 14);
        sViewsWithIds.put(R.id.btn_update, 15);
        sViewsWithIds.put(R.id.progress_bar, 16);
    }
    @NonNull
    private final ScrollView mboundView0;

    public FragmentBankInformationBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 17 is the sixteen mapped ids plus the root in slot 0.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 17, sIncludes, sViewsWithIds));
    }
    private FragmentBankInformationBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.Button) bindings[15]
            , (android.widget.EditText) bindings[10]
            , (android.widget.EditText) bindings[14]
            , (android.widget.EditText) bindings[12]
            , (android.widget.EditText) bindings[8]
            , (android.widget.ImageView) bindings[2]
            , (com.talnoria.tjr_driver.staticmethod.CircleAppCompatImageView) bindings[3]
            , (android.widget.TextView) bindings[9]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[13]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ProgressBar) bindings[16]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Storing this binding on the root lets DataBindingUtil return it for later lookups on the
        // same view.
        setRootTag(root);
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
            // Nonzero means invalidateAll ran since the last executeBindings, which is true for a
            // freshly built instance.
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
            // Nothing else runs here because the layout has no expressions; clearing the flag is
            // what makes hasPendingBindings report false afterward.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
