/*
 * Nickname editing screen: it fills the input with the nickname passed in the intent extra
 * nickName and attaches a 32-character limit watcher. On commit it rejects an unchanged or empty
 * name, or one containing emoji, before posting it to the update endpoint. A reply with success
 * true stores the new name in shared preferences under nickname and closes the screen.
 */
package com.syretra.inception.module.usercenter;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.common.XutilsPackage;
import com.syretra.inception.common.utils.JsonUtil;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.shared.view.EditTextLimitTextWatcher;

import org.xutils.http.RequestParams;

/**
 * 用户中心，修改昵称页面
 */
public class UserChangeNickActivity extends Activity implements View.OnClickListener, XutilsPackage.Analysis {
    @Bind(R.id.et_nick_name)
    protected EditText mEtNickName;
    @Bind(R.id.bt_commit_change_nick)
    protected Button mBtCommit;
    @Bind(R.id.tv_top)
    protected TextView mTvTop;
    @Bind(R.id.ll_back)
    protected LinearLayout mLlBack;
    /**
     * Kept from the intent so the commit check can reject a name that was not changed.
     */
    private String oldNickName;
    /**
     * Set on commit and read again in JsonAnalysis, so the saved value is the one that was sent.
     */
    private String newNickName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_nick);
        // Binding must happen before initData, which sets text and listeners on the bound fields.
        ButterKnife.bind(this);
        // 初始化数据
        initData();
    }

    private void initData() {
        oldNickName = getIntent().getStringExtra("nickName");
        mEtNickName.setText(oldNickName);
        mTvTop.setText("更改昵称");
        mLlBack.setOnClickListener(this);
        mBtCommit.setOnClickListener(this);
        checkNickNameLength();// 检查输入的昵称长度
    }

    @Override
    public void onClick(View v) {
        String url;
        switch (v.getId()) {
            case R.id.ll_back:
                UserChangeNickActivity.this.finish();
                break;
            case R.id.bt_commit_change_nick:
                newNickName = mEtNickName.getText().toString().trim();
                // The input is trimmed first, so whitespace around the old name still counts as
                // unchanged and whitespace alone counts as empty.
                if (newNickName.equals(oldNickName) || newNickName.length() == 0) {
                    MyToastUtils.shortNormal(UserChangeNickActivity.this, "请输入新昵称");
                    return;
                }

                if (containsEmoji(newNickName)) {
                    MyToastUtils.shortNormal(UserChangeNickActivity.this, "包含非法字符");
                    return;
                }

                url = "http://mobile-api.example/user/updateNicknameByUserId";
                RequestParams params = new RequestParams(url);
                params.addBodyParameter("nickname", newNickName);
                XutilsPackage.request(params, this);
                break;
        }
    }

    /**
     * 检查用户输入的新昵称的长度， 不能超过32
     */
    private void checkNickNameLength() {
        EditTextLimitTextWatcher mTextWatcher = new EditTextLimitTextWatcher(this, mEtNickName, 32, "字数超出限制了！");
        mEtNickName.addTextChangedListener(mTextWatcher);
    }

    /**
     * 不允许输入表情
     */
    private boolean containsEmoji(String nickName) {
        // Scans char by char and returns true at the first char outside the accepted set. An emoji
        // above the basic plane is stored as two surrogate chars, which fall outside the accepted
        // ranges, so for example "a😀" returns true at its second char.
        int length = nickName.length();

        for (int i = 0; i < length; i++) {
            char codePoint = nickName.charAt(i);
            if (!isEmojiCharacter(codePoint)) { // 如果不能匹配,则该字符是Emoji表情
                return true;
            }
        }

        return false;
    }

    /**
     * 判断是否为非Emoji的普通字符
     */
    private boolean isEmojiCharacter(char codePoint) {
        // Returns true for accepted characters. Each char is a single 16-bit unit, so every test
        // compares that unit alone.
        return (codePoint == 0x0) || (codePoint == 0x9) || (codePoint == 0xA) || (codePoint == 0xD)
                || ((codePoint >= 0x20) && (codePoint <= 0xD7FF)) || ((codePoint >= 0xE000) && (codePoint <= 0xFFFD))
                || ((codePoint >= 0x10000) && (codePoint <= 0x10FFFF));
    }

    @Override
    public void JsonAnalysis(String json) {
        // Only the success flag is read; on any other reply the screen stays open with no message.
        boolean success = JsonUtil.getBoolean(json, "success");
        if (success) {
            MyToastUtils.shortNormal(UserChangeNickActivity.this, "修改昵称成功");
            SPUtil.putString(UserChangeNickActivity.this, "nickname", newNickName);
            finish();
        }
    }
}
