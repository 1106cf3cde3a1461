/*
 * Keeps the splash screen's QMUIEmptyView in step with a SplashViewModel. Setting the model, or a
 * change in its mPageStateLiveData, sets bits in mDirtyFlags and requests a rebind.
 * executeBindings clears the bits, observes that LiveData again, and passes its current value
 * together with the model's loadStateClickListener to bindState. Flags are touched only under
 * synchronized(this), and a pass copies and then zeroes them in one locked step, so a bit set
 * during a pass survives for the next one.
 */
package com.tallerix.gdjx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

public class SplashViewBindingImpl extends SplashViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No view needs an id lookup. The root reaches index 0 and emptyView index 1 of the
        // two-entry bindings array through their binding tags.
        sViewsWithIds = null;
    }
    // views
    @NonNull
    private final com.qmuiteam.qmui.layout.QMUIRelativeLayout mboundView0;

    public SplashViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private SplashViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 1 is the count of observed fields, matching LiveData slot 0.
        super(bindingComponent, root, 1
            , (com.qmuiteam.qmui.widget.QMUIEmptyView) bindings[1]
            );
        this.emptyView.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        setRootTag(root);
        // The first pass calls bindState even when no model is set, passing a null state and a
        // null listener.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone passes the 0x7 mask, so every expression is recomputed.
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
            setViewModel((com.tallerix.gdjx.vms.SplashViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.tallerix.gdjx.vms.SplashViewModel ViewModel) {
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
                // Slot 0 is the page-state LiveData registered in executeBindings.
                return onChangeViewModelMPageStateLiveData((androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.base.BaseVM.PageStateLiveData>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeViewModelMPageStateLiveData(androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.base.BaseVM.PageStateLiveData> ViewModelMPageStateLiveData, int fieldId) {
        // 0 is the id for "all fields"
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            // Returning true makes the base class schedule a rebind for the new value.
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
        android.view.View.OnClickListener viewModelLoadStateClickListener = null;
        androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.base.BaseVM.PageStateLiveData> viewModelMPageStateLiveData = null;
        com.tallerix.gdjx.base.BaseVM.PageStateLiveData viewModelMPageStateLiveDataGetValue = null;
        // The field is read once into a local, so the whole pass uses one model.
        com.tallerix.gdjx.vms.SplashViewModel viewModel = mViewModel;

        if ((dirtyFlags & 0x7L) != 0) {



                if (viewModel != null) {
                    // read viewModel.mPageStateLiveData
                    viewModelMPageStateLiveData = viewModel.getMPageStateLiveData();
                    // read viewModel.loadStateClickListener
                    viewModelLoadStateClickListener = viewModel.getLoadStateClickListener();
                }
                // Only the page-state LiveData is observed. The click listener comes from a plain
                // getter, so a new listener takes effect only when some flag triggers a rebind.
                // With no model, null removes any earlier observer.
                updateLiveDataRegistration(0, viewModelMPageStateLiveData);


                if (viewModelMPageStateLiveData != null) {
                    // read viewModel.mPageStateLiveData.getValue()
                    viewModelMPageStateLiveDataGetValue = viewModelMPageStateLiveData.getValue();
                }
        }
        if ((dirtyFlags & 0x7L) != 0) {

            // For example, a page-state change sets 0x1, and 0x1 & 0x7 is nonzero, so the new
            // value and the current listener reach bindState.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindState(this.emptyView, viewModelMPageStateLiveDataGetValue, viewModelLoadStateClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.mPageStateLiveData
        flag 1 (0x2L): viewModel
        flag 2 (0x4L): null
    flag mapping end*/
}
