/*
 * Keeps the tab strip of activity_main in step with a MainViewModel. Setting the model, or a
 * change in its t LiveData, sets bits in mDirtyFlags and requests a rebind. executeBindings then
 * clears the flags, re-registers the LiveData observer and passes its current value to
 * initHomeTabs. All flag reads and writes happen under synchronized(this), and executeBindings
 * copies and zeroes the flags in one locked step, so a bit set during a pass survives for the next
 * pass.
 */
package com.tallerix.gdjx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tallerix.gdjx.R;

public class MainViewBindingImpl extends MainViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Only the pager needs an id lookup, and it gets slot 2 of the three-entry array that
        // mapBindings builds. The root sits at 0 and the tagged tabs view at 1.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pager, 2);
    }
    // views
    @NonNull
    private final com.qmuiteam.qmui.layout.QMUIRelativeLayout mboundView0;

    public MainViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private MainViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the number of observed fields, matching the single LiveData slot 0 used in
        // executeBindings.
        super(bindingComponent, root, 1
            , (com.tallerix.gdjx.ui.customview.NoScrollViewPager) bindings[2]
            , (com.qmuiteam.qmui.widget.tab.QMUITabSegment) bindings[1]
            );
        this.mboundView0 = (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        // The tags that marked these views for mapBindings are cleared once the views are
        // captured.
        this.tabs.setTag(null);
        setRootTag(root);
        // Scheduling a first rebind here makes initHomeTabs run once even before a view model is
        // set, in which case it receives a null value.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigns rather than ORs. 0x4 alone still passes the 0x7 test in executeBindings,
                // so every expression is recomputed.
                mDirtyFlags = 0x4L;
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
        // 2 is the id of the viewModel variable
        if (2 == variableId) {
            setViewModel((com.tallerix.gdjx.vms.MainViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.tallerix.gdjx.vms.MainViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Slot 0 is the t LiveData registered in executeBindings, so changes to its value
                // arrive here.
                return onChangeViewModelT((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelT(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelT, int fieldId) {
        // 0 is the id for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true tells the base class the change matters, so it schedules a rebind.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer viewModelTGetValue = null;
        com.tallerix.gdjx.vms.MainViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelT = null;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.t
                    viewModelT = viewModel.getT();
                }
                // Registering again on every pass moves the observer to the current model's
                // LiveData. When there is no model, passing null drops any earlier observer.
                updateLiveDataRegistration(0, viewModelT);


                if (viewModelT != null) {
                    // read viewModel.t.getValue()
                    viewModelTGetValue = viewModelT.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // Runs on any dirty bit. For example, after setViewModel the flags are 0x2, and 0x2 &
            // 0x7 is nonzero, so the new t value (or null) is handed to initHomeTabs.
            com.tallerix.gdjx.ui.BindingAdapterKt.initHomeTabs(this.tabs, viewModelTGetValue);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.t
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
