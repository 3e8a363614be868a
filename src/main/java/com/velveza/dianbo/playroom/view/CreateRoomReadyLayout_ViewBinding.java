/*
 * Binds the views of a CreateRoomReadyLayout by resource id and sends clicks on its four room-type
 * buttons and its start button to the target's onViewClicked. The constructor looks up each id
 * under source, casts the view and stores it in the target's fields. For the five clickable views
 * it also keeps the view in this object, so that unbind can later remove their listeners. unbind
 * may run only once; after it the target holds no view references.
 */
package com.velveza.dianbo.playroom.view;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velveza.dianbo.R;

public class CreateRoomReadyLayout_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared by unbind; a null value here marks the bindings as already
   * released.
   */
  private CreateRoomReadyLayout target;

  /**
   * Kept only so unbind can detach this button's listener; the other four View fields do the same
   * for their buttons.
   */
  private View roomTypePublicBtnView;

  private View roomTypePrivateBtnView;

  private View roomType1v1BtnView;

  private View roomTypeGroupBtnView;

  private View startCreateRoomBtnView;

  @UiThread
  public CreateRoomReadyLayout_ViewBinding(CreateRoomReadyLayout target) {
    // Uses the layout itself as the root to search, so every bound id must be inside the target's
    // own view tree.
    this(target, target);
  }

  @UiThread
  public CreateRoomReadyLayout_ViewBinding(final CreateRoomReadyLayout target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is missing under source or the view is not of the
    // named class; the quoted string names the field in that error message.
    target.mCreateVideoCover = Utils.findRequiredViewAsType(source, R.id.create_video_cover, "field 'mCreateVideoCover'", ImageView.class);
    target.mCreateVideoDuration = Utils.findRequiredViewAsType(source, R.id.create_video_duration, "field 'mCreateVideoDuration'", TextView.class);
    target.mCreateVideoTitle = Utils.findRequiredViewAsType(source, R.id.create_video_title, "field 'mCreateVideoTitle'", TextView.class);
    target.mCreateVideoSubtitle = Utils.findRequiredViewAsType(source, R.id.create_video_subtitle, "field 'mCreateVideoSubtitle'", TextView.class);
    target.mRoomTypePublicText = Utils.findRequiredViewAsType(source, R.id.room_type_public_text, "field 'mRoomTypePublicText'", TextView.class);
    // A clickable view is fetched once as a plain View and then cast for the field, so the same
    // instance gets the listener and is remembered for unbind.
    view = Utils.findRequiredView(source, R.id.room_type_public_btn, "field 'mRoomTypePublicBtn' and method 'onViewClicked'");
    target.mRoomTypePublicBtn = Utils.castView(view, R.id.room_type_public_btn, "field 'mRoomTypePublicBtn'", FrameLayout.class);
    roomTypePublicBtnView = view;
    // The debouncing listener ignores repeat clicks that arrive before it re-enables itself, so a
    // fast double tap runs onViewClicked only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // All five buttons share this one handler, so onViewClicked must tell them apart by the
        // clicked view's id.
        target.onViewClicked(p0);
      }
    });
    target.mRoomTypePrivateText = Utils.findRequiredViewAsType(source, R.id.room_type_private_text, "field 'mRoomTypePrivateText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_type_private_btn, "field 'mRoomTypePrivateBtn' and method 'onViewClicked'");
    target.mRoomTypePrivateBtn = Utils.castView(view, R.id.room_type_private_btn, "field 'mRoomTypePrivateBtn'", FrameLayout.class);
    roomTypePrivateBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoomType1v1Text = Utils.findRequiredViewAsType(source, R.id.room_type_1v1_text, "field 'mRoomType1v1Text'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_type_1v1_btn, "field 'mRoomType1v1Btn' and method 'onViewClicked'");
    target.mRoomType1v1Btn = Utils.castView(view, R.id.room_type_1v1_btn, "field 'mRoomType1v1Btn'", FrameLayout.class);
    roomType1v1BtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mRoomTypeGroupText = Utils.findRequiredViewAsType(source, R.id.room_type_group_text, "field 'mRoomTypeGroupText'", TextView.class);
    view = Utils.findRequiredView(source, R.id.room_type_group_btn, "field 'mRoomTypeGroupBtn' and method 'onViewClicked'");
    target.mRoomTypeGroupBtn = Utils.castView(view, R.id.room_type_group_btn, "field 'mRoomTypeGroupBtn'", FrameLayout.class);
    roomTypeGroupBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Unlike the FrameLayout room-type buttons, the start button is bound as a TextView.
    view = Utils.findRequiredView(source, R.id.start_create_room_btn, "field 'mStartCreateRoomBtn' and method 'onViewClicked'");
    target.mStartCreateRoomBtn = Utils.castView(view, R.id.start_create_room_btn, "field 'mStartCreateRoomBtn'", TextView.class);
    startCreateRoomBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mLoadingView = Utils.findRequiredViewAsType(source, R.id.create_loading_view, "field 'mLoadingView'", ViewGroup.class);
    target.mContentView = Utils.findRequiredViewAsType(source, R.id.create_content_layout, "field 'mContentView'", ViewGroup.class);
    target.mVideoCountLayout = Utils.findRequiredViewAsType(source, R.id.create_video_count_layout, "field 'mVideoCountLayout'", ViewGroup.class);
    target.mVideoCountText = Utils.findRequiredViewAsType(source, R.id.create_video_count_text, "field 'mVideoCountText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CreateRoomReadyLayout target = this.target;
    // A second call to unbind fails here instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields are nulled, so the guard above trips even if a later
    // step throws.
    this.target = null;

    target.mCreateVideoCover = null;
    target.mCreateVideoDuration = null;
    target.mCreateVideoTitle = null;
    target.mCreateVideoSubtitle = null;
    target.mRoomTypePublicText = null;
    target.mRoomTypePublicBtn = null;
    target.mRoomTypePrivateText = null;
    target.mRoomTypePrivateBtn = null;
    target.mRoomType1v1Text = null;
    target.mRoomType1v1Btn = null;
    target.mRoomTypeGroupText = null;
    target.mRoomTypeGroupBtn = null;
    target.mStartCreateRoomBtn = null;
    target.mLoadingView = null;
    target.mContentView = null;
    target.mVideoCountLayout = null;
    target.mVideoCountText = null;

    // Removing each listener drops the anonymous class's reference to the target, so these views
    // no longer call the layout or keep it reachable.
    roomTypePublicBtnView.setOnClickListener(null);
    roomTypePublicBtnView = null;
    roomTypePrivateBtnView.setOnClickListener(null);
    roomTypePrivateBtnView = null;
    roomType1v1BtnView.setOnClickListener(null);
    roomType1v1BtnView = null;
    roomTypeGroupBtnView.setOnClickListener(null);
    roomTypeGroupBtnView = null;
    startCreateRoomBtnView.setOnClickListener(null);
    startCreateRoomBtnView = null;
  }
}
