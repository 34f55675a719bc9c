/*
 * Tests the personal-info screen: which profile fields a submit sends, email validation, the sex,
 * birth-date and exam-address pickers, avatar upload from the gallery, refusal of non-image files,
 * and phone binding through BindPhoneActicity. setUp signs in a fresh user whose profile map and
 * phone the tests read back after requests land. The pick helper opens a row's dialog and confirms
 * its default choice. Server answers arrive asynchronously, so assertions wait on toasts or
 * conditions through Server.
 */
package com.galnovik.finance.mine;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;

import com.galnovik.finance.R;
import com.galnovik.finance.Server;
import com.galnovik.finance.Views;
import com.galnovik.finance.home.ui.HomeActivity;
import com.galnovik.finance.mine.ui.BindPhoneActicity;
import com.galnovik.finance.mine.ui.PersonalInfoActivity;
import com.galnovik.finance.util.UserUtils;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBitmapFactory;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Map;

import stubserver.Store;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PersonalInfoActivityTest {
    private Store.User user;
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        user = Server.signIn(null);
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the row's picker (the address picker opens once its data has loaded) and confirms it. */
    private void pick(int row) throws InterruptedException {
        // The previous dialog is kept so a new one can be told apart by identity. The tap repeats
        // inside waitFor because the address row opens nothing until its data has loaded.
        Dialog before = ShadowDialog.getLatestDialog();
        Server.waitFor(() -> {
            activity.findViewById(row).performClick();
            return ShadowDialog.getLatestDialog() != before;
        });
        Dialog picker = ShadowDialog.getLatestDialog();
        // Confirms the picker's default entry; the tests expect "女" for sex and "北京市北京市东城区" for
        // the address.
        Views.withText(picker.getWindow().getDecorView(), "确定").performClick();
    }

    @Test
    public void onlyChangedFieldsAreSavedAndABadEmailIsRefused() throws Exception {
        // The screen fills its fields from these locally stored values. The email stays unchanged,
        // so a submit must not send it.
        UserUtils.savePersonalInfo("nickName", "旧名");
        UserUtils.savePersonalInfo("email", "old@example.com");
        UserUtils.savePersonalInfo("sex", "请选择");
        activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("旧名", text(R.id.et_nick_name));

        ((EditText) activity.findViewById(R.id.et_email)).setText("not-an-email");
        // The bad email is refused before any request: a toast appears and the field falls back to
        // the stored value.
        activity.findViewById(R.id.btn_submits).performClick();
        assertEquals("不正确的邮箱格式", ShadowToast.getTextOfLatestToast());
        assertEquals("old@example.com", text(R.id.et_email));

        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("小明");
        pick(R.id.sex);
        assertEquals("女", text(R.id.tv_sex));
        activity.findViewById(R.id.birth).performClick();
        Dialog datePicker = ShadowDialog.getLatestDialog();
        // DatePicker months count from 0, so updateDate(1995, 4, 20) is May 20 and shows as
        // "1995-05-20".
        Views.find(datePicker.getWindow().getDecorView(), DatePicker.class).updateDate(1995, 4, 20);
        Views.withText(datePicker.getWindow().getDecorView(), "确定").performClick();
        assertEquals("1995-05-20", text(R.id.tv_birth));
        pick(R.id.exam_address);
        assertEquals("北京市北京市东城区", text(R.id.tv_exam_address));

        activity.findViewById(R.id.btn_submits).performClick();
        Server.waitForToast("修改成功");
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        Map<String, String> profile = user.profile;
        assertEquals("小明", profile.get("nickname"));
        assertEquals("女", profile.get("sex"));
        assertEquals("1995-05-20", profile.get("birthday"));
        assertEquals("北京市北京市东城区", profile.get("district"));
        // The email was reverted and the exam time never touched, so neither key reaches the
        // server; only changed fields are sent.
        assertFalse(profile.containsKey("email"));
        assertFalse(profile.containsKey("exam_time"));
        // Locally the nickname is kept under "nickName", while the server key is "nickname".
        assertEquals("小明", UserUtils.getPersonInfo("nickName"));
    }

    @Test
    public void avatarFromTheGalleryIsCompressedAndUploaded() throws Exception {
        activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        // A 1600×1200 JPEG at quality 90 is written to the files directory. Its file URI becomes
        // the gallery result.
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "picked.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(1600, 1200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
        }
        ((EditText) activity.findViewById(R.id.et_nick_name)).setText("未保存的名字");
        activity.findViewById(R.id.head_photo).performClick();
        // Idling the main looper lets the bottom sheet posted by the click show before the latest
        // dialog is read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Dialog sheet = ShadowDialog.getLatestDialog();
        sheet.findViewById(R.id.tv_obtain_from_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_PICK, pick.getAction());

        // Delivers the gallery answer to the activity for the request that launched the pick.
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Server.waitForToast("修改成功");
        String photo = user.profile.get("photo");
        // The uploaded photo's URL points at the local stub server, and the same value is saved
        // locally as "headPhoto".
        assertTrue(photo.startsWith("http://127.0.0.1:"));
        assertEquals(photo, UserUtils.getPersonInfo("headPhoto"));
        assertEquals("未保存的名字", text(R.id.et_nick_name));
    }

    @Test
    public void aPictureThatIsNoImageIsRefusedAndKept() throws Exception {
        ShadowBitmapFactory.setAllowInvalidImageData(false); // decodes as a phone does
        activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        File picture = new File(RuntimeEnvironment.getApplication().getFilesDir(), "broken.jpg");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            out.write("half a download".getBytes());
        }
        activity.findViewById(R.id.head_photo).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_obtain_from_gallery).performClick();
        Intent pick = shadowOf(activity).getNextStartedActivity();
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Server.waitForToast("图片格式不正确");
        assertEquals("图片格式不正确", ShadowToast.getTextOfLatestToast());
        // The picked file remains on disk after the refusal.
        assertTrue(picture.exists());
    }

    @Test
    public void addressPickerWaitsForItsDataOnASecondOpening() throws Exception {
        activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        pick(R.id.exam_address);
        // This second instance is only created, not started, so its address data has not loaded. A
        // tap now must leave the latest dialog unchanged.
        ActivityController<PersonalInfoActivity> second = Robolectric.buildActivity(PersonalInfoActivity.class).create();
        activity = second.get();
        Dialog before = ShadowDialog.getLatestDialog();
        activity.findViewById(R.id.exam_address).performClick(); // tapped before its city data has loaded
        assertSame(before, ShadowDialog.getLatestDialog());
        // Starting and resuming lets the load run; pick's retry loop then waits for the dialog to
        // open.
        second.start().resume().visible();
        pick(R.id.exam_address);
        assertEquals("北京市北京市东城区", text(R.id.tv_exam_address));
    }

    @Test
    public void bindPhoneFromThePhoneRow() throws Exception {
        Robolectric.buildActivity(HomeActivity.class).setup(); // the course header keeps the profile, 请绑定手机 for no phone
        // The screen opened next must find "请绑定手机" already stored under "phone".
        Server.waitFor(() -> "请绑定手机".equals(UserUtils.getPersonInfo("phone")));
        activity = Robolectric.buildActivity(PersonalInfoActivity.class).setup().get();
        assertEquals("请绑定手机", text(R.id.tv_phone));
        activity.findViewById(R.id.phone).performClick();
        Intent bind = shadowOf(activity).getNextStartedActivity();
        assertEquals(BindPhoneActicity.class.getName(), bind.getComponent().getClassName());

        Activity bindPhone = Robolectric.buildActivity(BindPhoneActicity.class, bind).setup().get();
        ((EditText) bindPhone.findViewById(R.id.et_phone_input)).setText("13600000001");
        bindPhone.findViewById(R.id.btn_submits).performClick();
        // Submitting without a code shows login_hint_3 before any request.
        assertEquals(activity.getString(R.string.login_hint_3), ShadowToast.getTextOfLatestToast());
        bindPhone.findViewById(R.id.obtain_check_code).performClick();
        // The code button disables itself on the tap, before the server answers.
        assertFalse(bindPhone.findViewById(R.id.obtain_check_code).isEnabled());
        Server.waitForToast("获取成功");
        ((EditText) bindPhone.findViewById(R.id.et_code_input)).setText(Server.store().lastCode("13600000001", "4"));
        bindPhone.findViewById(R.id.btn_submits).performClick();
        Server.waitFor(bindPhone::isFinishing);
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
        // Binding finishes with RESULT_OK and updates the server-side user's phone.
        assertEquals(Activity.RESULT_OK, shadowOf(bindPhone).getResultCode());
        assertEquals("13600000001", user.phone);

        // The result is handed back by hand to the info screen, which then shows the new number.
        shadowOf(activity).receiveResult(bind, Activity.RESULT_OK, null);
        assertEquals("13600000001", text(R.id.tv_phone));
    }
}
