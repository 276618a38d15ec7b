/*
 * Every sign-in button is gated on the agreement box, and only close bypasses it. The phone path
 * reports back through onVerifyCodeResult and onLoginResult. Both wrap their work in runOnUiThread
 * before touching views. A successful phone login stores the login way and user state, optionally
 * sets result 1006, and finishes.
 */
package com.belmevel.quatetor.ui;

import android.os.Bundle;
import android.view.View;
import android.content.Context;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.baselib.entities.UserInfoEntity;
import com.belmevel.baselib.manager.UserManage;
import com.belmevel.baselib.net.Contact;
import com.belmevel.baselib.presenters.LoginPresenter;
import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.baselib.utils.SpConfig;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.utils.WeChatLogin;
import com.belmevel.quatetor.viewmodel.PromptViewModel;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in screen: WeChat hands back an auth code (WeChatLogin.loginEvent), WxLoginObserver posts it
 * to /papp/wxloginai and LoginResultObserver takes the answer; or a code sent to a phone number
 * (LoginPresenter: /papp/v2/getauthcode, then /papp/v2/checkcode). Extras: isHwGetAiAnswer (answer 1006
 * on success), funnelEventID.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener, Contact.LoginDataView {

    /** Funnel id of the caller, compared by LoginResultObserver. */
    public static int funnelEventId;
    public FunnelEventReporter eventTracker;
    /**
     * True when the caller passed isHwGetAiAnswer; a successful phone login then sets result 1006
     * before finishing.
     */
    public boolean fromHwAi;
    public PromptViewModel viewModel;
    private CheckBox agreeBox;
    private EditText phoneEdit, codeEdit;
    private LoginPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        fromHwAi = getIntent().getBooleanExtra("isHwGetAiAnswer", false);
        // funnelEventId is static, so each launch overwrites it for the whole process; it is 0
        // when the extra is absent.
        funnelEventId = getIntent().getIntExtra("funnelEventID", 0);
        eventTracker = FunnelEventReporter.getInstance();
        agreeBox = findViewById(R.id.login_agree_box);
        findViewById(R.id.login_wechat_button).setOnClickListener(this);
        phoneEdit = findViewById(R.id.login_phone_edit);
        codeEdit = findViewById(R.id.login_code_edit);
        findViewById(R.id.login_get_code).setOnClickListener(this);
        findViewById(R.id.login_phone_button).setOnClickListener(this);
        presenter = new LoginPresenter(this);
        findViewById(R.id.login_close).setOnClickListener(this);
        // The WeChat API object lives in a static field, so it is created and registered once per
        // process and reused by later launches.
        if (WeChatLogin.api == null) {
            WeChatLogin.api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            WeChatLogin.api.registerApp("YOUR_WECHAT_APP_ID");
        }
        // Both observers are bound to this activity's lifecycle, so they receive values only while
        // it is started and are removed when it is destroyed.
        viewModel = new ViewModelProvider(this).get(PromptViewModel.class);
        viewModel.result.observe(this, new LoginResultObserver(this));
        WeChatLogin.loginEvent.observe(this, new WxLoginObserver(this));
    }

    @Override
    public void onClick(View v) {
        // Close is checked before the agreement box, so the screen can be left without agreeing.
        if (v.getId() == R.id.login_close) {
            finish();
        } else if (!agreeBox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
        } else if (v.getId() == R.id.login_get_code) {
            // Phone and code are only trimmed, and empty values are passed to the presenter
            // unchecked.
            presenter.getAuthCode(phoneEdit.getText().toString().trim());
        } else if (v.getId() == R.id.login_phone_button) {
            presenter.checkCode(phoneEdit.getText().toString().trim(), codeEdit.getText().toString().trim());
        } else {
            // Only four views use this listener, so any id not matched above is the WeChat button.
            WeChatLogin.login(this);
        }
    }

    @Override
    public void onVerifyCodeResult(String message, int code) {
        // Code 1 shows a fixed "sent" message, and any other code shows the server's message.
        runOnUiThread(() -> Toast.makeText(this, code == 1 ? "验证码已发送" : message, Toast.LENGTH_SHORT).show());
    }

    /** Code 1 signs the user in (user_state 0), as the WeChat path does. */
    @Override
    public void onLoginResult(String message, int code) {
        runOnUiThread(() -> {
            if (code != 1) {
                Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
                return;
            }
            // a phone login (way 0), as the WeChat path stores way 1
            UserManage.getUserBean().loginWay = 0;
            UserManage.saveUserBean();
            SpConfig.setUserState(0);
            // Other callers finish with the default result.
            if (fromHwAi) {
                setResult(1006);
            }
            finish();
        });
    }

    /**
     * The user-info and loading callbacks are left empty, so this screen shows no loading
     * indicator.
     */
    @Override
    public void onUserInfoResult(UserInfoEntity info, String message, int code, int type) {
    }

    @Override
    public void showLoading() {
    }

    @Override
    public void hideLoading() {
    }

    @Override
    public Context getViewContext() {
        // The presenter receives this activity as its context.
        return this;
    }
}
