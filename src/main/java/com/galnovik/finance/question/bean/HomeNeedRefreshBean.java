/*
 * Empty marker type that implements Event and carries no data of its own.
 */
package com.galnovik.finance.question.bean;

import com.galnovik.finance.event.Event;

public class HomeNeedRefreshBean implements Event {
}
