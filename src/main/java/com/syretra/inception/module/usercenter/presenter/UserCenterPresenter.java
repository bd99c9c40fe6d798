/*
 * Decides whether the user center should show a red point for new messages, and refreshes the
 * cached user profile. isShowRedPoint compares the server's latest utime with per-user entries in
 * the SharedPreferences held by UserCenterActivity.messageShared. It reports the result through
 * MessageInterf.setUtime. getUserDetail stores the returned user fields through SPUtil under keys
 * such as "uid", which other presenters read. messageShared is read in the constructor, so it must
 * be set before this presenter is built.
 */
package com.syretra.inception.module.usercenter.presenter;

import android.content.SharedPreferences;

import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.UserCenterApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.JourneyServiceBean;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.SiteMessageBean;
import com.syretra.inception.infrastructure.bean.UserMsgBean;
import com.syretra.inception.module.usercenter.MessageInterf;
import com.syretra.inception.module.usercenter.UserCenterActivity;

import java.util.ArrayList;
import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 个人中心
 */
public class UserCenterPresenter {

    private SharedPreferences settings;

    private List<JourneyServiceBean> list;

    private MessageInterf messageInterf;

    public UserCenterPresenter(MessageInterf messageInterf) {
        this.messageInterf = messageInterf;
        // Captures the static preferences at construction; a later change to messageShared is not
        // seen.
        this.settings = UserCenterActivity.messageShared;
    }

    public void isShowRedPoint() {
        list = new ArrayList<>();
        DynamicApi trainStateApi = ApiFactory.create(DynamicApi.class);
        trainStateApi.isShowRedPoint()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<SiteMessageBean>() {
                    @Override
                    public void onSuccess(ResponseData<SiteMessageBean> responseData) {
                        long newUtime;
                        long utime;

                        // Missing data, a null utime or an empty utime goes to the final else and
                        // reports false.
                        if (responseData.getData() != null && responseData.getData().getUtime() != null && !responseData.getData().getUtime().equals("")) {
                            newUtime = StringUtils.changeStr2long(responseData.getData().getUtime());
                            // The stored value is read from the key "<uid>.newUtime", where uid
                            // comes from SPUtil.
                            String utimeStr = settings.getString(
                                    SPUtil.getString(UIUtils.getContext(),
                                            "uid") + ".newUtime", "");
                            SharedPreferences.Editor editor = settings.edit();

                            // With nothing stored, the server time is saved under "<uid>.utime"
                            // and a new message is reported.
                            if (utimeStr.equals("")) {
                                editor.putString(
                                        SPUtil.getString(UIUtils.getContext(),
                                                "uid") + ".utime", responseData.getData().getUtime());
                                // commit writes synchronously before the listener is told.
                                editor.commit();
                                messageInterf.setUtime(true);
                            } else {
                                if (!utimeStr.equals("")) {
                                    utime = StringUtils
                                            .changeStr2long(utimeStr);
                                    // Compares the times as longs: with a stored 100 and a server
                                    // 120, 120 is saved and true is reported; with a server 100 or
                                    // lower, false is reported and nothing is written.
                                    if (newUtime > utime) {
                                        editor.putString(
                                                SPUtil.getString(
                                                        UIUtils.getContext(), "uid")
                                                        + ".utime",
                                                responseData.getData().getUtime());
                                        editor.commit();
                                        messageInterf.setUtime(true);
                                    } else {
                                        messageInterf.setUtime(false);
                                    }
                                }
                            }
                        } else {
                            messageInterf.setUtime(false);
                        }
                    }
                });
    }


    public void getUserDetail (){
        UserCenterApi userCenterApi = ApiFactory.create(UserCenterApi.class);
        userCenterApi.getUserDetail().subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<UserMsgBean>() {
                    @Override
                    public void onSuccess(ResponseData<UserMsgBean> responseData) {
                        UserMsgBean userMsgBean = new UserMsgBean();
                        userMsgBean = responseData.getData();
                        // These SPUtil entries feed other code: "uid" prefixes the keys above and
                        // filters MessagePresenter's SiteMessageDao queries.
                        SPUtil.putString(UIUtils.getContext(), "uid", userMsgBean.getUserId());
                        SPUtil.putString(UIUtils.getContext(), "username", userMsgBean.getUsername());
                        SPUtil.putString(UIUtils.getContext(), "nickname", userMsgBean.getNickname());
                        SPUtil.putString(UIUtils.getContext(), "mobile", userMsgBean.getMobile());
                        SPUtil.putString(UIUtils.getContext(), "userToken", userMsgBean.getUserToken());
                    }
                });
    }

}
