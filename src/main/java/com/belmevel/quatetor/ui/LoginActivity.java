package com.belmevel.quatetor.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;

import com.belmevel.baselib.utils.FunnelEventReporter;
import com.belmevel.quatetor.R;
import com.belmevel.quatetor.utils.WeChatLogin;
import com.belmevel.quatetor.viewmodel.PromptViewModel;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * Sign-in screen: WeChat hands back an auth code (WeChatLogin.loginEvent), WxLoginObserver posts it
 * to /papp/wxloginai and LoginResultObserver takes the answer. Extras: isHwGetAiAnswer (answer 1006
 * on success), funnelEventID.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    /** Funnel id of the caller, compared by LoginResultObserver. */
    public static int funnelEventId;
    public FunnelEventReporter eventTracker;
    public boolean fromHwAi;
    public PromptViewModel viewModel;
    private CheckBox agreeBox;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        fromHwAi = getIntent().getBooleanExtra("isHwGetAiAnswer", false);
        funnelEventId = getIntent().getIntExtra("funnelEventID", 0);
        eventTracker = FunnelEventReporter.getInstance();
        agreeBox = findViewById(R.id.login_agree_box);
        findViewById(R.id.login_wechat_button).setOnClickListener(this);
        findViewById(R.id.login_close).setOnClickListener(this);
        if (WeChatLogin.api == null) {
            WeChatLogin.api = WXAPIFactory.createWXAPI(getApplicationContext(), "YOUR_WECHAT_APP_ID", true);
            WeChatLogin.api.registerApp("YOUR_WECHAT_APP_ID");
        }
        viewModel = new ViewModelProvider(this).get(PromptViewModel.class);
        viewModel.result.observe(this, new LoginResultObserver(this));
        WeChatLogin.loginEvent.observe(this, new WxLoginObserver(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.login_close) {
            finish();
        } else if (!agreeBox.isChecked()) {
            Toast.makeText(this, "请先阅读并同意用户协议与隐私政策", Toast.LENGTH_SHORT).show();
        } else {
            WeChatLogin.login(this);
        }
    }
}
