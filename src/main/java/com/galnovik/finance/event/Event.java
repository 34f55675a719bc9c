package com.galnovik.finance.event;

/**
 * EventBus 事件的共同类型
 */
public interface Event {
}
