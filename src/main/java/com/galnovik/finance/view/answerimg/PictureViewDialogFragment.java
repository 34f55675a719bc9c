/*
 * Shows a list of image strings in a paged dialog with no title bar and a transparent background.
 * Callers use the three-argument show with the list, a fragment manager and a start index. Those
 * values sit in fields until onStart passes the list to the adapter and moves the pager to the
 * index. onCreateView inflates the layout and attaches a new adapter whose click listener
 * dismisses the dialog.
 */
package com.galnovik.finance.view.answerimg;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.galnovik.finance.R;

import java.util.ArrayList;
import java.util.List;

public class PictureViewDialogFragment extends DialogFragment {

    private ImgViewPagerAdapter imgViewPagerAdapter;
    private ViewPager vp_dialog_picture;
    private List<String> imgRes;
    private int currentIndex;

    public PictureViewDialogFragment() {
        // Empty constructor required for DialogFragment
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        // Window features must be requested before the dialog's content is set, which happens
        // after onCreateView returns.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 去掉默认的背景色
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        View view = inflater.inflate(R.layout.dialog_picture_view, container);

        vp_dialog_picture = (ViewPager) view.findViewById(R.id.vp_dialog_picture);
        initViewPager(vp_dialog_picture);
        return view;
    }

    private void initViewPager(ViewPager vp_dialog_picture) {
        imgViewPagerAdapter = new ImgViewPagerAdapter(getContext());
        vp_dialog_picture.setAdapter(imgViewPagerAdapter);
        imgViewPagerAdapter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PictureViewDialogFragment.this.dismiss();
            }
        });
    }

    /**
     * The fields are assigned after show is called, but the transaction that show commits runs
     * later, so onStart still sees them.
     */
    public void show(List<String> imgRes, FragmentManager fragmentManager, int currentIndex) {
        show(fragmentManager, "helloworld");
        // A null list becomes an empty one, so the adapter never receives null.
        this.imgRes = imgRes == null ? new ArrayList<>() : imgRes;
        this.currentIndex = currentIndex;
    }

    @Override
    public void onStart() {
        super.onStart();
        // This runs on every start, so coming back to the dialog reloads the list and resets the
        // page to currentIndex.
        imgViewPagerAdapter.setData(imgRes);
        vp_dialog_picture.setCurrentItem(currentIndex);
    }
}
