package com.belmevel.quatetor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.CheckBox;
import android.widget.EditText;

import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.ui.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.StandInServer;

/** Job 21: sign-in with a code sent to a phone (getauthcode, then checkcode). */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LoginTest {
    private static final String PHONE = "13800138000";

    @Before
    public void newProcess() throws Exception {
        java.lang.reflect.Field f = UserManage.class.getDeclaredField("userBean");
        f.setAccessible(true);
        f.set(null, null);
    }

    /** LoginActivity as the login gates start it (answer 1006 wanted); agrees to the terms and asks for a code. */
    private static Activity askCode(Application app) throws Exception {
        Activity a = Robolectric.buildActivity(LoginActivity.class,
                new Intent(app, LoginActivity.class).putExtra("isHwGetAiAnswer", true)).setup().get();
        ((CheckBox) a.findViewById(R.id.login_agree_box)).setChecked(true);
        ((EditText) a.findViewById(R.id.login_phone_edit)).setText(PHONE);
        a.findViewById(R.id.login_get_code).performClick();
        ScreenUtil.idle(2000);
        assertEquals("验证码已发送", ShadowToast.getTextOfLatestToast());
        return a;
    }

    private static void signIn(Activity a, String code) throws Exception {
        ((EditText) a.findViewById(R.id.login_code_edit)).setText(code);
        a.findViewById(R.id.login_phone_button).performClick();
        ScreenUtil.idle(2000);
    }

    @Test
    public void codeSentToPhoneSignsIn() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = askCode(app);
            signIn(a, PHONE.substring(5));
            assertEquals(0, SpConfig.getPrefs().getInt("user_state", -1));
            assertTrue("login screen closes", a.isFinishing());
            assertEquals(1006, Shadows.shadowOf(a).getResultCode());
        }
    }

    @Test
    public void wrongCodeIsRefused() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            Application app = RuntimeEnvironment.getApplication();
            Activity a = askCode(app);
            signIn(a, "000000");
            assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());
            assertEquals(-1, SpConfig.getPrefs().getInt("user_state", -1));
            assertFalse(a.isFinishing());
        }
    }

    @Test
    public void noCodeIsAskedBeforeTheTermsAreAccepted() throws Exception {
        try (StandInServer server = StandInServer.start()) {
            List<String> asked = new CopyOnWriteArrayList<>();
            server.route("/papp/v2/getauthcode", r -> {
                asked.add(r.get("phone", ""));
                return "";
            });
            Application app = RuntimeEnvironment.getApplication();
            Activity a = Robolectric.buildActivity(LoginActivity.class, new Intent(app, LoginActivity.class)).setup().get();
            ((EditText) a.findViewById(R.id.login_phone_edit)).setText(PHONE);
            a.findViewById(R.id.login_get_code).performClick();
            ScreenUtil.idle(1000);
            assertEquals("请先阅读并同意用户协议与隐私政策", ShadowToast.getTextOfLatestToast());
            assertTrue("no code asked: " + asked, asked.isEmpty());
        }
    }
}
