/*
 * Callback through which the presenter hands the fetched intelligent-learning bean to the screen.
 */
package com.galnovik.finance.intelligent.view;

import com.galnovik.finance.intelligent.model.IntelligentBean;

public interface IIntelligentView {
    void resultIntelligentData(IntelligentBean intelligentBean);
}
