/*
 * Concrete binding that writes the phone number of the bound UserBean into the layout's root
 * TextView. setData stores the bean, sets dirty bit 0x1 and asks for a rebind. executeBindings
 * later takes and clears the dirty bits under the lock. If the data bit or the first-pass bit 0x2
 * is set, it writes the number, and a null bean or a null number leaves the text null.
 */
package com.tallerix.gdjx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

/**
 * Binding for item_login_input_phone: the root TextView shows data.phoneNumber.
 */
public class ItemLoginInputPhoneDataBindingImpl extends ItemLoginInputPhoneDataBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final android.widget.TextView mboundView0;

    public ItemLoginInputPhoneDataBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The root is the only mapped view, so the bindings array has one slot, and that slot
        // holds the TextView.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 1, sIncludes, sViewsWithIds));
    }
    private ItemLoginInputPhoneDataBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero local fields means nothing inside UserBean is observed, so a changed number shows
        // only after setData is called again.
        super(bindingComponent, root, 0
            );
        this.mboundView0 = (android.widget.TextView) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 marks the first full pass. It is part of the 0x3 mask, so executeBindings
                // writes the text even while mData is still null.
                mDirtyFlags = 0x2L;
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
        boolean variableSet = true;
        // 1 is the id of the data variable
        if (1 == variableId) {
            setData((com.tallerix.gdjx.dbdao.UserBean) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setData(@Nullable com.tallerix.gdjx.dbdao.UserBean Data) {
        this.mData = Data;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // 1 is the id of the data property, the same id that setVariable checks.
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits are read and cleared under the lock, so a setData that lands during this pass
            // sets its bit again and gets its own rebind.
            mDirtyFlags = 0;
        }
        com.tallerix.gdjx.dbdao.UserBean data = mData;
        java.lang.String dataPhoneNumber = null;

        // Example: after invalidateAll only 0x2 is set, 0x2 & 0x3 is nonzero, and with no data set
        // the TextView is given null.
        if ((dirtyFlags & 0x3L) != 0) {

                if (data != null) {
                    // read data.phoneNumber
                    dataPhoneNumber = data.getPhoneNumber();
                }
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView0, dataPhoneNumber);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
