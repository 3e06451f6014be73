/*
 * Callback that produces a Date from the object passed to it.
 */
package com.cyrivex;

import java.util.Date;

public interface DateEditCallback {

public Date toDate(Object ecs);

}
