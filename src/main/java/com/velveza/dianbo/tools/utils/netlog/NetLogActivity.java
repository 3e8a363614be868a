/*
 * Shows the collected network logs in a list and keeps it growing while the screen is open. init
 * seeds the adapter with a copy of NetLogUtil.NET_LOGS. Later entries arrive through the
 * "add_net_log" event, which NetLogUtil.addNetLog posts after appending to that same list, so the
 * screen stays in step with the list only while it receives events.
 */
package com.velveza.dianbo.tools.utils.netlog;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;

@BindEventBus
public class NetLogActivity extends BaseActivity {
    @BindView(R.id.log_list)
    RecyclerView mLogList;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_net_log;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // The reversed layout puts the last-appended log first, so the newest request is visible
        // without scrolling.
        final LinearLayoutManager llm = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, true);
        llm.setStackFromEnd(true);
        mLogList.setLayoutManager(llm);
        NetLogAdapter logAdapter = new NetLogAdapter(this);
        this.mNetLogAdapter = logAdapter;
        mLogList.setAdapter(mNetLogAdapter);
        mNetLogAdapter.setLogs(NetLogUtil.NET_LOGS);
    }

    NetLogAdapter mNetLogAdapter;

    @Override
    public void onEvent(EventCenter.BusEvent event) {
        super.onEvent(event);
        switch (event.getEventCode()) {
            case "add_net_log": {
                Object obj = event.getData();
                if (obj instanceof NetLog) {
                    // Skipped if an event arrives before init has created the adapter.
                    if (mNetLogAdapter != null) {
                        mNetLogAdapter.addLog((NetLog) obj);
                    }
                }
            }
        }
    }
}
