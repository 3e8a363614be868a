/*
 * Screen that hosts a NewMineFragment in its my_visithall_fl container. init obtains the support
 * fragment manager and begins one transaction. It then calls intentMineFragment, which reuses a
 * fragment already in the container or adds a new one, and commits.
 */
package com.velveza.dianbo.visit.view.newvisit;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseActivity;
import com.velveza.dianbo.mine.view.NewMineFragment;

public class MyVisitHallActivity extends BaseActivity{


    @BindView(R.id.my_visithall_fl)
    FrameLayout myVisithallFl;
    NewMineFragment newMineFragment;
    FragmentManager fragmentManager;
    FragmentTransaction ft;
    int source;

    /**
     * Starts the activity from any Context. The slide animation is applied only when the context
     * is an Activity, since overridePendingTransition exists only there.
     */
    public static void open(Context context) {
        Intent intent = new Intent();
        intent.setClass(context, MyVisitHallActivity.class);
        context.startActivity(intent);
        if (context instanceof Activity) {
            ((Activity)context).overridePendingTransition(R.anim.right_in, R.anim.left_out);
        }
    }

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_my_visithall;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // ft is committed once in intentMineFragment. A FragmentTransaction can be committed only
        // once, so it must not be reused after init.
        ft = fragmentManager.beginTransaction();
        intentMineFragment();
    }

    private void intentMineFragment() {
        if (newMineFragment == null) {
            // After the activity is recreated, the fragment manager restores the earlier fragment
            // into the container, so looking it up by container id avoids adding a second copy.
            newMineFragment = (NewMineFragment) fragmentManager.findFragmentById(R.id.my_visithall_fl);
        }
        if (newMineFragment == null) {
            newMineFragment = new NewMineFragment();
            ft.add(R.id.my_visithall_fl, newMineFragment);
        } else {
            // show makes a restored fragment visible in case it was left hidden.
            ft.show(newMineFragment);
        }
        ft.commit();
    }


}
