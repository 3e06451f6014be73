package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.BaseEvent;
import com.cyrivex.data.account.Period;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

public class PeriodUtil {

  private PersistentWindow window;
  private AppProperty props;
  private double minWidth = 0, minHeight = 0;
  private static int DIR_BEFORE = 0, DIR_AFTER = 1;
  
  private PersistentWindow sizedWindow;
  
  private PeriodUtil(final PersistentWindow window, final AppProperty props) {
    this.window = window;
    sizedWindow = window;
    this.props = props;
  }

  // Records the current window size plus a small margin
  private void captureMinSize() {
    this.minWidth = sizedWindow.getWidth() + 5.0;
    this.minHeight = sizedWindow.getHeight() + 5.0;
  }

  private double getMinWidth() {
    return this.minWidth;
  }

  private double getMinHeight() {
    return this.minHeight;
  }

  private void restoreSize() {
    if (window.isUsingButtonBar() && window.getTitle5() != null && window.getTitle5() != "") {
      final double prvWidth = props.getUserInt(window.getTitle5() + ".fx.w"), prvHeight = props.getUserInt(window.getTitle5() + ".fx.h");
      final double currWidth = sizedWindow.getWidth(), currHeight = sizedWindow.getHeight();
      if (!AppProperty.isZero(currWidth - prvWidth) || !AppProperty.isZero(currHeight - prvHeight)) {
        window.setWidth(prvWidth);
        window.setHeight(prvHeight);
      }
    }
  }

  private void saveSize() {
    if (window.isUsingButtonBar()) {
      if (window.getTitle5() != null && window.getTitle5() != "") {
        props.setUserProperty(window.getTitle5() + ".fx.w", String.valueOf(window.getWidth()));
        props.setUserProperty(window.getTitle5() + ".fx.h", String.valueOf(window.getHeight()));
      }
    } 
  }

  public PeriodUtil() {
  }
  
  
  
  
// Methods related to handling of events belonging
  // to periods:
  
  public static long[] getEventDateRange(Period period) {
    long minDate = Long.MAX_VALUE;
    long maxDate = Long.MIN_VALUE;
    for (Iterator<BaseEvent> it = period.getEventList().iterator(); it.hasNext(); ) {
      BaseEvent event = it.next();
      if (!(event instanceof PlaceholderEvent)) {
        if (event.getDate() < minDate) {
          minDate = event.getDate();        
        }
        if (event.getDate() > maxDate) {
          maxDate = event.getDate();
        }
      }
      
    }
    if (minDate == Long.MAX_VALUE) {
      minDate = 0L;
    }
    if (maxDate == Long.MIN_VALUE) {
      maxDate = 0;
    }
    return new long[] { minDate, maxDate };
    
  }  


  public static BaseEvent getLastEvent(Period period) {
    int numOfEvents = period.getNumOfEvents();
    if (numOfEvents == 0) {
      return null;
    } else {
      period.sortEventList();
      List<BaseEvent> eventList = period.getEventList();
      // Assumes event list has already been sorted within period
      for (int k = numOfEvents - 1; k >= 0; k--) {
        BaseEvent event = eventList.get(k);
        if (!(event instanceof PlaceholderEvent)) {
          return event;
        }
      }
    }
    return null;
  }

  // Searching from the end of the sorted list, returns the first event that
  // sorts before the given event, skipping place-holder events and
  // "skipEvent". Returns null if there is no such event.
  public static BaseEvent getNextEvent(Period period, BaseEvent event, BaseEvent skipEvent) {
    int numOfEvents = period.getNumOfEvents();
    if (numOfEvents == 0) {
      return null;
    } else {
      period.sortEventList();
      List<BaseEvent> eventList = period.getEventList();
      // Assumes event list has already been sorted within period
      for (int k = numOfEvents - 1; k >= 0; k--) {
        BaseEvent otherEvent = eventList.get(k);
        if (otherEvent instanceof PlaceholderEvent) {
          // skip this event;
        } else if (event.compareTo(otherEvent) <= 0) {
          // not before the given event
        } else if (skipEvent != null && skipEvent == otherEvent) {
          // found qualifying event, but it is skipEvent
        } else {
          // found qualifying event
          return otherEvent;
        }
      }
    }
    return null;
  }

  // Visits the events of fromPeriod that fall within toPeriod without
  // changing them, then sorts toPeriod's events.
  private static void refreshEvents(Period fromPeriod, Period toPeriod) {
    if (fromPeriod.getEventList() != null) {
      for (Iterator<BaseEvent> it = fromPeriod.getEventList().iterator(); it.hasNext(); ) {
        BaseEvent event = it.next();
        if (!(event instanceof MarkerEvent) && event.getDate() >= toPeriod.getStartDateMs() 
              && event.getDate() <= toPeriod.getEndDateMs()) {
          // no action on matching events
        }
      }
    }
    toPeriod.sortEventList();
  }

  // Moves the non-marker events of fromPeriod whose dates fall within
  // toPeriod's date range into toPeriod
  public static void moveEventsTo(Period fromPeriod, Period toPeriod) {
    if (fromPeriod == toPeriod) {
      return;
    }
    if (fromPeriod.getEventList() != null) {
      for (Iterator<BaseEvent> it = fromPeriod.getEventList().iterator(); it.hasNext(); ) {
        BaseEvent event = it.next();
        if (!(event instanceof MarkerEvent) && event.getDate() >= toPeriod.getStartDateMs() 
              && event.getDate() <= toPeriod.getEndDateMs()) {
          it.remove();
          toPeriod.addEvent(event);
        }        
      }
    }
    toPeriod.sortEventList();

  }
  // Returns true if the given periods, once sorted, are consecutive
  // entries of the account's sorted period list
  public static boolean isPeriodSequence(ArrayList periods, Account2 account) {
    if (account == null || periods == null || account.getPeriodList() == null) {
      return false;
    }
    Collections.sort(periods);
    account.sortPeriodList();
    int prvIndex = -99;
    boolean first = true;
    List<Period> sortedList = account.getPeriodList(); 
    int thisIndex = 0;
    for (Iterator<Period> it = (Iterator<Period>)periods.iterator(); it.hasNext(); ) {
      Period period = it.next();
      thisIndex = sortedList.indexOf(period);
      if (!first && prvIndex + 1 != thisIndex ) {
        return false;
      }
      prvIndex = thisIndex;
      first = false;
    }
    return true;
  }
  
