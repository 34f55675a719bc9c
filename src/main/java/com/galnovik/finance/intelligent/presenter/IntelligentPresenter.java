/*
 * Creates its model in ModelBinding, asks it to fetch the intelligent-learning home data, and
 * passes the returned bean to the attached view. ModelBinding must run before getIntelligentData,
 * because model is null until then.
 */
package com.galnovik.finance.intelligent.presenter;

import com.galnovik.finance.intelligent.model.IntelligentBean;
import com.galnovik.finance.intelligent.model.IntelligentModel;
import com.galnovik.finance.intelligent.view.IIntelligentView;
import com.galnovik.mvparm.base.BasePresenter;

public class IntelligentPresenter extends BasePresenter<IIntelligentView> {

    private IntelligentModel model;

    @Override
    public void ModelBinding() {
        model = new IntelligentModel(this);
    }

    /**
     * 智能学习首页-获取数据
     */
    public void getIntelligentData(){
        model.getIntelligentData();
    }
    public void resultIntelligentData(IntelligentBean bean){
        // The result may arrive when no view is attached, and the bean is then dropped.
        if (mView!=null){
            mView.resultIntelligentData(bean);
        }
    }

}
