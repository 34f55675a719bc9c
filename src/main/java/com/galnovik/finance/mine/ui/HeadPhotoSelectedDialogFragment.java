/*
 * A bottom-sheet dialog that offers two ways to get a photo: take a new picture or pick one from
 * the gallery. The host registers a CallBack through setCallBack. Each option notifies that
 * callback, if one is set, and then dismisses the dialog. onCreate applies the dialog style,
 * onCreateView inflates the layout, pins the window to the bottom and makes its background
 * transparent, and onStart stretches the window to full width.
 */
package com.galnovik.finance.mine.ui;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.galnovik.finance.R;

public class HeadPhotoSelectedDialogFragment extends DialogFragment implements View.OnClickListener {

    public interface CallBack {
        void toTakePic();

        void toObtainFormGallery();
    }

    /**
     * May stay null; a click still dismisses the dialog but notifies nobody.
     */
    private CallBack callBack;

    public void setCallBack(CallBack callBack) {
        this.callBack = callBack;
    }

    /**
     * The arguments bundle is empty and serves only as a placeholder for future arguments.
     */
    public static HeadPhotoSelectedDialogFragment newInstance() {
        Bundle args = new Bundle();
        HeadPhotoSelectedDialogFragment fragment = new HeadPhotoSelectedDialogFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_fragment_head_photo_selected, container, false);
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        if (window != null) {
            WindowManager.LayoutParams lp = window.getAttributes();
            // The gravity is set on the window's attribute object in place, without a separate
            // setAttributes call.
            lp.gravity = Gravity.BOTTOM;
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        view.findViewById(R.id.tv_take_pic).setOnClickListener(this);
        view.findViewById(R.id.tv_obtain_from_gallery).setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The style is set in onCreate, before the dialog is created, so the custom bottom_dialog
        // theme takes effect.
        setStyle(DialogFragment.STYLE_NO_TITLE, R.style.bottom_dialog);
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        if (window != null) {
            // Done in onStart, when the dialog window exists, so the sheet spans the full width
            // and its height follows the content.
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    @Override
    public void onClick(View v) {
        // Both options call back before dismissing; any other id is ignored.
        switch (v.getId()) {
            case R.id.tv_take_pic:
                if (callBack != null) callBack.toTakePic();
                dismiss();
                break;
            case R.id.tv_obtain_from_gallery:
                if (callBack != null) callBack.toObtainFormGallery();
                dismiss();
                break;
            default:
                break;
        }
    }
}
