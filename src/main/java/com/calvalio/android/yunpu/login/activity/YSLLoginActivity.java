/*
 * Login screen. It fills the account field from the "login" preferences and, unless the user has
 * just signed out, logs in automatically with the saved account and password. It starts a version
 * check every time it is created. A successful login saves the reply with CacheData, stores the
 * shop id under "StoreGid", saves the credentials with exit_login reset to false, and sets the
 * global token and first-login flag before opening MainActivity and finishing. Each request calls
 * HttpAPI.API() first so the HttpAPIOfficial URLs exist for the current base address.
 */
package com.calvalio.android.yunpu.login.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.calvalio.android.yunpu.R;
import com.calvalio.android.yunpu.config.MyApplication;
import com.calvalio.android.yunpu.http.CallBack;
import com.calvalio.android.yunpu.http.HttpAPI;
import com.calvalio.android.yunpu.http.HttpHelper;
import com.calvalio.android.yunpu.login.jsonbean.LoginUpbean;
import com.calvalio.android.yunpu.login.jsonbean.VersionBean;
import com.calvalio.android.yunpu.ui.activity.BaseActivity;
import com.calvalio.android.yunpu.ui.activity.MainActivity;
import com.calvalio.android.yunpu.ui.view.CustomToast;
import com.calvalio.android.yunpu.utils.CacheData;
import com.calvalio.android.yunpu.utils.CommonFun;
import com.calvalio.android.yunpu.utils.uSharedPreferencesUtiles;
import com.google.gson.Gson;
import com.loopj.android.http.RequestParams;

import butterknife.BindView;
import butterknife.ButterKnife;

/**
 * 登录页：账号密码登录，保存登录信息后进入主页；退出登录回到这里时不自动登录
 */
public class YSLLoginActivity extends BaseActivity {

    @BindView(R.id.tv_xieyi)
    TextView tvXieyi;

    private EditText etAccount;
    private EditText etPassword;
    private Button btLogin;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ysl_login);
        // Must run after setContentView, otherwise the bound views cannot be found.
        ButterKnife.bind(this);
        etAccount = findViewById(R.id.et_account);
        etPassword = findViewById(R.id.et_password);
        btLogin = findViewById(R.id.bt_login);
        btLogin.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The account is trimmed but the password is not, so spaces in a password are
                // kept.
                login(etAccount.getText().toString().trim(), etPassword.getText().toString());
            }
        });

        SharedPreferences sp = getSharedPreferences("login", Context.MODE_PRIVATE);
        String account = sp.getString("account", "");
        String password = sp.getString("password", "");
        etAccount.setText(account);
        // 退出登录后（exit 参数或 exit_login 标记）不自动登录
        boolean exit = TextUtils.equals(getIntent().getStringExtra("exit"), "exit") || sp.getBoolean("exit_login", false);
        // Requiring both saved values prevents a "please enter" toast on a first launch that has
        // nothing saved.
        if (!exit && !TextUtils.isEmpty(account) && !TextUtils.isEmpty(password)) {
            login(account, password);
        }
        // Runs even while an automatic login is in flight, so both requests can be outstanding at
        // once.
        checkVersion();
    }

    /**
     * 服务器上的版本比本机新时打开更新对话框
     */
    private void checkVersion() {
        // Fills the HttpAPIOfficial statics, because GET_VERSION is null until init has run.
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.GET_VERSION, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                VersionBean bean = CommonFun.JsonToObj(data, VersionBean.class);
                try {
                    // isFinishing avoids showing the dialog on this screen after a successful
                    // automatic login has already called finish. The dialog appears only when the
                    // server code is strictly greater: 12 against a local 11 shows it, but 11
                    // against 11 does not.
                    if (bean != null && bean.getData() != null && !isFinishing() && bean.getData().getVersionCode()
                            > getPackageManager().getPackageInfo(getPackageName(), 0).versionCode) {
                        new UpdateDialog(YSLLoginActivity.this, bean.getData().getVersion(), bean.getData().getDownloadAddr()).show();
                    }
                } catch (PackageManager.NameNotFoundException ignored) {
                }
            }

            // A failed version check is ignored, so login is never blocked by it.
            @Override
            public void onFailure(String msg) {
            }
        });
    }

    private void login(final String account, final String password) {
        if (TextUtils.isEmpty(account) || TextUtils.isEmpty(password)) {
            CustomToast.makeText(this, "请输入账号和密码", Toast.LENGTH_SHORT).show();
            return;
        }
        RequestParams params = new RequestParams();
        params.put("UM_Acount", account);
        params.put("UM_Pwd", password);
        HttpAPI.API();
        HttpHelper.post(this, HttpAPI.HttpAPIOfficial.LOGIN, params, new CallBack() {
            @Override
            public void onSuccess(String data, Gson gson) {
                LoginUpbean loginUpbean = CommonFun.JsonToObj(data, LoginUpbean.class);
                // A reply marked as successful but without data is routed through the same toast
                // path as a server error.
                if (loginUpbean == null || loginUpbean.getData() == null) {
                    onFailure("登录失败");
                    return;
                }
                CacheData.saveObject("login", loginUpbean);
                uSharedPreferencesUtiles.put(YSLLoginActivity.this, "StoreGid", loginUpbean.getData().getShopID());
                // Resetting exit_login to false lets the next launch log in automatically again.
                getSharedPreferences("login", Context.MODE_PRIVATE).edit()
                        .putString("account", account)
                        .putString("password", password)
                        .putBoolean("exit_login", false)
                        .apply();
                // Set before MainActivity starts, because HttpHelper reads USER_TOKEN on every
                // post to add the user-token header.
                MyApplication.USER_TOKEN = loginUpbean.getData().getUserToken();
                MyApplication.IS_FIRST_LOGING = true;
                startActivity(new Intent(YSLLoginActivity.this, MainActivity.class));
                finish();
            }

            @Override
            public void onFailure(String msg) {
                // msg may be the server's msg, the parse-failure text, or the network or error
                // body supplied by HttpHelper.
                CustomToast.makeText(YSLLoginActivity.this, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
}
