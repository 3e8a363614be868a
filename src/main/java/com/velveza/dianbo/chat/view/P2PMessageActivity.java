package com.velveza.dianbo.chat.view;

import android.content.Intent;
import android.os.Bundle;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;

/**
 * Hosts the 1-to-1 chat. The intent extras ("account", "immessage" with the partner as a
 * ConnectMessage, optional "anchor") become the fragment's arguments.
 */
public class P2PMessageActivity extends BaseActivity {
    private P2PMessageFragment fragment;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_p2p_message;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fragment = new P2PMessageFragment();
        Bundle arguments = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        arguments.putSerializable("type", SessionTypeEnum.P2P);
        fragment.setArguments(arguments);
        getSupportFragmentManager().beginTransaction().replace(R.id.message_fragment_container, fragment).commitNow();
    }

    /**
     * The system back key does what the chat's back arrow does.
     */
    @Override
    public void onBackPressed() {
        if (fragment != null && fragment.leftIv != null) {
            fragment.leftIv.performClick();
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Results of the input panel's camera and gallery actions, started from this activity.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
