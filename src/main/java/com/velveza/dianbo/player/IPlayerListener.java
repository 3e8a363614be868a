/*
 * Bundles seven ijkplayer IMediaPlayer listener interfaces into one type. A single object can then
 * be registered for completion, prepared, error, seek, info, buffering and video-size events. The
 * redeclared methods keep the inherited signatures and add nothing new.
 */
package com.velveza.dianbo.player;

import tv.danmaku.ijk.media.player.IMediaPlayer;

public interface IPlayerListener extends IMediaPlayer.OnCompletionListener,
        IMediaPlayer.OnPreparedListener,
        IMediaPlayer.OnErrorListener,
        IMediaPlayer.OnSeekCompleteListener,
        IMediaPlayer.OnInfoListener,
        IMediaPlayer.OnBufferingUpdateListener,
        IMediaPlayer.OnVideoSizeChangedListener {

    void onCompletion(IMediaPlayer mp);

    void onPrepared(IMediaPlayer mp);

    boolean onError(IMediaPlayer mp, int what, int extra);

    void onSeekComplete(IMediaPlayer mp);

    boolean onInfo(IMediaPlayer mp, int what, int extra);

    void onBufferingUpdate(IMediaPlayer mp, int percent);

    void onVideoSizeChanged(IMediaPlayer mp, int width, int height, int sar_num, int sar_den);
}
