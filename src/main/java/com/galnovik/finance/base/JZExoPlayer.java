package com.galnovik.finance.base;

import cn.jzvd.JZMediaSystem;

/**
 * 视频播放引擎：没有 ExoPlayer，交给饺子播放器自带的系统 MediaPlayer
 */
public class JZExoPlayer extends JZMediaSystem {
}