  public static long[] getDateRange(Period period) {
    if (period == null) {
      return null;
    }
    return new long[] { period.getStartDateMs(), DateUtil.addDays(period.getEndDateMs(), -1) };
  }

  public static boolean containsDate(Period period, long date) { 
    if (period == null) {
      return false;
    }
    long[] range = getDateRange(period);
    if (range == null) {
      return false;
    }
    if (range[0] > date || period.getEndDateMs() < date) {
      return false;
    }
    return true;
  }

  // Note: "splitDate" is the end date of the first new period; the second
  // new period starts one day later
  public static boolean splitPeriod(Period originalPeriod, long splitDate, Period newPeriod1, Period newPeriod2) {
    if (splitDate < originalPeriod.getStartDateMs() || splitDate >= originalPeriod.getEndDateMs()) {
      return false;
    }
    newPeriod1.setStartDateMs(originalPeriod.getStartDateMs());
    newPeriod1.setEndDateMs(splitDate);
    newPeriod1.setYear(originalPeriod.getYear());
    newPeriod1.setOpeningBalance(originalPeriod.getOpeningBalance());
    
    PeriodUtil.moveEventsTo(originalPeriod, newPeriod1);

    newPeriod2.setStartDateMs(splitDate + (24 * 60 * 60 * 1000));
    newPeriod2.setEndDateMs(originalPeriod.getEndDateMs());
    newPeriod2.setYear(originalPeriod.getYear());
    newPeriod2.setOpeningBalance(newPeriod1.getClosingBalance());

    PeriodUtil.moveEventsTo(originalPeriod, newPeriod2);

    return true;
  }

  public static boolean mergePeriods(Account2 account, ArrayList periods, Period mergedPeriod) {
    if (periods.size() <= 1) {
      return false;
    }
    if (!PeriodUtil.isPeriodSequence(periods, account)) {
      return false;
    }
    Period firstPeriod = (Period)periods.get(0);
    Period lastPeriod = (Period)periods.get(periods.size() - 1);
    mergedPeriod.setStartDateMs(firstPeriod.getStartDateMs());
    mergedPeriod.setEndDateMs(lastPeriod.getEndDateMs());
    mergedPeriod.setYear(firstPeriod.getYear());
    mergedPeriod.setOpeningBalance(firstPeriod.getOpeningBalance());
    
    for (Iterator<Period> it = (Iterator<Period>)periods.iterator(); it.hasNext(); ) {
      Period period = it.next();
      if (period != mergedPeriod) {
        PeriodUtil.moveEventsTo(period, mergedPeriod);
      }
    }    
    return true;
  }

  // If trimmedPeriod overlaps boundaryPeriod (from before for DIR_BEFORE,
  // from after for DIR_AFTER), moves boundaryPeriod's start or end date
  // and moves the events in range into trimmedPeriod.
  private static boolean trimOverlap(Period trimmedPeriod, Period boundaryPeriod, int dir) {
    boolean overlaps = false; 
    if (dir == DIR_BEFORE) {
      if (trimmedPeriod.getStartDateMs() <= boundaryPeriod.getStartDateMs() 
            && trimmedPeriod.getStartDateMs() <= boundaryPeriod.getEndDateMs()
            && trimmedPeriod.getEndDateMs() >= boundaryPeriod.getStartDateMs()
            && trimmedPeriod.getEndDateMs() < boundaryPeriod.getEndDateMs()) {
        overlaps = true;
      }    
    }
    if (dir == DIR_AFTER) {
      if (trimmedPeriod.getStartDateMs() > boundaryPeriod.getStartDateMs() 
            && trimmedPeriod.getStartDateMs() <= boundaryPeriod.getEndDateMs()
            && trimmedPeriod.getEndDateMs() >= boundaryPeriod.getStartDateMs()
            && trimmedPeriod.getEndDateMs() >= boundaryPeriod.getEndDateMs()) {
        overlaps = true;
      }    
    }
    if (!overlaps) {
      return false;
    }
    long newBoundaryDate;
    if (dir == DIR_BEFORE) {
      newBoundaryDate = DateUtil.addDays(trimmedPeriod.getEndDateMs(), 1);
      if (newBoundaryDate > boundaryPeriod.getEndDateMs()) {
        return false;
      }
      boundaryPeriod.setStartDateMs(newBoundaryDate);
      
      // Move any events in other period to this period:
      moveEventsTo(boundaryPeriod, trimmedPeriod);
      
      boundaryPeriod.setOpeningBalance(trimmedPeriod.getClosingBalance());
    }
    if (dir == DIR_AFTER) {
      newBoundaryDate = DateUtil.addDays(trimmedPeriod.getStartDateMs(), -1);
      if (newBoundaryDate < boundaryPeriod.getEndDateMs()) {
        return false;
      }
      boundaryPeriod.setEndDateMs(newBoundaryDate);
      // Move any events in other period to this period:
      moveEventsTo(boundaryPeriod, trimmedPeriod);
    }
    return true;
  }

}
