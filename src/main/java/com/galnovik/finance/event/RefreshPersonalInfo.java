package com.galnovik.finance.event;

/**
 * 个人信息有变化，刷新头像、昵称
 */
public class RefreshPersonalInfo implements Event {
}
