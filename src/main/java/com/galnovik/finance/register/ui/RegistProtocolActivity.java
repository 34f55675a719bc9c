/*
 * Shows the registration agreement as a web page inside a toolbar screen, whose layout supplies
 * the container that the embedded browser fills.
 */
package com.galnovik.finance.register.ui;

import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.galnovik.finance.R;
import com.galnovik.finance.toolbar.BaseToolBarActivity;
import com.just.agentweb.AgentWeb;

public class RegistProtocolActivity extends BaseToolBarActivity {
    @Override
    protected void initView() {
        setTitle("注册协议");
    }

    @Override
    protected void initData() {
        // Builds an AgentWeb browser that fills the rl_regiest_protocol container and shows the
        // default loading indicator, then loads the agreement page.
        AgentWeb.with(this)
                .setAgentWebParent((ViewGroup) findViewById(R.id.rl_regiest_protocol), new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
                .useDefaultIndicator()
                .createAgentWeb()
                .ready()
                .go("http://www.finance-app.example/#/privacy?tdsourcetag=s_pctim_aiomsg");
    }

    @Override
    protected int getContentView() {
        return R.layout.activity_regist_protocol;
    }

    @Override
    protected void initListener() {

    }
}
