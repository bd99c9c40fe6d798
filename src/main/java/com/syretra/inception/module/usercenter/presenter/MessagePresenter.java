/*
 * Keeps the current user's locally stored site messages in step with the server and feeds them to
 * a MessageAdapter. insertService fetches the server list and updates local rows whose server
 * utime is newer. It inserts messages not stored yet, deletes stored ones the server no longer
 * returns, and then calls initData. initData reloads the user's rows from SiteMessageDao into the
 * adapter. Both methods need the activity constructor, because the no-argument constructor leaves
 * the adapter and activity null.
 */
package com.syretra.inception.module.usercenter.presenter;

import com.google.common.collect.Sets;
import com.syretra.inception.common.utils.MyToastUtils;
import com.syretra.inception.common.utils.SPUtil;
import com.syretra.inception.common.utils.StringUtils;
import com.syretra.inception.common.utils.UIUtils;
import com.syretra.inception.infrastructure.api.ApiFactory;
import com.syretra.inception.infrastructure.api.DynamicApi;
import com.syretra.inception.infrastructure.api.support.GsonApiResultHandler;
import com.syretra.inception.infrastructure.bean.ResponseData;
import com.syretra.inception.infrastructure.bean.SiteMessageBean;
import com.syretra.inception.infrastructure.persistence.dao.SiteMessageDao;
import com.syretra.inception.infrastructure.persistence.entity.SiteMessage;
import com.syretra.inception.module.usercenter.MessageActivity;
import com.syretra.inception.module.usercenter.adapter.MessageAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MessagePresenter {

    protected List<SiteMessage> list;

    private MessageAdapter messageAdapter;
    private MessageActivity context;

    public MessagePresenter() {
    }

    public MessagePresenter(MessageActivity context) {
        this.context = context;
        list = new ArrayList<>();
        messageAdapter = new MessageAdapter(context);
    }

    public MessageAdapter getMessageAdapter() {
        return messageAdapter;
    }

    public void initData() {
        // A missing uid becomes "", so queryAll is never given null.
        String uid = SPUtil.getString(UIUtils.getContext(), "uid");
        if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
            uid = "";
        }
        list = SiteMessageDao.queryAll(uid);
        // The adapter is cleared before addItem, so a reload replaces the shown rows instead of
        // adding to them.
        if (messageAdapter.getList() != null) {
            messageAdapter.clearAll();
        }
        // queryAll may yield null, in which case the adapter is left empty.
        if (list != null) {
            messageAdapter.addItem(list);
        }
    }

    public void insertService() {
        list = new ArrayList<>();
        DynamicApi messageApi = ApiFactory.create(DynamicApi.class);
        messageApi.getInsideMessagesByUserIdAndToken()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GsonApiResultHandler<List<SiteMessageBean>>() {
                    @Override
                    public void onSuccess(ResponseData<List<SiteMessageBean>> responseData) {
                        // The loading indicator stops first, before any database work.
                        context.stopLoading();
                        List<SiteMessageBean> list = responseData.getData();
                        Set<String> newIdSet = new HashSet<>();
                        Set<String> oldIdSet = new HashSet<>();
                        String uid = SPUtil.getString(UIUtils.getContext(), "uid");
                        if (SPUtil.getString(UIUtils.getContext(), "uid") == null) {
                            uid = "";
                        }
                        // The sourceIds of every stored row for this user form the old set, to be
                        // compared with the server's ids below.
                        List<SiteMessage> oldList = SiteMessageDao.queryAll(uid);
                        if (oldList != null && oldList.size() > 0) {
                            for (int i = 0; i < oldList.size(); i++) {
                                oldIdSet.add(oldList.get(i).getSourceId());
                            }
                        }
                        if (list != null) {
                            for (int i = 0; i < list.size(); i++) {
                                newIdSet.add(list.get(i).getSourceId());
                                // Each server item is looked up by sourceId alone. An existing row
                                // is updated only when the server utime is strictly greater:
                                // server 200 against local 150 updates, while 150 against 150
                                // leaves the row as it is.
                                if (SiteMessageDao.queryItem(list.get(i).getSourceId()) != null) {
                                    SiteMessage item = SiteMessageDao.queryItem(list.get(i).getSourceId());
                                    long newUtime = StringUtils.changeStr2long(list.get(i).getUtime());
                                    long utime = StringUtils.changeStr2long(item.getUtime());
                                    //如果服务器数据大于本地数据
                                    if (newUtime > utime) {
                                        SiteMessageDao.update(list.get(i));
                                    }
                                } else {
                                    SiteMessageDao.insert(Collections.singletonList(list.get(i)));
                                }
                            }
                        }
                        // This is a live view of the ids that are stored locally but not sent by
                        // the server. With old {a,b,c} and new {b,c,d}, only a is deleted. If the
                        // server data is null, the new set stays empty and every stored message
                        // for the user is deleted.
                        Sets.SetView<String> diffSetHandle = Sets.difference(oldIdSet, newIdSet);
                        diffSetHandle.immutableCopy();
                        Iterator iter = diffSetHandle.iterator();
                        while (iter.hasNext()) {
                            SiteMessageDao.delete(iter.next().toString());
                        }

                        // The reload runs after all inserts, updates and deletes, so the adapter
                        // shows the merged result.
                        initData();

                    }

                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        context.stopLoading();
                        MyToastUtils.shortNormal(UIUtils.getContext(), "网络断开,请稍后再试");
                    }
                });
    }
}
