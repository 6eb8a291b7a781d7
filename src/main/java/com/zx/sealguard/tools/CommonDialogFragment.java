/*
 * The layout id and binder live in plain fields, not in fragment arguments, so only an instance
 * made by newInstance has them. After the system recreates the fragment, onCreate dismisses it and
 * onCreateView returns no view. The binder runs each time the view is inflated and receives the
 * fragment, so it can dismiss it.
 */
package com.zx.sealguard.tools;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * A dialog showing one layout; the binder wires its views once inflated. Made by SealDialogUtil.
 */
public class CommonDialogFragment extends DialogFragment {

    public interface OnBindView {
        void onBind(View view, CommonDialogFragment dialog);
    }

    private int layoutId;
    private OnBindView binder;

    static CommonDialogFragment newInstance(int layoutId, OnBindView binder) {
        CommonDialogFragment dialog = new CommonDialogFragment();
        dialog.layoutId = layoutId;
        dialog.binder = binder;
        return dialog;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // STYLE_NO_TITLE removes the dialog's title bar; theme 0 keeps the default theme for that
        // style.
        setStyle(STYLE_NO_TITLE, 0);
        // Recreated by the system without its binder: nothing to show.
        if (binder == null) {
            dismissAllowingStateLoss();
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (binder == null) {
            return null;
        }
        View view = inflater.inflate(layoutId, container, false);
        binder.onBind(view, this);
        return view;
    }
}
