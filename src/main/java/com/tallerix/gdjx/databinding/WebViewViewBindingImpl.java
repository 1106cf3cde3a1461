/*
 * Binding for the web view screen that keeps the top bar, the pull-to-refresh layout and the
 * page-state view in step with six MutableLiveData fields of a WebViewViewModel. Each LiveData is
 * registered in a local-field slot from 0 to 5. When one of them changes, onFieldChange sets bit 1
 * << slot and a rebind follows. setViewModel sets 0x40 and invalidateAll sets 0x80, and every
 * group mask contains both bits, so a new model or the first pass refreshes every group.
 * executeBindings first reads the values for each dirty group and then passes them to the adapters
 * in BindingAdapterKt.
 */
package com.tallerix.gdjx.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.tallerix.gdjx.R;

/**
 * Binding for fragment_webview: the action bar, the pull-to-refresh layout and the page state view
 * follow the model's LiveData; the web view itself is only looked up by id.
 */
public class WebViewViewBindingImpl extends WebViewViewBinding {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // webview has an id but no expression, so it only fills slot 4 of the bindings array.
        sViewsWithIds.put(R.id.webview, 4);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout mboundView2;
    @NonNull
    private final com.qmuiteam.qmui.widget.QMUIEmptyView mboundView3;

    public WebViewViewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 mapped views: root at 0, topbar at 1, the refresh layout at 2, the empty view at 3,
        // webview at 4.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private WebViewViewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 6 local fields: the LiveData slots 0 to 5 listed in the flag mapping.
        super(bindingComponent, root, 6
            , (com.tallerix.gdjx.ui.customview.GedianActionBar) bindings[1]
            , (com.tallerix.gdjx.ui.customview.webview.X5JsWebView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView2 = (com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.qmuiteam.qmui.widget.QMUIEmptyView) bindings[3];
        this.mboundView3.setTag(null);
        this.topbar.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x80 is the first-pass bit. Because every mask includes it, the first
                // executeBindings reads all six LiveData and runs every adapter, even before a
                // model is set.
                mDirtyFlags = 0x80L;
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
            setViewModel((com.tallerix.gdjx.vms.WebViewViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setViewModel(@Nullable com.tallerix.gdjx.vms.WebViewViewModel ViewModel) {
        this.mViewModel = ViewModel;
        synchronized(this) {
            // The masks 0xc1, 0xc2, 0xc4, 0xc8 and 0xf0 each contain 0x40, so a new model makes
            // every group re-read and re-register its LiveData against that model.
            mDirtyFlags |= 0x40L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // 0 is the id for "all fields"; each slot sets its own flag bit (1 << localFieldId).
        if (localFieldId >= 0 && localFieldId < 6 && fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 1L << localFieldId;
            }
            // Example: a change in finishRefreshState (slot 5) sets 0x20, which only the 0xf0 mask
            // contains, so only the pull-refresh reads and bindPullViewData run again.
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Bits taken here are cleared, so a LiveData change that arrives during the pass sets
            // its bit again for the next rebind.
            mDirtyFlags = 0;
        }
        // The model is copied into a local once, so every group in this pass uses the same model
        // even if setViewModel runs meanwhile.
        com.tallerix.gdjx.vms.WebViewViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowActionbar = null;
        androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.base.BaseVM.PageStateLiveData> viewModelMPageStateLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowBackIcon = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelActionbarTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnablePullToRefresh = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelFinishRefreshState = null;
        boolean viewModelIsShowActionbarGetValueNot = false;
        com.tallerix.gdjx.base.BaseVM.PageStateLiveData viewModelMPageStateLiveDataGetValue = null;
        java.lang.Boolean viewModelIsShowBackIconGetValue = null;
        java.lang.String viewModelActionbarTitleGetValue = null;
        boolean viewModelEnablePullToRefreshGetValue = false;
        java.lang.Boolean viewModelFinishRefreshStateGetValue = null;
        com.qmuiteam.qmui.widget.pullRefreshLayout.QMUIPullRefreshLayout.OnPullListener viewModelPullRefreshListener = null;
        android.view.View.OnClickListener viewModelLoadStateClickListener = null;

        // 0xff covers all eight bits, so any dirty bit leads into the read phase.
        if ((dirtyFlags & 0xffL) != 0) {
            // Example with no model: the LiveData stays null, slot 0 is registered with null, and
            // safeUnbox turns the missing value into false, so the negated value passed to
            // bindGone is true.
            if ((dirtyFlags & 0xc1L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isShowActionbar
                        viewModelIsShowActionbar = viewModel.isShowActionbar();
                    }
                    updateLiveDataRegistration(0, viewModelIsShowActionbar);
                    // read !safeUnbox(viewModel.isShowActionbar.getValue())
                    viewModelIsShowActionbarGetValueNot = !androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowActionbar != null ? viewModelIsShowActionbar.getValue() : null);
            }
            // Page state and its click listener share the 0xc2 mask, so a page-state change also
            // re-reads loadStateClickListener below, and bindState receives both from the same
            // pass.
            if ((dirtyFlags & 0xc2L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.mPageStateLiveData
                        viewModelMPageStateLiveData = viewModel.getMPageStateLiveData();
                    }
                    updateLiveDataRegistration(1, viewModelMPageStateLiveData);
                    if (viewModelMPageStateLiveData != null) {
                        viewModelMPageStateLiveDataGetValue = viewModelMPageStateLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0xc4L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.isShowBackIcon
                        viewModelIsShowBackIcon = viewModel.isShowBackIcon();
                    }
                    updateLiveDataRegistration(2, viewModelIsShowBackIcon);
                    if (viewModelIsShowBackIcon != null) {
                        viewModelIsShowBackIconGetValue = viewModelIsShowBackIcon.getValue();
                    }
            }
            if ((dirtyFlags & 0xc8L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.actionbarTitle
                        viewModelActionbarTitle = viewModel.getActionbarTitle();
                    }
                    updateLiveDataRegistration(3, viewModelActionbarTitle);
                    if (viewModelActionbarTitle != null) {
                        viewModelActionbarTitleGetValue = viewModelActionbarTitle.getValue();
                    }
            }
            // The two refresh LiveData sit in slots 4 and 5 under the one mask 0xf0. A change in
            // either one re-reads both values and the listener, so bindPullViewData always gets
            // all three together.
            if ((dirtyFlags & 0xf0L) != 0) {
                    if (viewModel != null) {
                        // read viewModel.enablePullToRefresh, finishRefreshState, pullRefreshListener
                        viewModelEnablePullToRefresh = viewModel.getEnablePullToRefresh();
                        viewModelFinishRefreshState = viewModel.getFinishRefreshState();
                        viewModelPullRefreshListener = viewModel.getPullRefreshListener();
                    }
                    updateLiveDataRegistration(4, viewModelEnablePullToRefresh);
                    updateLiveDataRegistration(5, viewModelFinishRefreshState);
                    // A missing LiveData or a null value becomes false here, while
                    // finishRefreshState is passed on as a nullable Boolean.
                    viewModelEnablePullToRefreshGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnablePullToRefresh != null ? viewModelEnablePullToRefresh.getValue() : null);
                    if (viewModelFinishRefreshState != null) {
                        viewModelFinishRefreshStateGetValue = viewModelFinishRefreshState.getValue();
                    }
            }
            // The model is checked here because this read has no LiveData to register. Without a
            // model the listener stays null.
            if ((dirtyFlags & 0xc2L) != 0 && viewModel != null) {
                    // read viewModel.loadStateClickListener
                    viewModelLoadStateClickListener = viewModel.getLoadStateClickListener();
            }
        }
        // batch finished
        if ((dirtyFlags & 0xc1L) != 0) {
            // bindGone receives the negated flag, so an isShowActionbar value of true passes
            // false.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindGone(this.topbar, viewModelIsShowActionbarGetValueNot);
        }
        if ((dirtyFlags & 0xc8L) != 0) {
            // A null LiveData or a null value passes null as the title.
            this.topbar.setActionBarTitle(viewModelActionbarTitleGetValue);
        }
        // This runs again on a back-icon change, a new model or the first pass. The model passed
        // along with the back-icon value may be null.
        if ((dirtyFlags & 0xc4L) != 0) {
            // The model itself is the action bar's click listener.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindOnclick(this.topbar, viewModel, viewModelIsShowBackIconGetValue);
        }
        if ((dirtyFlags & 0xf0L) != 0) {
            com.tallerix.gdjx.ui.BindingAdapterKt.bindPullViewData(this.mboundView2, viewModelEnablePullToRefreshGetValue, viewModelPullRefreshListener, viewModelFinishRefreshStateGetValue);
        }
        if ((dirtyFlags & 0xc2L) != 0) {
            // The state value and the listener were both read under 0xc2 in this pass, so they
            // always belong to the same model.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindState(this.mboundView3, viewModelMPageStateLiveDataGetValue, viewModelLoadStateClickListener);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): viewModel.isShowActionbar
        flag 1 (0x2L): viewModel.mPageStateLiveData
        flag 2 (0x4L): viewModel.isShowBackIcon
        flag 3 (0x8L): viewModel.actionbarTitle
        flag 4 (0x10L): viewModel.enablePullToRefresh
        flag 5 (0x20L): viewModel.finishRefreshState
        flag 6 (0x40L): viewModel
        flag 7 (0x80L): null
    flag mapping end*/
}
