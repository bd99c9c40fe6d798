/*
 * Shows the user's site messages in a swipe-to-refresh list backed by MessagePresenter's adapter.
 * The layout is set and bound before the presenter and adapter are wired up, and click handlers
 * are then registered in initView. Data is requested again on every resume through
 * presenter.insertService. Tapping a message marks it read through SiteMessageDao and opens
 * TrainDetailActivity for the message's source id.
 */
package com.syretra.inception.module.usercenter;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.syretra.inception.R;
import com.syretra.inception.infrastructure.bean.SiteMessageBean;
import com.syretra.inception.infrastructure.persistence.dao.SiteMessageDao;
import com.syretra.inception.infrastructure.persistence.entity.SiteMessage;
import com.syretra.inception.infrastructure.rx.RxEvents;
import com.syretra.inception.module.trainstate.TrainDetailActivity;
import com.syretra.inception.module.usercenter.adapter.MessageAdapter;
import com.syretra.inception.module.usercenter.presenter.MessagePresenter;


public class MessageActivity extends Activity {

    @Bind(R.id.tv_top)
    TextView tvTop;
    @Bind(R.id.ll_back)
    LinearLayout llBack;
    @Bind(R.id.rcv_message)
    RecyclerView rcvMessage;
    @Bind(R.id.swipeRefreshLayout)
    SwipeRefreshLayout swipeRefreshLayout;

    private MessagePresenter presenter;

    private boolean isRefresh = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_message_list);
        // Binding must follow setContentView, because the bound views exist only once the layout
        // is inflated; rcvMessage and the other fields are null before this.
        ButterKnife.bind(this);
        presenter = new MessagePresenter(this);
        MessageAdapter mAdapter = presenter.getMessageAdapter();
        rcvMessage.setLayoutManager(new LinearLayoutManager(this));
        rcvMessage.setAdapter(mAdapter);
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        initData();
    }

    private void initView() {
        tvTop.setText("消息中心");
        RxEvents.onClickEvent(llBack).subscribe(view -> finish());
        RxEvents.onItemClickEvent(rcvMessage).subscribe(objects -> {
            int position = objects.getValue1();
            // The position from the click event indexes the adapter's current list, so it relies
            // on the list not having changed since the row was drawn.
            SiteMessage siteMessage = ((MessageAdapter) rcvMessage.getAdapter()).getList().get(position);
            // The stored message is copied field by field into a SiteMessageBean because
            // updateIsRead takes that bean type.
            SiteMessageBean bean = new SiteMessageBean();
            bean.setContent(siteMessage.getContent());
            bean.setUtime(siteMessage.getUtime());
            bean.setCtime(siteMessage.getCtime());
            bean.setDeviceToken(siteMessage.getDeviceToken());
            bean.setSourceId(siteMessage.getSourceId());
            bean.setSourceType(siteMessage.getSourceType());
            bean.setTitle(siteMessage.getTitle());
            bean.setUserId(siteMessage.getUserId());
            SiteMessageDao.updateIsRead(bean);
            Intent intent = new Intent(this, TrainDetailActivity.class);
            intent.putExtra("attentionId", ((MessageAdapter) rcvMessage.getAdapter()).getList().get(position).getSourceId());
            startActivity(intent);
        });
        // A pull triggers both presenter loads and then a timed stop, so the spinner turns off
        // after five seconds even if stopLoading is never called.
        swipeRefreshLayout.setOnRefreshListener(() -> {
            presenter.insertService();
            presenter.initData();
            loadingFiveSecond();
        });
    }

    /**
     * Posts a 5000 ms delayed task on a Handler created here; the task turns the refresh indicator
     * off and clears isRefresh.
     */
    public void loadingFiveSecond() {
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                swipeRefreshLayout.setRefreshing(false); //取消
                isRefresh = false;
            }
        }, 5000);
    }


    public void initData() {
        presenter.insertService();
    }


    /**
     * Turns the refresh indicator off at once, without the five-second wait of loadingFiveSecond.
     */
    public void stopLoading() {
        isRefresh = false;
        swipeRefreshLayout.setRefreshing(false);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Passes this activity to RxEvents.unsubscribe when the screen is torn down, after the
        // click subscriptions made in initView.
        RxEvents.unsubscribe(this);
    }

}
