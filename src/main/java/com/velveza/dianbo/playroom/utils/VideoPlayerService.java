/*
 * Runs the play room's player as a foreground service with a custom notification. A client binds
 * and receives a PlayerStateBinder, and each playerStateChanged call builds a notification showing
 * the cover bitmap, title and subtitle. Tapping its body reopens the play room, and its close
 * button fires a broadcast. The service's own ButtonBroadcastReceiver, registered on the first
 * update and unregistered in onDestroy, answers that broadcast by leaving foreground state and
 * removing the notification. On Android O and later a channel is created first and startForeground
 * runs only if a NotificationManager is available; older versions build without a channel.
 */
package com.velveza.dianbo.playroom.utils;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.NotificationCompat;
import android.widget.RemoteViews;

import com.velveza.dianbo.R;
import com.velveza.dianbo.base.activity.BaseAppManager;
import com.velveza.dianbo.playroom.view.PlayRoomActivity;

public class VideoPlayerService extends Service {

    /**
     * Extra value that identifies the close button; also the request code of its broadcast
     * PendingIntent.
     */
    public static final int BUTTON_CLOSE_ID = 1;
    private static final String CHANNEL_ID = "vlight_player_channel";
    /**
     * Action of the close broadcast; the receiver's filter accepts only this action.
     */
    public static final String CLOSE_BUTTON = "com.notification.intent.action.ButtonClick";
    public static final String INTENT_BUTTONID_TAG = "ButtonId";
    public ButtonBroadcastReceiver receiver;
    /**
     * Keeps repeated updates from registering a second receiver. The receiver stays null until the
     * first update.
     */
    private boolean mHasRegisterReceiver = false;
    /**
     * Fixed id, so each update replaces the one foreground notification instead of adding another.
     */
    private static final int NOTIFICATION_ID = 9798;

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // A new binder for each bind. It holds no state, so all shared state lives in the service
        // fields.
        return new PlayerStateBinder();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // START_STICKY lets the system restart the service after killing it. Such a restart passes
        // a null intent, which is not read here.
        return START_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (receiver != null) {
            try {
                // Unregistering throws if the receiver isn't registered, so the exception is
                // caught and printed instead of ending onDestroy early.
                unregisterReceiver(receiver);
                mHasRegisterReceiver = false;
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        // Also removes the notification.
        stopForeground(true);
    }

    //监听按钮点击广播
    public class ButtonBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            final String action = intent.getAction();
            if (action != null) {
                if (action.equals(CLOSE_BUTTON)) {
                    // A missing extra defaults to 0, matches no case and is ignored.
                    int buttonId = intent.getIntExtra(INTENT_BUTTONID_TAG, 0);
                    switch (buttonId) {
                        case BUTTON_CLOSE_ID:
                            // Only the notification and foreground state go away; the service
                            // itself keeps running.
                            stopForeground(true);
                            break;
                    }
                }
            }
        }
    }

    public class PlayerStateBinder extends Binder {
        public void playerStateChanged(Bitmap cover, String title, String desc) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                String channelName = "VLightPlayer";
                // The channel is created again on every update; for an existing id the system
                // keeps its original importance.
                int importance = NotificationManager.IMPORTANCE_HIGH;
                NotificationChannel channel = new NotificationChannel(CHANNEL_ID, channelName, importance);
                channel.setDescription("VLightPlayer");

                Intent activityIntent;
                if (BaseAppManager.getPlayRoomActivity() != null) {
                    // Reusing the open activity's intent keeps its extras when the notification is
                    // tapped. Otherwise a plain intent without extras is used.
                    activityIntent = BaseAppManager.getPlayRoomActivity().getIntent();
                } else {
                    activityIntent = new Intent(VideoPlayerService.this, PlayRoomActivity.class);
                }

                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so each call
                // replaces its intent extras.
                PendingIntent pi = PendingIntent.getActivity(VideoPlayerService.this.getApplicationContext(), 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                NotificationCompat.Builder builder = new NotificationCompat.Builder(VideoPlayerService.this, CHANNEL_ID);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_player_notification);
                remoteViews.setImageViewBitmap(R.id.video_cover_img, cover);
                remoteViews.setTextViewText(R.id.video_title_txt, title);
                remoteViews.setTextViewText(R.id.video_subtitle_txt, desc);

                if (!mHasRegisterReceiver) {
                    receiver = new ButtonBroadcastReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(CLOSE_BUTTON);
                    registerReceiver(receiver, filter);
                    mHasRegisterReceiver = true;
                }

                // 关闭按钮的点击广播
                Intent buttonIntent = new Intent(CLOSE_BUTTON);
                buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLOSE_ID);
                // Uses BUTTON_CLOSE_ID as request code and a broadcast target, keeping it apart
                // from the activity PendingIntent at code 0.
                PendingIntent intent_paly = PendingIntent.getBroadcast(VideoPlayerService.this, BUTTON_CLOSE_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.close_btn, intent_paly);

                builder.setContent(remoteViews);
                builder.setContentIntent(pi);
                builder.setSmallIcon(R.mipmap.ic_icon);
                // Tapping the body leaves the notification in place.
                builder.setAutoCancel(false);

                NotificationManager notifyManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                // If no manager is available, no channel is created and the service does not enter
                // foreground for this update.
                if (notifyManager != null) {
                    notifyManager.createNotificationChannel(channel);
                    Notification notify = builder.build();
                    startForeground(NOTIFICATION_ID, notify);
                }
            } else {
                Intent activityIntent;
                if (BaseAppManager.getPlayRoomActivity() != null) {
                    activityIntent = BaseAppManager.getPlayRoomActivity().getIntent();
                } else {
                    activityIntent = new Intent(VideoPlayerService.this, PlayRoomActivity.class);
                }

                PendingIntent pi = PendingIntent.getActivity(VideoPlayerService.this.getApplicationContext(), 0, activityIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                // Builder without a channel id, since channels only exist from O onward.
                NotificationCompat.Builder builder = new NotificationCompat.Builder(VideoPlayerService.this);
                RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.layout_player_notification);
                remoteViews.setImageViewBitmap(R.id.video_cover_img, cover);
                remoteViews.setTextViewText(R.id.video_title_txt, title);
                remoteViews.setTextViewText(R.id.video_subtitle_txt, desc);

                if (!mHasRegisterReceiver) {
                    receiver = new ButtonBroadcastReceiver();
                    IntentFilter filter = new IntentFilter();
                    filter.addAction(CLOSE_BUTTON);
                    registerReceiver(receiver, filter);
                    mHasRegisterReceiver = true;
                }

                // 关闭按钮的点击广播
                Intent buttonIntent = new Intent(CLOSE_BUTTON);
                buttonIntent.putExtra(INTENT_BUTTONID_TAG, BUTTON_CLOSE_ID);
                PendingIntent intent_paly = PendingIntent.getBroadcast(VideoPlayerService.this, BUTTON_CLOSE_ID, buttonIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                remoteViews.setOnClickPendingIntent(R.id.close_btn, intent_paly);

                builder.setContent(remoteViews);
                builder.setContentIntent(pi);
                builder.setSmallIcon(R.mipmap.ic_icon);

                Notification notify = builder.build();
                // Below O the service always enters foreground, without the manager check used
                // above.
                startForeground(NOTIFICATION_ID, notify);
            }
        }
    }
}
