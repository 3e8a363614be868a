/*
 * Runs the shared start-up of every subclass in a fixed order: extras first, then layout and
 * ButterKnife binding, then event registration, then the subclass init; onDestroy undoes
 * registration and binding. The intent helpers start another activity with optional extras.
 */
package com.velveza.dianbo.base.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;

import com.velveza.dianbo.tools.eventbus.BindEventBus;
import com.velveza.dianbo.tools.eventbus.EventCenter;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Base of the app's activities: reads the extras, sets the content view, binds the views, calls
 * init, and registers with EventCenter when the class is marked @BindEventBus.
 */
public abstract class BaseAppCompatActivity extends AppCompatActivity implements IBaseAppCompatActivity {

    private Unbinder unbinder;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // Runs before getContentViewLayoutID, so a subclass may choose its layout from the
            // extras.
            getBundleExtras(extras);
        }
        // A layout id of 0 skips both the content view and binding, which leaves unbinder null for
        // onDestroy to check.
        if (getContentViewLayoutID() != 0) {
            setContentView(getContentViewLayoutID());
            unbinder = ButterKnife.bind(this);
        }
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            // Registered before init, so events posted while the subclass initialises reach it.
            EventCenter.register(this);
        }
        init(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        // Checked again by annotation, so only the classes registered in onCreate are
        // unregistered.
        if (getClass().isAnnotationPresent(BindEventBus.class)) {
            EventCenter.unregister(this);
        }
        if (unbinder != null) {
            unbinder.unbind();
        }
        super.onDestroy();
    }

    @Override
    public void getBundleExtras(Bundle extras) {
    }

    /**
     * Main-thread handler for EventCenter events, for subclasses to override.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(EventCenter.BusEvent busEvent) {
    }

    public void leftBack() {
        finish();
    }

    protected void intent(Class<?> clazz) {
        intent(clazz, null);
    }

    protected void intent(Class<?> clazz, Bundle bundle) {
        Intent intent = new Intent(this, clazz);
        // A null bundle starts the activity without extras.
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }
}
