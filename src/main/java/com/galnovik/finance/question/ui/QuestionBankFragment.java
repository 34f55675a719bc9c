/*
 * Drives the question-bank home screen: a header with the course title, head photo and VIP badge,
 * plus a ViewPager of child fragments whose tab strip is a MagicIndicator. The presenter is asked
 * for the pager data once in initData, and for the course list and personal info every time the
 * fragment becomes visible; its callbacks build the pager, pick a default course and cache user
 * info through UserUtils. EventBus links the screen to others: it posts HomePageRefreshBean and
 * RefreshPersonalInfo and listens for RefreshPersonalInfo and HomeNeedRefreshBean, staying
 * registered from onStart until onDestroy. Tapping the title opens a course pop-up built from the
 * last course list received.
 */
package com.galnovik.finance.question.ui;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.blankj.utilcode.util.ConvertUtils;
import com.galnovik.finance.R;
import com.galnovik.finance.event.Event;
import com.galnovik.finance.event.RefreshPersonalInfo;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mine.model.PersonalInfoBean;
import com.galnovik.finance.qrcode.ui.QrCodeActivity;
import com.galnovik.finance.question.adapter.MainFragmentViewPagerAdapter;
import com.galnovik.finance.question.bean.CourseListBean;
import com.galnovik.finance.question.bean.HomeNeedRefreshBean;
import com.galnovik.finance.question.bean.HomePageRefreshBean;
import com.galnovik.finance.question.presenter.QuestionPresenter;
import com.galnovik.finance.question.view.QuestionBankView;
import com.galnovik.finance.util.UserUtils;
import com.galnovik.finance.view.CoursePopWindow;
import com.galnovik.mvparm.base.BaseMvpFragment;
import com.galnovik.mvparm.util.GlideUtils;
import com.galnovik.mvparm.util.ShowToast;
import com.galnovik.mvparm.util.VerificationUtil;
import com.galnovik.mvparm.util.mvp.CreatePresenter;
import com.galnovik.mvparm.util.mvp.PresenterVariable;
import com.bumptech.glide.request.RequestOptions;

import java.util.ArrayList;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 题库
 */

@CreatePresenter(presenter = QuestionPresenter.class)
public class QuestionBankFragment extends BaseMvpFragment implements QuestionBankView {

    /**
     * Never assigned in this class; its value comes from outside, marked by PresenterVariable, and
     * it is used from initData onward.
     */
    @PresenterVariable
    private QuestionPresenter mQuestionPresenter;

    private MagicIndicator mMagic_indicator_home_exercise_problems;
    private ViewPager mVp_home_exercise_problems;
    private TextView title;
    private ImageView headPhoto;
    private ImageView tv_title_rightiv;
    private CoursePopWindow coursePopWindow;
    private ImageView iv_home_viphg;
    /**
     * Last course list delivered to resultCourseListData; it stays null until then, and while null
     * the title tap shows a toast instead of the pop-up.
     */
    private CourseListBean courseListBean;

    /**
     * The Bundle is empty, so the fragment takes no arguments and all state comes from UserUtils
     * and the presenter.
     */
    public static QuestionBankFragment newInstance() {
        Bundle args = new Bundle();
        QuestionBankFragment fragment = new QuestionBankFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected void initView() {
        headPhoto = findView(R.id.iv_head_photo);
        iv_home_viphg = findView(R.id.iv_home_viphg);
        title = findView(R.id.tv_title);
        tv_title_rightiv = findView(R.id.tv_title_rightiv);
        // The title is set only when a course id is already stored; otherwise it keeps the layout
        // text until resultCourseListData picks a default course.
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseId())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
        mMagic_indicator_home_exercise_problems = findView(R.id.magic_indicator_home_exercise_problems);
        mVp_home_exercise_problems = findView(R.id.vp_home_exercise_problems);
        initViewPager();
    }

    private void initViewPager() {
        // Keeping up to three pages on each side of the current one alive means neighbouring child
        // fragments are not torn down and rebuilt while the user swipes between tabs.
        mVp_home_exercise_problems.setOffscreenPageLimit(3);
        mVp_home_exercise_problems.setPageMargin(ConvertUtils.dp2px(11));
    }

    @Override
    protected void initListener() {
        // All three taps go to this fragment's onClick, which dispatches on the view id.
        title.setOnClickListener(this);
        headPhoto.setOnClickListener(this);
        findView(R.id.iv_scan_code).setOnClickListener(this);
    }

    @Override
    protected void initData() {
        // Requested only once per view; the result arrives in resultTopViewPageData, which builds
        // the adapter and the tab strip.
        mQuestionPresenter.getViewPageData();
    }

    @Override
    public void onSupportVisible() {
        super.onSupportVisible();
        // Both requests run on every visible event, so course or profile changes made on other
        // screens show up when the user returns here.
        mQuestionPresenter.getCourseList();
        mQuestionPresenter.getPersonalInfo();
        if (!TextUtils.isEmpty(UserUtils.getCurrentCourseName())) {
            title.setText(UserUtils.getCurrentCourseName());
        }
    }

