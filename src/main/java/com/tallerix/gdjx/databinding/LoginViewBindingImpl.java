/*
 * Connects a login screen's views to a LoginViewModel's LiveData fields. It pushes field values
 * into the views, writes checkbox and text edits back into the LiveData, and turns view clicks
 * into view-model calls. Each LiveData sits in a numbered observation slot (0 to 14) that owns one
 * bit of mDirtyFlags. Bit 0x8000 marks a new view model and bit 0x10000 marks a full refresh.
 * onFieldChange and setViewModel set bits, and executeBindings takes and clears them all under the
 * object lock, then re-reads and re-applies only the parts whose bits were set. The constructor
 * must run invalidateAll so that the first pass wires every listener.
 */
package com.tallerix.gdjx.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tallerix.gdjx.R;
import com.tallerix.gdjx.generated.callback.OnClickListener;
import com.tallerix.gdjx.ui.BindingAdapterKt;
import com.tallerix.gdjx.vms.LoginViewModel;

/**
 * Implements the click Listener interface so that one method, _internalCallbackOnClick, can serve
 * all seven click handlers; each handler is told apart by the number it was built with.
 */
public class LoginViewBindingImpl extends LoginViewBinding implements com.tallerix.gdjx.generated.callback.OnClickListener.Listener {

