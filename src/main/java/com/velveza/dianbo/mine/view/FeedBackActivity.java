/*
 * Hosts a FeedBackFragment as a one-to-one chat with a fixed service account, adding it under a
 * tag and reusing the copy the fragment manager already holds under that tag. init looks up the
 * fragment and opens a transaction, then intentP2pFragment either creates and adds it or shows the
 * existing one, and commits. Activity results are passed on to the fragment by hand.
 */
package com.velveza.dianbo.mine.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.netease.nimlib.sdk.msg.constant.SessionTypeEnum;
import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.chat.model.ConnectMessage;

/**
 * @desc：意见反馈
 */
public class FeedBackActivity extends BaseActivity {

    /**
     * Opened in init and committed once in intentP2pFragment; a transaction can be committed only
     * once, so each further call would need a new one.
     */
    FragmentTransaction ft;
    FragmentManager fragmentManager;
    FeedBackFragment fragment;

    public static void open(Context context) {
        Intent intent = new Intent(context, FeedBackActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_feedback;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // After the activity is recreated the fragment manager can already hold the fragment under
        // this tag; reusing it avoids adding a second copy.
        fragment = (FeedBackFragment) fragmentManager.findFragmentByTag("p2pFragment");
        ft = fragmentManager.beginTransaction();
        intentP2pFragment();
    }

    public void intentP2pFragment() {
        if (fragment == null) {
            fragment = new FeedBackFragment();
            Bundle bundle = new Bundle();
            ConnectMessage message = new ConnectMessage();
            // The session ID and the account argument use the same fixed ID, and the session type
            // is one-to-one both in the message and in the type argument.
            message.setSessionId("system_notice_service_id");
            message.setSessionType(SessionTypeEnum.P2P);
            // 传给fragment的参数。
            bundle.putString("account", "system_notice_service_id");
            bundle.putSerializable("immessage", message);
            bundle.putSerializable("type", SessionTypeEnum.P2P);
            fragment.setArguments(bundle);
            ft.add(R.id.p2p_fragment, fragment, "p2pFragment");
        } else {
            ft.show(fragment);
        }
        ft.commit();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results so the fragment receives them; it is skipped while no fragment is set.
        if (fragment != null) {
            fragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}
