/*
 * Shows one image in a transparent-themed dialog and turns a tap on it into a confirmed purchase
 * request. showImgUri stores the card id and image address before showing; a tap opens a second
 * confirmation dialog, whose confirm path closes both dialogs and hands the stored card id to the
 * buy listener.
 */
package com.galnovik.finance.mine.ui;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import com.galnovik.finance.R;
import com.galnovik.finance.mine.presenter.OnClickBuyListener;
import com.galnovik.finance.view.DialogUtils;
import com.galnovik.mvparm.util.GlideUtils;

public class CardActicateInfoDialog  extends Dialog {
    private ImageView iv_card_acticate_info;
    private String imageUri;
    private String card_id;

    /**
     * Optional; when null, confirming still closes both dialogs but nothing is reported.
     */
    private OnClickBuyListener onClickBuyListener;

    public OnClickBuyListener getOnClickBuyListener() {
        return onClickBuyListener;
    }

    public void setOnClickBuyListener(OnClickBuyListener onClickBuyListener) {
        this.onClickBuyListener = onClickBuyListener;
    }

    public CardActicateInfoDialog(Context context) {
        super(context, R.style.transparent_dialog);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_card_acticate_info);
        iv_card_acticate_info = (ImageView) findViewById(R.id.iv_card_acticate_info);
        iv_card_acticate_info.setOnClickListener(onClickListener);
        // Reads the imageUri field, which is why showImgUri must store it before show() triggers
        // creation.
        GlideUtils.load(getContext(),imageUri,iv_card_acticate_info);
    }

    public void showImgUri(String card_id,String imageUri){
        this.card_id=card_id;
        this.imageUri=imageUri;
        show();
        // The view is null until onCreate has run; after that, the new image is loaded into the
        // existing view here.
        if (iv_card_acticate_info!=null){
            GlideUtils.load(getContext(),imageUri,iv_card_acticate_info);
        }
    }

    private View.OnClickListener onClickListener=new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            final DialogUtils dialogUtils = new DialogUtils(getContext(), "继续","放弃");
            dialogUtils.setTitile("是否前往购买");
            dialogUtils.setOncheck(new DialogUtils.oncheck() {
                @Override
                public void confirm() {
                    dialogUtils.dismiss();
                    CardActicateInfoDialog.this.dismiss();
                    if (onClickBuyListener!=null) {
                        onClickBuyListener.onclickBuy(card_id);
                    }
                }

                @Override
                public void cancel() {
                    // Cancel closes only the confirmation, leaving the image dialog open for
                    // another tap.
                    dialogUtils.dismiss();
                }
            });
            dialogUtils.show();
        }
    };


}
