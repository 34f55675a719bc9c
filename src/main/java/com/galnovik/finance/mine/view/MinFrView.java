/*
 * Callbacks delivering loaded personal info and the URL returned after the head photo is changed.
 */
package com.galnovik.finance.mine.view;

import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.mvparm.base.intef.IBaseView;

public interface MinFrView extends IBaseView {

    void resultPersonalInfo(PersonalInfoBean personalInfo);

    void resultModifyHeadPhoto(String url);
}
