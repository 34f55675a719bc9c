package com.galnovik.finance.mine.presenter;

import com.galnovik.finance.mine.model.PersonalitySettingBean;

/**
 * Callback that receives the full setting result bean and, separately, a signal that submitting
 * has finished.
 */
public interface PersonalitySettingCallback {
    void resultAllSettingModle(PersonalitySettingBean.ResultBean resultBean);
    void submitFinish();
}
