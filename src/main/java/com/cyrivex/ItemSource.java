/*
 * Contract for an object that exposes data, ReportColumn items, a count, labels and status flags,
 * along with two integer flag constants.
 */
package com.cyrivex;

public interface ItemSource {

    int FLAG_OFF = 0;

    int FLAG_ON = 1;

    Object getData();

    boolean isActive();

    boolean isReady2();

    int getCount();

    Object getOwner2();

    ReportColumn[] getItems();

    Object getExtra();

    String getTitle3();

    String getLabel();

    Object getDetail();

}
