/*
 * Empty subclass of ResponseBean that adds no members.
 */
package com.galnovik.finance.util;

import com.galnovik.mvparm.http.ResponseBean;

public class test extends ResponseBean{
}
