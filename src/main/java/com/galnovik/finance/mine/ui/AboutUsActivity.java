/*
 * About-us screen: it shows the installed app's version under a toolbar title. Tapping the phone
 * row opens the dialer with a service number filled in, and the toolbar's left action closes the
 * screen.
 */
package com.galnovik.finance.mine.ui;

import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.TextView;

import com.blankj.utilcode.util.AppUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.toolbar.BaseToolBarActivity;

public class AboutUsActivity extends BaseToolBarActivity {


  /**
   * Kept as a field because initListener attaches its click handler after initView has looked it
   * up.
   */
  private ConstraintLayout phone_container;

  @Override
  protected int getContentView() {
    return R.layout.activity_about_us;
  }

  @Override
  protected void initData() {

  }

  @Override
  protected void initView() {
    setTitle(getString(R.string.about_us_title));
    TextView tv_version = (TextView) findViewById(R.id.tv_version);
    phone_container = (ConstraintLayout) findViewById(R.id.phone_container);
    // The version name is read at runtime from the installed package and placed into the formatted
    // string resource.
    tv_version.setText(getString(R.string.about_us_version, AppUtils.getAppVersionName()));
  }

  @Override
  protected void initListener() {
    phone_container.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View view) {
        Uri data = Uri.parse("tel:" + "400-000-0000");
        // ACTION_DIAL only opens the dialer with the number filled in and places no call, so the
        // user still confirms it.
        Intent intent = new Intent(Intent.ACTION_DIAL, data);
        startActivity(intent);
      }
    });

  }
  @Override
  protected void actionLeft(){
    super.actionLeft();
    // Runs after the base toolbar handling so that the left action also closes this activity.
    finish();
  }


}