    @Override
    public void resultTopViewPageData(ArrayList<String> mTitleDataList, ArrayList<Fragment> fragmentList) {
        // The child fragment manager nests the page fragments under this fragment, so they follow
        // its lifecycle rather than the activity's.
        MainFragmentViewPagerAdapter adapter = new MainFragmentViewPagerAdapter(getChildFragmentManager(), mTitleDataList, fragmentList);
        mVp_home_exercise_problems.setAdapter(adapter);
        // 初始化MagicIndicator
        CommonNavigator commonNavigator = new CommonNavigator(mContext);
        // Adjust mode spreads the tab titles across the full width of the indicator instead of
        // letting them scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setSmoothScroll(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {

            @Override
            public int getCount() {
                // A null title list yields zero tabs, so the strip stays empty instead of
                // throwing.
                return mTitleDataList == null ? 0 : mTitleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int index) {
                // ColorTransitionPagerTitleView blends from the gray normal color to the yellow
                // selected color as the page scrolls.
                SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
                simplePagerTitleView.setNormalColor(Color.parseColor("#666666"));
                simplePagerTitleView.setSelectedColor(Color.parseColor("#ffc002"));
                simplePagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                simplePagerTitleView.setText(mTitleDataList.get(index));
                // index is final and captured per title, so each tab jumps to its own page.
                simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        mVp_home_exercise_problems.setCurrentItem(index);
                    }
                });
                return simplePagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setYOffset(ConvertUtils.dp2px(6));
                indicator.setLineHeight(ConvertUtils.dp2px(3));
                // The line indicator is configured but hidden, so only the title color shows which
                // tab is selected.
                indicator.setVisibility(View.GONE);
                indicator.setColors(Color.parseColor("#ffc002"));
                return indicator;
            }
        });
        mMagic_indicator_home_exercise_problems.setNavigator(commonNavigator);
        // Binding relays the ViewPager's scroll and selection events to the indicator, keeping the
        // title colors in step with swipes.
        ViewPagerHelper.bind(mMagic_indicator_home_exercise_problems, mVp_home_exercise_problems);
        mVp_home_exercise_problems.setCurrentItem(0);
    }

    @Override
    public void resultCourseListData(CourseListBean courseListBean) {
        this.courseListBean = courseListBean;
        // A default is chosen only when no course id is stored and the list is non-empty; with no
        // stored course and results [A, B], A's id and name are saved and shown, while later calls
        // leave the user's stored choice untouched.
        if (TextUtils.isEmpty(UserUtils.getCurrentCourseId()) && VerificationUtil.getSize(courseListBean.getResult()) > 0) {
            CourseListBean.ResultBean resultBean = courseListBean.getResult().get(0);
            UserUtils.saveCurrentCourseInfo(resultBean.getCourse_id(), resultBean.getCourse_name());
            title.setText(resultBean.getCourse_name());
        }
        // Posted on every course-list result, whether or not a default course was just saved.
        EventBus.getDefault().post(new HomePageRefreshBean());
    }

    @Override
    public void resultPersonalInfo(PersonalInfoBean bean) {
        // A null bean is ignored, but bean.getResult() is used without its own check.
        if (bean != null) {
            PersonalInfoBean.ResultBean resultBean = bean.getResult();
            boolean vip = resultBean.getIs_vip();
            iv_home_viphg.setVisibility(vip ? View.VISIBLE : View.GONE);
            // The fields are cached before the broadcast, so subscribers that react to
            // RefreshPersonalInfo read the new values.
            UserUtils.savePersonalInfo(resultBean.getPhoto(),
                    resultBean.getNickname(),
                    resultBean.getSex(),
                    resultBean.getBirthday(),
                    resultBean.getEmail(),
                    resultBean.getTelphone(),
                    resultBean.getDistrict(),
                    resultBean.getExam_time());
            // While registered, this fragment also receives the event it just posted, so
            // setPersonalInfo is reached through onMessageEvent too.
            EventBus.getDefault().post(new RefreshPersonalInfo());
            setPersonalInfo();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.iv_head_photo:
                // The cast requires the host to be HomeActivity; the null check covers a fragment
                // that is no longer attached.
                HomeActivity activity = (HomeActivity) getActivity();
                if (activity != null) {
                    activity.showFragment(3, activity.getPos());
                }
                break;
            case R.id.iv_scan_code:
                jump(QrCodeActivity.class, getActivity());
                break;
            case R.id.tv_title:
                showCourseDialog();
                break;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs each time the fragment starts again, and EventBus throws if the same
        // subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering only in onDestroy keeps the fragment subscribed while it is stopped, so it
        // still reacts to events in the background.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(Event event) {
        if (event instanceof RefreshPersonalInfo) {
            setPersonalInfo();
        } else if (event instanceof HomeNeedRefreshBean) {
            mQuestionPresenter.getCourseList();
            mQuestionPresenter.getPersonalInfo();
        }
    }

    private void setPersonalInfo() {
        // The same drawable serves as placeholder and error image, so a missing or failed photo
        // shows the default head.
        RequestOptions options = new RequestOptions().centerCrop().placeholder(R.mipmap.
                icon_head_modif).error(R.mipmap.icon_head_modif);
        // The photo is read from UserUtils under the "headPhoto" key instead of from the bean, so
        // the same call serves both the direct refresh and the event path.
        GlideUtils.loadAsBitmap(getActivity(), UserUtils.getPersonInfo("headPhoto"), headPhoto, options);
    }

    private void showCourseDialog() {
        if (courseListBean != null) {
            // The pop-up is built lazily on the first tap and reused; its dismiss listener clears
            // the arrow's selected state.
            if (coursePopWindow == null) {
                coursePopWindow = new CoursePopWindow(getActivity());
                coursePopWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
                    @Override
                    public void onDismiss() {
                        tv_title_rightiv.setSelected(false);
                    }
                });
            }
            // It is anchored at home_title_line, the arrow is marked selected, and only then is
            // the pop-up given the title view and course list.
            coursePopWindow.show(findView(R.id.home_title_line));
            tv_title_rightiv.setSelected(true);
            coursePopWindow.setShowData(title, courseListBean);
        } else {
            ShowToast.showToast("暂无课程信息");
        }
    }

    @Override
    protected int getContentView() {
        return R.layout.fragment_quesion_bank;
    }

}
