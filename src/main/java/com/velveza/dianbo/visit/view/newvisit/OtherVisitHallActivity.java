/*
 * Shows another user's visit hall by hosting a NewVisitHallFragment inside the `new_visithall_fl`
 * FrameLayout. The static `open` overloads put `id`, `souce`, `heartSource` and `heartUri` into
 * intent extras. On `init`, `parseIntent` reads those extras back, and `intentVisitHall` hands
 * them to the fragment as arguments under the same keys, committing the transaction that `init`
 * began.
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

public class OtherVisitHallActivity extends BaseActivity {

    /**
     * Defaults the source to 0.
     */
    public static void open(Context context , long id){
        open(context , id , 0);
    }

    public static void open(Context context , long id ,  int souce){
        // Defaults `heartSource` to 0 and passes an empty heart URI.
        open(context , id , souce , 0 , "");
    }

    public static void open(Context context , long id , int souce , int heartSource , String heartUri){
        Intent intent = new Intent();
        intent.setClass(context , OtherVisitHallActivity.class);
        // The id is narrowed to int, so values outside the int range wrap; for example 4294967297L
        // arrives as 1.
        intent.putExtra("id" , (int)id);
        // The key is spelled `souce` here, in `parseIntent` and in the fragment arguments, and all
        // three must stay identical.
        intent.putExtra("souce" , souce);
        intent.putExtra("heartSource" , heartSource);
        intent.putExtra("heartUri" , heartUri);
        context.startActivity(intent);

        // The slide transition is applied only when the caller is an Activity; other contexts use
        // the default animation.
        if (context instanceof Activity){
            ((Activity)context).overridePendingTransition(R.anim.right_in , R.anim.left_out);
        }
    }

    @BindView(R.id.new_visithall_fl)
    FrameLayout newVisithallFl;

    FragmentManager fragmentManager;
    FragmentTransaction ft;
    NewVisitHallFragment newVisitHallFragment;

    @Override
    public int getContentViewLayoutID() {
        return R.layout.activity_new_visithall;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        fragmentManager = getSupportFragmentManager();
        // The transaction opened here is committed only at the end of `intentVisitHall`, so these
        // two calls must run in this order.
        ft = fragmentManager.beginTransaction();
        parseIntent();
        intentVisitHall();
    }

    int id;
    int source;
    int heartSource;
    String heartUri;
    private void parseIntent(){
        // This assumes the intent carries extras, which holds when the activity is launched
        // through `open`. A missing int key reads as 0.
        id = getIntent().getExtras().getInt("id");
        source = getIntent().getExtras().getInt("souce");
        heartSource = getIntent().getExtras().getInt("heartSource");
        heartUri = getIntent().getExtras().getString("heartUri");
    }

    private void intentVisitHall(){
        // After the activity is recreated, the fragment manager already holds the restored
        // fragment, so it is shown rather than added a second time.
        newVisitHallFragment = (NewVisitHallFragment) fragmentManager.findFragmentById(R.id.new_visithall_fl);
        if (newVisitHallFragment == null){
            newVisitHallFragment = new NewVisitHallFragment();
            Bundle bundle = new Bundle();
            bundle.putInt("id" , id);
            bundle.putInt("souce" , source);
            bundle.putInt("heartSource" , heartSource);
            bundle.putString("heartUri" , heartUri);
            newVisitHallFragment.setArguments(bundle);
            ft.add(R.id.new_visithall_fl , newVisitHallFragment);
        }else {
            ft.show(newVisitHallFragment);
        }
        ft.commit();
    }

}
