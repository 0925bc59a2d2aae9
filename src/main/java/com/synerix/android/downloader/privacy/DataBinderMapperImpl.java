/*
 * Maps the privacy module's four data-binding layouts to their binding classes. getDataBinder
 * first turns the layout resource id into a small local constant through layoutIds, then checks
 * the root view's tag before it builds the binding. getLayoutId goes the other way, from a tag
 * string back to the layout resource. Layouts outside the table give null or 0, so another mapper
 * can handle them.
 */
package com.synerix.android.downloader.privacy;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import app.databinding.AgreementBinding;
import app.databinding.LoginDialogBinding;
import app.databinding.PrivacyBottomSheetBinding;
import databinding.DataOfficerBinding;
import free.video.downloader.converter.music.R;

/**
 * The privacy module's mapper (the app's mapper lists it in collectDependencies): the login sheets
 * agreement_bottom_sheet and privacy_bottom_sheet, the "why log in" login_dialog and the data officer page.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    private static final int LAYOUT_AGREEMENTBOTTOMSHEET = 1;
    private static final int LAYOUT_PRIVACYBOTTOMSHEET = 2;
    private static final int LAYOUT_DATAOFFICER = 3;
    private static final int LAYOUT_LOGINDIALOG = 4;

    /**
     * Keyed by layout resource id. The values start at 1 because SparseIntArray.get returns 0 for
     * a missing key, and getDataBinder treats 0 as a layout this mapper does not handle.
     */
    private static final SparseIntArray layoutIds = new SparseIntArray(4);

    static {
        layoutIds.put(R.layout.agreement_bottom_sheet, LAYOUT_AGREEMENTBOTTOMSHEET);
        layoutIds.put(R.layout.privacy_bottom_sheet, LAYOUT_PRIVACYBOTTOMSHEET);
        layoutIds.put(R.layout.data_officer, LAYOUT_DATAOFFICER);
        layoutIds.put(R.layout.login_dialog, LAYOUT_LOGINDIALOG);
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        // Only layouts in the table are checked; any other id falls through to the null at the
        // end.
        if (localizedLayoutId > 0) {
            Object tag = view.getTag();
            // Data-binding layouts carry a tag such as layout/data_officer_0 on their root. A view
            // without one can't be matched, so this throws instead of returning null.
            if (tag == null) {
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case LAYOUT_AGREEMENTBOTTOMSHEET:
                    // The tag must match this layout's exact name, so a view from another layout
                    // passed under this id is rejected, with the received tag in the message.
                    if ("layout/agreement_bottom_sheet_0".equals(tag)) {
                        return new AgreementBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for agreement_bottom_sheet is invalid. Received: " + tag);
                case LAYOUT_PRIVACYBOTTOMSHEET:
                    if ("layout/privacy_bottom_sheet_0".equals(tag)) {
                        return new PrivacyBottomSheetBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for privacy_bottom_sheet is invalid. Received: " + tag);
                case LAYOUT_DATAOFFICER:
                    if ("layout/data_officer_0".equals(tag)) {
                        return new DataOfficerBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for data_officer is invalid. Received: " + tag);
                case LAYOUT_LOGINDIALOG:
                    if ("layout/login_dialog_0".equals(tag)) {
                        return new LoginDialogBinding(bindingComponent, view);
                    }
                    throw new IllegalArgumentException("The tag for login_dialog is invalid. Received: " + tag);
            }
        }
        return null;
    }

    @Override
    public ViewDataBinding getDataBinder(DataBindingComponent bindingComponent, View[] views, int layoutId) {
        // Only single-root layouts are mapped here, so a request with several views always gets
        // null.
        return null;
    }

    @Override
    public int getLayoutId(String tag) {
        if ("layout/agreement_bottom_sheet_0".equals(tag)) {
            return R.layout.agreement_bottom_sheet;
        }
        if ("layout/privacy_bottom_sheet_0".equals(tag)) {
            return R.layout.privacy_bottom_sheet;
        }
        if ("layout/data_officer_0".equals(tag)) {
            return R.layout.data_officer;
        }
        if ("layout/login_dialog_0".equals(tag)) {
            return R.layout.login_dialog;
        }
        // 0 is never a valid resource id, so it stands for a tag this module does not know.
        return 0;
    }

    @Override
    public String convertBrIdToString(int localId) {
        return null;
    }
}
