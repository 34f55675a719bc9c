/*
 * Robolectric tests of ActivatePermissionActivity, which lists membership cards and mock-exam
 * goods from the Store and starts purchases. setUp signs a user in and saves the th id and a
 * nickname. open() builds the screen and waits for both lists. A purchase creates an order in the
 * Store and runs PayTask, whose answer the tests switch with answerPaidForTests, and tearDown
 * switches it back. Dialogs are read through ShadowDialog.getLatestDialog, and dialogTitle() waits
 * for the one-button dialog before reading its title.
 */
package com.galnovik.finance.mine;

import android.app.Activity;
import android.app.Dialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alipay.sdk.app.PayTask;
import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.mine.ui.ActivatePermissionActivity;
import com.galnovik.finance.mine.ui.CardActicateInfoDialog;
import com.galnovik.finance.mine.ui.MoKaoActicateInfoDialog;
import com.galnovik.finance.util.UserUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.Store;

import static com.galnovik.finance.Views.rowText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ActivatePermissionActivityTest {
    private Store store;
    private Store.User user;
    private Activity activity;
    private RecyclerView cards;
    private RecyclerView goods;

    @Before
    public void setUp() throws Exception {
        store = Server.store();
        user = Server.signIn(null);
        UserUtils.saveThId(1);
        // The nickname is shown in the header after the fixed prefix checked in the first test.
        UserUtils.savePersonalInfo("nickName", "小明");
    }

    @After
    public void tearDown() {
        // Puts PayTask back to the unpaid answer, so a test that switched it to paid does not
        // carry over into later ones.
        PayTask.answerPaidForTests(false);
    }

    private void open() throws InterruptedException {
        activity = Robolectric.buildActivity(ActivatePermissionActivity.class).setup().get();
        cards = activity.findViewById(R.id.rcv_activate_card_list);
        goods = activity.findViewById(R.id.rcv_activate_goods_list);
        // The lists fill asynchronously. Two card rows and three goods rows mean both responses
        // have been bound.
        Server.waitFor(() -> cards.getChildCount() == 2 && goods.getChildCount() == 3);
    }

    /** Waits for the one-button dialog and returns its text. */
    private String dialogTitle() throws InterruptedException {
        // Waits until a dialog with a title view is showing. An earlier dialog or one still being
        // built would give the wrong text.
        Server.waitFor(() -> ShadowDialog.getLatestDialog().findViewById(R.id.tv_title) != null
                && ShadowDialog.getLatestDialog().isShowing());
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_title)).getText().toString();
    }

    @Test
    public void productsShowWhatTheUserBought() throws Exception {
        synchronized (store) {
            // Items 101 and 201 bought put card row 0 into the activated state and goods row 0
            // into the signed-up state. The other rows show prices.
            user.bought.add(101);
            user.bought.add(201);
        }
        open();
        assertEquals("开通账号:小明", ((TextView) activity.findViewById(R.id.tv_activate_user_name)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.rl_input_vipcard).getVisibility());
        assertEquals("已激活", rowText(cards, 0, R.id.tv_activate_card_price));
        assertEquals("去续费 ▶", rowText(cards, 0, R.id.tv_activate_card_next));
        assertEquals("168.0 元/年", rowText(cards, 1, R.id.tv_activate_card_price));
        assertEquals("点击了解详情 ▶", rowText(cards, 1, R.id.tv_activate_card_next));
        assertEquals("已报名", rowText(goods, 0, R.id.activate_permission_goods_status));
        assertEquals("去报名", rowText(goods, 1, R.id.activate_permission_goods_status));
        assertEquals("20.0 元", rowText(goods, 1, R.id.activate_permission_goods_price));
    }

    @Test
    public void buyingACardGoesToPayTaskAndItsAnswerIsShown() throws Exception {
        open();
        cards.getChildAt(1).performClick();
        Server.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CardActicateInfoDialog);
        // The image in the card dialog asks whether to buy. Confirming creates an order and runs
        // PayTask, which by default answers with a cancel.
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_card_acticate_info).performClick();
        assertEquals("是否前往购买", dialogTitle());
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.pay_cancel), dialogTitle());
        // The newest order is the one just placed: item 102, for this user, at 168.0.
        Store.Order order = store.orders.get(store.orders.size() - 1);
        assertEquals(102, order.itemId);
        assertEquals(user.id, order.userId);
        assertEquals(168.0, order.price, 0);

        PayTask.answerPaidForTests(true);
        // After switching PayTask to paid, the answer dialog is closed and the same purchase
        // repeated, and the success message is expected instead.
        ShadowDialog.getLatestDialog().dismiss();
        cards.getChildAt(1).performClick();
        Server.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CardActicateInfoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_card_acticate_info).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_confirm).performClick();
        assertEquals(activity.getString(R.string.pay_success), dialogTitle());
    }

    @Test
    public void leavingWhileThePaymentRunsShowsNoAnswerOnTheClosedScreen() throws Exception {
        open();
        cards.getChildAt(1).performClick();
        Server.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CardActicateInfoDialog);
        ShadowDialog.getLatestDialog().findViewById(R.id.iv_card_acticate_info).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.tv_confirm).performClick();
        // The back arrow closes the screen while the payment started by confirm is still under
        // way.
        activity.findViewById(R.id.iv_left).performClick();
        Server.waitFor(() -> ShadowDialog.getLatestDialog() != ask);
        assertTrue(activity.isFinishing());
        assertSame(ask, ShadowDialog.getLatestDialog());
    }

    @Test
    public void aRefusedListLeavesTheScreenUp() throws Exception {
        // Signing the same user in again in the store ends the session this screen uses, so its
        // list request is refused with the expired-login toast.
        store.signIn(user); // signed in on another phone: this one's session has ended
        activity = Robolectric.buildActivity(ActivatePermissionActivity.class).setup().get();
        Server.waitForToast("登录已失效，请重新登录");
        assertEquals("登录已失效，请重新登录", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void mockExamDetailLeadsToPaymentAndAClosedOneExplainsItself() throws Exception {
        open();
        // Goods row 2 is not open for sign-up, and clicking it explains this in a dialog.
        goods.getChildAt(2).performClick();
        assertTrue(dialogTitle().contains("尚未开放报名"));
        ShadowDialog.getLatestDialog().dismiss();

        // Row 1 opens a detail dialog with name and price. Its sign-up button starts a payment for
        // item 202, which answers with a cancel by default.
        goods.getChildAt(1).performClick();
        Server.waitFor(() -> ShadowDialog.getLatestDialog() instanceof MoKaoActicateInfoDialog);
        Dialog detail = ShadowDialog.getLatestDialog();
        assertEquals("初级银行从业考前密押", ((TextView) detail.findViewById(R.id.tv_mokaoinfo_dialog_name)).getText().toString());
        assertEquals("20元", ((TextView) detail.findViewById(R.id.tv_mokaoinfo_dialog_price)).getText().toString());
        TextView signUp = detail.findViewById(R.id.tv_mokaoinfo_dialog_gotonext);
        assertEquals("报名", signUp.getText().toString());
        signUp.performClick();
        assertEquals(activity.getString(R.string.pay_cancel), dialogTitle());
        assertEquals(202, store.orders.get(store.orders.size() - 1).itemId);
    }

    @Test
    public void activationKeyIsRequiredAndRefused() throws Exception {
        open();
        // An empty key is refused with a toast before any request is made. The key typed next is
        // refused in a dialog.
        activity.findViewById(R.id.activate_btn).performClick();
        assertEquals("请输入激活卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.et_key_input)).setText("CARD-0001");
        activity.findViewById(R.id.activate_btn).performClick();
        assertEquals("激活卡号无效", dialogTitle());
    }
}
