/*
 * Presenter for the mine screen that passes profile, head-photo and version requests to MineModel.
 * The model then returns profile data and the new photo uri through the result methods, which
 * forward them to MinFrView while a view is attached.
 */
package com.galnovik.finance.mine.presenter;

import com.galnovik.finance.mine.model.MineModel;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.mine.view.MinFrView;
import com.galnovik.mvparm.base.BasePresenter;

import java.io.File;

public class MinePresenter extends BasePresenter<MinFrView> {
    private MineModel model;
    @Override
    public void ModelBinding() {
        model = new MineModel(this);
    }

    public void getPersonalInfo() {
         model.getPersonalInfo();
    }


    public void resultPersonalInfo(PersonalInfoBean personalInfoBean) {
        // Skips the update when no view is attached, so a late reply is ignored.
        if(mView!=null){
            mView.resultPersonalInfo(personalInfoBean);
        }
    }

    /**
     * The cropped image file is passed to the model unchanged.
     */
    public void requestModifyHeadPhoto(File cropFile) {
        model.requestModifyPhoto(cropFile);
    }

    public void resultModifyHeadPhoto(String photoUri) {
        if(mView!=null){
            mView.resultModifyHeadPhoto(photoUri);
        }
    }

    /**
     * No result method for this call exists in this presenter.
     */
    public void getVersion() {
        model.getVersion();
    }
}