    /**
     * Null because this layout includes no other binding layouts, so mapBindings has no included
     * layouts to resolve.
     */
    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps layout ids of views that have no binding expressions to their slots in the bindings
     * array, so the superclass can still be handed those views.
     */
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 14 to 17 come after the bound views, which use slots 0 to 13, and this is why
        // mapBindings is asked for 18 slots in total.
        sViewsWithIds.put(R.id.ll_input_1, 14);
        sViewsWithIds.put(R.id.ivPhone, 15);
        sViewsWithIds.put(R.id.ll_input_2, 16);
        sViewsWithIds.put(R.id.ll_info, 17);
    }
    // views
    @NonNull
    private final com.qmuiteam.qmui.layout.QMUIRelativeLayout mboundView0;
    /**
     * Checkbox that is two-way bound to viewModel.isChecked: setValue pushes the LiveData into it,
     * and mboundView10valueAttrChanged pulls its state back out.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatCheckBox mboundView10;
    @NonNull
    private final android.widget.TextView mboundView11;
    @NonNull
    private final android.widget.TextView mboundView12;
    /**
     * List whose data comes from phoneRvInitData and whose visibility is passed to bindGone as the
     * negation of isShowMoreSelection.
     */
    @NonNull
    private final androidx.recyclerview.widget.RecyclerView mboundView13;
    /**
     * Phone-number field that is two-way bound to viewModel.phoneNumber and also gets the view
     * model's phoneNumberInputListener.
     */
    @NonNull
    private final androidx.appcompat.widget.AppCompatEditText mboundView2;
    @NonNull
    private final android.widget.ImageView mboundView3;
    /**
     * Message-code field that is two-way bound to viewModel.msgCode and also gets the view model's
     * msgCodeInputListener.
     */
    @NonNull
    private final android.widget.EditText mboundView4;
    @NonNull
    private final android.widget.TextView mboundView5;
    @NonNull
    private final android.widget.TextView mboundView7;
    @NonNull
    private final android.widget.TextView mboundView8;
    // listeners
    @Nullable
    private final android.view.View.OnClickListener mCallback6;
    /**
     * Each click listener is built once in the constructor and attached only in the full-refresh
     * pass. Handlers read mViewModel when the click happens, so a later setViewModel needs no
     * rewiring.
     */
    @Nullable
    private final android.view.View.OnClickListener mCallback2;
    @Nullable
    private final android.view.View.OnClickListener mCallback5;
    @Nullable
    private final android.view.View.OnClickListener mCallback1;
    @Nullable
    private final android.view.View.OnClickListener mCallback4;
    @Nullable
    private final android.view.View.OnClickListener mCallback7;
    @Nullable
    private final android.view.View.OnClickListener mCallback3;
    // Inverse Binding Event Handlers
    private androidx.databinding.InverseBindingListener mboundView10valueAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Runs when the checkbox value changes and copies it into viewModel.isChecked. The write
        // reaches onFieldChange slot 0, which sets bit 0x1, so the next executeBindings pushes
        // that same value back into the checkbox.
        @Override
        public void onChange() {
            // Inverse of viewModel.isChecked
            //         is viewModel.isChecked.setValue((java.lang.Boolean) callbackArg_0)
            java.lang.Boolean callbackArg_0 = BindingAdapterKt.getValue(mboundView10);
            // localize variables for thread safety
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.isChecked
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelChecked = null;
            // viewModel.isChecked != null
            boolean viewModelCheckedJavaLangObjectNull = false;



            // If no view model has been set yet, the user's change is dropped, and the view keeps
            // a value that no LiveData holds.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                // The LiveData is looked up on every change instead of being cached, so a view
                // model that replaces its LiveData instance still gets the write.
                viewModelChecked = viewModel.isChecked();

                viewModelCheckedJavaLangObjectNull = (viewModelChecked) != (null);
                if (viewModelCheckedJavaLangObjectNull) {




                    // setValue must run on the main thread, and that holds here because view
                    // change callbacks arrive on it.
                    viewModelChecked.setValue(((java.lang.Boolean) callbackArg_0));
                }
            }
        }
    };
    /**
     * Text watcher target for the phone field. Each edit is written into viewModel.phoneNumber,
     * which marks slot 2 (bit 0x4), and the next pass calls setText with that same string.
     */
    private androidx.databinding.InverseBindingListener mboundView2androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phoneNumber
            //         is viewModel.phoneNumber.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView2);
            // localize variables for thread safety
            // viewModel.phoneNumber != null
            boolean viewModelPhoneNumberJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phoneNumber
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber1 = null;



            // With a null view model or a null phoneNumber LiveData, the edit is not stored
            // anywhere.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelPhoneNumber1 = viewModel.getPhoneNumber();

                viewModelPhoneNumberJavaLangObjectNull = (viewModelPhoneNumber1) != (null);
                if (viewModelPhoneNumberJavaLangObjectNull) {




                    viewModelPhoneNumber1.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
    /**
     * Text watcher target for the message-code field. Each edit goes into viewModel.msgCode (slot
     * 9, bit 0x200), following the same round trip as the phone field.
     */
    private androidx.databinding.InverseBindingListener mboundView4androidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.msgCode
            //         is viewModel.msgCode.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(mboundView4);
            // localize variables for thread safety
            // viewModel.msgCode != null
            boolean viewModelMsgCodeJavaLangObjectNull = false;
            // viewModel
            LoginViewModel viewModel = mViewModel;
            // viewModel.msgCode
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMsgCode1 = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {




                viewModelMsgCode1 = viewModel.getMsgCode();

                viewModelMsgCodeJavaLangObjectNull = (viewModelMsgCode1) != (null);
                if (viewModelMsgCodeJavaLangObjectNull) {




                    // The string from getTextString is stored as it is, and empty input gives
                    // whatever that adapter returns for empty text.
                    viewModelMsgCode1.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };

    /**
     * Public entry point. mapBindings walks the inflated tree under root and fills an 18-slot
     * array, using sViewsWithIds for views found by id.
     */
    public LoginViewBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built before the private constructor runs, so every bindings[i] used there
        // is already resolved.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 18, sIncludes, sViewsWithIds));
    }
    /**
     * Splits the bindings array between the superclass, which takes the views it declares, and the
     * private mboundView fields of this class.
     */
    private LoginViewBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 15 is the number of LiveData observation slots, one for each case in onFieldChange (0 to
        // 14). Adding an observed field means raising it and adding a case and a bit.
        super(bindingComponent, root, 15
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[15]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[17]
            , (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[14]
            , (com.qmuiteam.qmui.layout.QMUILinearLayout) bindings[16]
            , (com.tallerix.gdjx.ui.customview.GedianActionBar) bindings[1]
            , (com.google.android.material.imageview.ShapeableImageView) bindings[9]
            );
        // Each bound view's tag is cleared because mapBindings has already used it to find the
        // view, and leaving it set would make the tag look like app data.
        this.btSubmit.setTag(null);
        this.mboundView0 = (com.qmuiteam.qmui.layout.QMUIRelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView10 = (androidx.appcompat.widget.AppCompatCheckBox) bindings[10];
        this.mboundView10.setTag(null);
        this.mboundView11 = (android.widget.TextView) bindings[11];
        this.mboundView11.setTag(null);
        this.mboundView12 = (android.widget.TextView) bindings[12];
        this.mboundView12.setTag(null);
        this.mboundView13 = (androidx.recyclerview.widget.RecyclerView) bindings[13];
        this.mboundView13.setTag(null);
        this.mboundView2 = (androidx.appcompat.widget.AppCompatEditText) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (android.widget.ImageView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (android.widget.EditText) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (android.widget.TextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView7 = (android.widget.TextView) bindings[7];
        this.mboundView7.setTag(null);
        this.mboundView8 = (android.widget.TextView) bindings[8];
        this.mboundView8.setTag(null);
        this.topbar.setTag(null);
        this.wxlogin.setTag(null);
        // Tags the root view with this binding, so the binding can be looked up from the view
        // later.
        setRootTag(root);
        // listeners
        mCallback6 = new OnClickListener(this, 6);
        // The numbers 1 to 7 given here are the case labels in _internalCallbackOnClick, so a
        // renumbered handler must change in both places.
        mCallback2 = new OnClickListener(this, 2);
        mCallback5 = new OnClickListener(this, 5);
        mCallback1 = new OnClickListener(this, 1);
        mCallback4 = new OnClickListener(this, 4);
        mCallback7 = new OnClickListener(this, 7);
        mCallback3 = new OnClickListener(this, 3);
        // Replaces the field's all-ones starting value with just the full-refresh bit and
        // schedules the first executeBindings pass.
        invalidateAll();
    }

    /**
     * Marks everything for re-evaluation and asks for a rebind on the next frame.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assigning instead of OR-ing loses nothing, because every check in
                // executeBindings includes 0x10000, so this one bit runs every block and also
                // wires the listeners.
                mDirtyFlags = 0x10000L;
        }
        // Called outside the lock. Only the flag write needs the lock, and requestRebind schedules
        // the pass rather than running it here.
        requestRebind();
    }

    /**
     * Reports whether a rebind is waiting, judged only by this binding's own flags, since it has
     * no included child bindings.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit counts. For example, after a phoneNumber change only 0x4 is set, and
            // that alone returns true.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    /**
     * Generic setter that looks up a variable by its id. It returns false for ids this layout does
     * not declare, so a caller can tell the variable was not applied.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the viewModel variable, the same id that setViewModel passes to
        // notifyPropertyChanged.
        if (2 == variableId) {
            setViewModel((com.tallerix.gdjx.vms.LoginViewModel) variable);
        }
        else {
            // A non-matching id leaves the binding untouched; the passed object is not stored.
            variableSet = false;
        }
            return variableSet;
    }

    /**
     * Swaps in a new view model. All 15 LiveData slots are read from the new object on the next
     * pass.
     */
    @Override
    public void setViewModel(@Nullable com.tallerix.gdjx.vms.LoginViewModel ViewModel) {
        // The field is written outside the lock, so a click that fires at the same moment may
        // still see the old view model.
        this.mViewModel = ViewModel;
        synchronized(this) {
            // 0x8000 is part of every block mask (for example 0x18004 = 0x10000 | 0x8000 | 0x4),
            // so each LiveData is re-fetched and re-registered. The listener wiring, which is
            // gated by 0x10000 alone, is skipped.
            mDirtyFlags |= 0x8000L;
        }
        // Notifies anything observing this binding's own viewModel property, then schedules the
        // rebind.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    /**
     * Called when an observed LiveData in slot localFieldId changes. It dispatches on the slot
     * number that updateLiveDataRegistration used for that LiveData in executeBindings.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The casts match the registrations: slot 4 holds ActionBarLiveData, slot 8 holds
        // ListViewBindData, and the rest hold Boolean, String or Integer exactly as registered.
        switch (localFieldId) {
            case 0 :
                return onChangeViewModelChecked((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 1 :
                return onChangeViewModelEnableLoginBt((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 2 :
                return onChangeViewModelPhoneNumber((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeViewModelMsgViewBg((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 4 :
                return onChangeViewModelMActionBarLiveData((androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.ActionBarLiveData>) object, fieldId);
            case 5 :
                return onChangeViewModelEnableVioceCodeBt((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeViewModelSendMsgCodeBtTitle((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 7 :
                return onChangeViewModelSendVoiceCodeTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 8 :
                return onChangeViewModelPhoneRvInitData((androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.ListViewBindData>) object, fieldId);
            case 9 :
                return onChangeViewModelMsgCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 10 :
                return onChangeViewModelEnableMsgCodeBt((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 11 :
                return onChangeViewModelIsShowClear((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 12 :
                return onChangeViewModelIsShowMoreSelection((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 13 :
                return onChangeViewModelLoginBtTextColor((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 14 :
                return onChangeViewModelLoginBtBg((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
        }
        // An unknown slot is ignored and no rebind is requested.
        return false;
    }
    /**
     * Slot 0 handler. Every handler follows the same pattern: set bit 1 << slot and report true so
     * that a rebind is scheduled.
     */
    private boolean onChangeViewModelChecked(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelChecked, int fieldId) {
        // Only fieldId 0, a change of the whole LiveData value, marks the slot dirty; any other id
        // returns false and nothing is re-applied.
        if (fieldId == 0) {
            synchronized(this) {
                    // The lock pairs with the snapshot in executeBindings, so a bit set during a
                    // pass survives for the next pass instead of being wiped.
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableLoginBt(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableLoginBt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneNumber(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelPhoneNumber, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMsgViewBg(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelMsgViewBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelMActionBarLiveData(androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.ActionBarLiveData> ViewModelMActionBarLiveData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableVioceCodeBt(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableVioceCodeBt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendMsgCodeBtTitle(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelSendMsgCodeBtTitle, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelSendVoiceCodeTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelSendVoiceCodeTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelPhoneRvInitData(androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.ListViewBindData> ViewModelPhoneRvInitData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 9 maps to bit 1 << 9 = 0x200, the bit that the msgCode blocks test with mask 0x18200.
     */
    private boolean onChangeViewModelMsgCode(androidx.lifecycle.MutableLiveData<java.lang.String> ViewModelMsgCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x200L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelEnableMsgCodeBt(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelEnableMsgCodeBt, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x400L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowClear(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowClear, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x800L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelIsShowMoreSelection(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ViewModelIsShowMoreSelection, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1000L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeViewModelLoginBtTextColor(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoginBtTextColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2000L;
            }
            return true;
        }
        return false;
    }
    /**
     * Slot 14 maps to the highest LiveData bit, 0x4000. The bit above it, 0x8000, is reserved for
     * the view model.
     */
    private boolean onChangeViewModelLoginBtBg(androidx.lifecycle.MutableLiveData<java.lang.Integer> ViewModelLoginBtBg, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4000L;
            }
            return true;
        }
        return false;
    }

    /**
     * Applies pending changes in two phases: first read each dirty LiveData and re-register its
     * slot, then write the gathered values into the views. A value left null because its block was
     * skipped is never used, since the write phase checks the same masks.
     */
    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes the flags and clears them in one locked step. A change that arrives after this
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Boolean viewModelCheckedGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelChecked = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableLoginBt = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhoneNumber = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelMsgViewBg = null;
        androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.ActionBarLiveData> viewModelMActionBarLiveData = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableVioceCodeBt = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelSendMsgCodeBtTitle = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelSendVoiceCodeTextColor = null;
        com.tallerix.gdjx.vms.LoginViewModel viewModel = mViewModel;
        androidx.lifecycle.MutableLiveData<com.tallerix.gdjx.ListViewBindData> viewModelPhoneRvInitData = null;
        com.tallerix.gdjx.ListViewBindData viewModelPhoneRvInitDataValue = null;
        java.lang.String viewModelPhoneNumberGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> viewModelMsgCode = null;
        com.tallerix.gdjx.ActionBarLiveData viewModelMActionBarLiveDataGetValue = null;
        com.tallerix.gdjx.utils.OnTextChangeListener viewModelGetPhoneNumberInputListener = null;
        java.lang.Boolean viewModelEnableMsgCodeBtGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelEnableMsgCodeBt = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowClear = null;
        java.lang.Integer viewModelLoginBtTextColorGetValue = null;
        java.lang.Integer viewModelLoginBtBgGetValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoginBtTextColor = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelIsShowMoreSelection = null;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> viewModelLoginBtBg = null;
        com.tallerix.gdjx.utils.OnTextChangeListener viewModelGetMsgCodeInputListener = null;
        java.lang.Integer viewModelMsgViewBgGetValue = null;
        java.lang.Boolean viewModelEnableLoginBtGetValue = null;
        java.lang.String viewModelMsgCodeGetValue = null;
        java.lang.Boolean viewModelIsShowClearGetValue = null;
        java.lang.Boolean viewModelIsShowMoreSelectionGetValue = null;
        java.lang.String viewModelSendMsgCodeBtTitleGetValue = null;
        java.lang.Integer viewModelSendVoiceCodeTextColorGetValue = null;
        java.lang.Boolean viewModelEnableVioceCodeBtGetValue = null;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVioceCodeBtGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowClearGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableMsgCodeBtGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowClearGetValueNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowMoreSelectionGetValue = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowMoreSelectionGetValueNot = false;
        boolean androidxDatabindingViewDataBindingSafeUnboxViewModelEnableLoginBtGetValue = false;

        // 0x1ffff covers all 17 bits, 15 slots plus 0x8000 and 0x10000, so this is true whenever
        // any bit was set.
        if ((dirtyFlags & 0x1ffffL) != 0) {


            // Each block runs for its own bit or for either of the two global bits. For isChecked,
            // 0x18001 = 0x10000 | 0x8000 | 0x1.
            if ((dirtyFlags & 0x18001L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isChecked
                        viewModelChecked = viewModel.isChecked();
                    }
                    // Points slot 0 at the current LiveData instance. When the view model or its
                    // field is null this passes null, which stops observing the old instance.
                    updateLiveDataRegistration(0, viewModelChecked);


                    // A null LiveData leaves the value null, and setValue later receives null.
                    if (viewModelChecked != null) {
                        // read viewModel.isChecked.getValue()
                        viewModelCheckedGetValue = viewModelChecked.getValue();
                    }
            }
            // safeUnbox below turns a null Boolean into false, so a missing view model or LiveData
            // leaves btSubmit disabled.
            if ((dirtyFlags & 0x18002L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableLoginBt
                        viewModelEnableLoginBt = viewModel.getEnableLoginBt();
                    }
                    updateLiveDataRegistration(1, viewModelEnableLoginBt);


                    if (viewModelEnableLoginBt != null) {
                        // read viewModel.enableLoginBt.getValue()
                        viewModelEnableLoginBtGetValue = viewModelEnableLoginBt.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableLoginBt.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableLoginBtGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableLoginBtGetValue);
            }
            if ((dirtyFlags & 0x18004L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneNumber
                        viewModelPhoneNumber = viewModel.getPhoneNumber();
                    }
                    updateLiveDataRegistration(2, viewModelPhoneNumber);


                    if (viewModelPhoneNumber != null) {
                        // read viewModel.phoneNumber.getValue()
                        viewModelPhoneNumberGetValue = viewModelPhoneNumber.getValue();
                    }
            }
            if ((dirtyFlags & 0x18008L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.msgViewBg
                        viewModelMsgViewBg = viewModel.getMsgViewBg();
                    }
                    updateLiveDataRegistration(3, viewModelMsgViewBg);


                    if (viewModelMsgViewBg != null) {
                        // read viewModel.msgViewBg.getValue()
                        viewModelMsgViewBgGetValue = viewModelMsgViewBg.getValue();
                    }
            }
            if ((dirtyFlags & 0x18010L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.mActionBarLiveData
                        viewModelMActionBarLiveData = viewModel.getMActionBarLiveData();
                    }
                    updateLiveDataRegistration(4, viewModelMActionBarLiveData);


                    if (viewModelMActionBarLiveData != null) {
                        // read viewModel.mActionBarLiveData.getValue()
                        viewModelMActionBarLiveDataGetValue = viewModelMActionBarLiveData.getValue();
                    }
            }
            if ((dirtyFlags & 0x18020L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableVioceCodeBt
                        viewModelEnableVioceCodeBt = viewModel.getEnableVioceCodeBt();
                    }
                    updateLiveDataRegistration(5, viewModelEnableVioceCodeBt);


                    if (viewModelEnableVioceCodeBt != null) {
                        // read viewModel.enableVioceCodeBt.getValue()
                        viewModelEnableVioceCodeBtGetValue = viewModelEnableVioceCodeBt.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableVioceCodeBt.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVioceCodeBtGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableVioceCodeBtGetValue);
            }
            // No safeUnbox is used here; a null title reaches setText as null.
            if ((dirtyFlags & 0x18040L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendMsgCodeBtTitle
                        viewModelSendMsgCodeBtTitle = viewModel.getSendMsgCodeBtTitle();
                    }
                    updateLiveDataRegistration(6, viewModelSendMsgCodeBtTitle);


                    if (viewModelSendMsgCodeBtTitle != null) {
                        // read viewModel.sendMsgCodeBtTitle.getValue()
                        viewModelSendMsgCodeBtTitleGetValue = viewModelSendMsgCodeBtTitle.getValue();
                    }
            }
            if ((dirtyFlags & 0x18080L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.sendVoiceCodeTextColor
                        viewModelSendVoiceCodeTextColor = viewModel.getSendVoiceCodeTextColor();
                    }
                    updateLiveDataRegistration(7, viewModelSendVoiceCodeTextColor);


                    if (viewModelSendVoiceCodeTextColor != null) {
                        // read viewModel.sendVoiceCodeTextColor.getValue()
                        viewModelSendVoiceCodeTextColorGetValue = viewModelSendVoiceCodeTextColor.getValue();
                    }
            }
            // The two input listeners are plain getters and are not LiveData, so no slot is
            // registered. They are refreshed only when a view model is set or on a full refresh.
            if ((dirtyFlags & 0x18000L) != 0) {



                    if (viewModel != null) {
                        // read viewModel.phoneNumberInputListener
                        viewModelGetPhoneNumberInputListener = viewModel.getPhoneNumberInputListener();
                        // read viewModel.msgCodeInputListener
                        viewModelGetMsgCodeInputListener = viewModel.getMsgCodeInputListener();
                    }
            }
            // Slot 8 supplies the list data; a null value is passed to bindInitData as it is.
            if ((dirtyFlags & 0x18100L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.phoneRvInitData
                        viewModelPhoneRvInitData = viewModel.getPhoneRvInitData();
                    }
                    updateLiveDataRegistration(8, viewModelPhoneRvInitData);


                    if (viewModelPhoneRvInitData != null) {
                        // read viewModel.phoneRvInitData.getValue()
                        viewModelPhoneRvInitDataValue = viewModelPhoneRvInitData.getValue();
                    }
            }
            if ((dirtyFlags & 0x18200L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.msgCode
                        viewModelMsgCode = viewModel.getMsgCode();
                    }
                    updateLiveDataRegistration(9, viewModelMsgCode);


                    if (viewModelMsgCode != null) {
                        // read viewModel.msgCode.getValue()
                        viewModelMsgCodeGetValue = viewModelMsgCode.getValue();
                    }
            }
            if ((dirtyFlags & 0x18400L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.enableMsgCodeBt
                        viewModelEnableMsgCodeBt = viewModel.getEnableMsgCodeBt();
                    }
                    updateLiveDataRegistration(10, viewModelEnableMsgCodeBt);


                    if (viewModelEnableMsgCodeBt != null) {
                        // read viewModel.enableMsgCodeBt.getValue()
                        viewModelEnableMsgCodeBtGetValue = viewModelEnableMsgCodeBt.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.enableMsgCodeBt.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelEnableMsgCodeBtGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelEnableMsgCodeBtGetValue);
            }
            // The negation is computed after unboxing, so a null isShowClear value becomes false
            // and then true, and true is what bindGone receives for mboundView3.
            if ((dirtyFlags & 0x18800L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowClear
                        viewModelIsShowClear = viewModel.isShowClear();
                    }
                    updateLiveDataRegistration(11, viewModelIsShowClear);


                    if (viewModelIsShowClear != null) {
                        // read viewModel.isShowClear.getValue()
                        viewModelIsShowClearGetValue = viewModelIsShowClear.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowClear.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowClearGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowClearGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowClear.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowClearGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowClearGetValue;
            }
            // The mask 0x19000 is 0x18000 | 0x1000 for slot 12. As with isShowClear, a null value
            // ends up passed as true to bindGone.
            if ((dirtyFlags & 0x19000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.isShowMoreSelection
                        viewModelIsShowMoreSelection = viewModel.isShowMoreSelection();
                    }
                    updateLiveDataRegistration(12, viewModelIsShowMoreSelection);


                    if (viewModelIsShowMoreSelection != null) {
                        // read viewModel.isShowMoreSelection.getValue()
                        viewModelIsShowMoreSelectionGetValue = viewModelIsShowMoreSelection.getValue();
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowMoreSelection.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowMoreSelectionGetValue = androidx.databinding.ViewDataBinding.safeUnbox(viewModelIsShowMoreSelectionGetValue);
                    // read !androidx.databinding.ViewDataBinding.safeUnbox(viewModel.isShowMoreSelection.getValue())
                    androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowMoreSelectionGetValueNot = !androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowMoreSelectionGetValue;
            }
            // Mask 0x1a000 = 0x18000 | 0x2000 (slot 13); the Integer colour is passed on without
            // unboxing and may be null.
            if ((dirtyFlags & 0x1a000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginBtTextColor
                        viewModelLoginBtTextColor = viewModel.getLoginBtTextColor();
                    }
                    updateLiveDataRegistration(13, viewModelLoginBtTextColor);


                    if (viewModelLoginBtTextColor != null) {
                        // read viewModel.loginBtTextColor.getValue()
                        viewModelLoginBtTextColorGetValue = viewModelLoginBtTextColor.getValue();
                    }
            }
            // Mask 0x1c000 = 0x18000 | 0x4000 (slot 14), the last LiveData read.
            if ((dirtyFlags & 0x1c000L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.loginBtBg
                        viewModelLoginBtBg = viewModel.getLoginBtBg();
                    }
                    updateLiveDataRegistration(14, viewModelLoginBtBg);


                    if (viewModelLoginBtBg != null) {
                        // read viewModel.loginBtBg.getValue()
                        viewModelLoginBtBgGetValue = viewModelLoginBtBg.getValue();
                    }
            }
        }
        // batch finished
        if ((dirtyFlags & 0x1c000L) != 0) {

            // The write phase reuses the same masks as the read phase, so each view is written
            // only when its value was just read. Here btSubmit gets its background from loginBtBg.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindBgDrawable(this.btSubmit, viewModelLoginBtBgGetValue);
        }
        if ((dirtyFlags & 0x1a000L) != 0) {

            com.tallerix.gdjx.ui.BindingAdapterKt.bindTextColor(this.btSubmit, viewModelLoginBtTextColorGetValue);
        }
        if ((dirtyFlags & 0x18002L) != 0) {

            this.btSubmit.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableLoginBtGetValue);
        }
        // Runs only on a full refresh, in practice the first pass after the constructor. It
        // attaches the seven click listeners and the three inverse-binding listeners once.
        if ((dirtyFlags & 0x10000L) != 0) {

            this.btSubmit.setOnClickListener(mCallback3);
            // Hooks the checkbox to its inverse listener so that user toggles flow back into
            // isChecked.
            com.tallerix.gdjx.ui.BindingAdapterKt.valueAttrChanged(this.mboundView10, mboundView10valueAttrChanged);
            this.mboundView11.setOnClickListener(mCallback6);
            this.mboundView12.setOnClickListener(mCallback7);
            // Only the afterTextChanged slot is given, as the inverse listener; the three null
            // slots install no other callbacks.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView2, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView2androidTextAttrChanged);
            this.mboundView3.setOnClickListener(mCallback1);
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.mboundView4, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, mboundView4androidTextAttrChanged);
            this.mboundView5.setOnClickListener(mCallback2);
            this.mboundView8.setOnClickListener(mCallback4);
            this.wxlogin.setOnClickListener(mCallback5);
        }
        if ((dirtyFlags & 0x18001L) != 0) {

            // Pushes isChecked into the checkbox. After a user toggle, this receives the value
            // that was just written back.
            com.tallerix.gdjx.ui.BindingAdapterKt.setValue(this.mboundView10, viewModelCheckedGetValue);
        }
        if ((dirtyFlags & 0x18100L) != 0) {

            // Data is set before visibility; both calls target the same list, mboundView13.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindInitData(this.mboundView13, viewModelPhoneRvInitDataValue);
        }
        if ((dirtyFlags & 0x19000L) != 0) {

            // Receives the negated flag: with isShowMoreSelection true, false is passed; with it
            // false or null, true is passed.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindGone(this.mboundView13, androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowMoreSelectionGetValueNot);
        }
        if ((dirtyFlags & 0x18000L) != 0) {

            // Each field gets its own listener from the view model. Both are null when no view
            // model is set.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindTextChangeListener(this.mboundView2, viewModelGetPhoneNumberInputListener);
            com.tallerix.gdjx.ui.BindingAdapterKt.bindTextChangeListener(this.mboundView4, viewModelGetMsgCodeInputListener);
        }
        if ((dirtyFlags & 0x18004L) != 0) {

            // Writes the phone LiveData into the field. The library adapter returns without
            // touching the view when the text already matches, which stops the edit from looping
            // back.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, viewModelPhoneNumberGetValue);
        }
        if ((dirtyFlags & 0x18800L) != 0) {

            // The clear-input image gets the negation of isShowClear, while its clicks call
            // clearInput through callback 1.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindGone(this.mboundView3, androidxDatabindingViewDataBindingSafeUnboxViewModelIsShowClearGetValueNot);
        }
        if ((dirtyFlags & 0x18200L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, viewModelMsgCodeGetValue);
        }
        if ((dirtyFlags & 0x18008L) != 0) {

            com.tallerix.gdjx.ui.BindingAdapterKt.bindBgDrawable(this.mboundView5, viewModelMsgViewBgGetValue);
        }
        if ((dirtyFlags & 0x18400L) != 0) {

            // mboundView5 takes its enabled state from enableMsgCodeBt and its background and text
            // from msgViewBg and sendMsgCodeBtTitle, each under its own mask.
            this.mboundView5.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableMsgCodeBtGetValue);
        }
        if ((dirtyFlags & 0x18040L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, viewModelSendMsgCodeBtTitleGetValue);
        }
        if ((dirtyFlags & 0x18020L) != 0) {

            // One flag enables both mboundView7 and mboundView8, but only mboundView8 has a click
            // handler (callback 4, sendVoiceCode).
            this.mboundView7.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVioceCodeBtGetValue);
            this.mboundView8.setEnabled(androidxDatabindingViewDataBindingSafeUnboxViewModelEnableVioceCodeBtGetValue);
        }
        if ((dirtyFlags & 0x18080L) != 0) {

            com.tallerix.gdjx.ui.BindingAdapterKt.bindTextColor(this.mboundView8, viewModelSendVoiceCodeTextColorGetValue);
        }
        if ((dirtyFlags & 0x18010L) != 0) {

            // Passes the current ActionBarLiveData value to the top bar, which may be null if the
            // LiveData is unset.
            com.tallerix.gdjx.ui.BindingAdapterKt.bindActionbarData(this.topbar, viewModelMActionBarLiveDataGetValue);
        }
    }
    // callback impls
    @Override
    public final void _internalCallbackOnClick(int sourceId , android.view.View callbackArg_0) {
        // The clicked view in callbackArg_0 is not used. Each case reads mViewModel at click time
        // and does nothing when it is null, and an id outside 1 to 7 is ignored.
        switch(sourceId) {
            case 6: {
                // localize variables for thread safety
                // viewModel
                LoginViewModel viewModel = mViewModel;
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 6 comes from mboundView11.
                    viewModel.see1();
                }
                break;
            }
            case 2: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 2 comes from mboundView5, which can still be tapped only while
                    // enableMsgCodeBt keeps it enabled.
                    viewModel.sendMsgCode();
                }
                break;
            }
            case 5: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 5 comes from wxlogin, which has no enabled-state binding and so is
                    // always clickable.
                    viewModel.weChatLogin();
                }
                break;
            }
            case 1: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 1 comes from mboundView3, the image whose visibility follows
                    // isShowClear.
                    viewModel.clearInput();
                }
                break;
            }
            case 4: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 4 comes from mboundView8, which is enabled or disabled by
                    // enableVioceCodeBt.
                    viewModel.sendVoiceCode();
                }
                break;
            }
            case 7: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 7 comes from mboundView12.
                    viewModel.see2();
                }
                break;
            }
            case 3: {
                // localize variables for thread safety
                // viewModel != null
                boolean viewModelJavaLangObjectNull = false;
                // viewModel
                LoginViewModel viewModel = mViewModel;



                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {


                    // Case 3 comes from btSubmit, which only receives clicks while enableLoginBt
                    // holds it enabled.
                    viewModel.phoneNumberlogin();
                }
                break;
            }
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
