package com.cyrivex.app.prop;

import java.text.DecimalFormat;

/**
 * Controller class which retrieves and formats the elapsed time.
 */
public final class ElapsedTimer {
  // variables
  /** Whether the timer has started.  */
  private static boolean          started;
  /** Start time of entire process, in milliseconds.  */
  private static long             startTime = 0;
  /** Start time of the lap, in milliseconds.  */
  private static long             lapStartTime = 0;
  /** Time of the last test point, in milliseconds.  */
  private static long             lastTime = 0;
  /** Formatting object for computing total elapsed time.  */
  private static DecimalFormat    totalFormat = new DecimalFormat("0000.0");
  /** Formatting object for computing lap elapsed time.  */
  private static DecimalFormat    lapFormat = new DecimalFormat("00.00");


  // public methods
  /**
   * Create a timer starting at the current time.
   */
  public static ElapsedTimer create() {
    return(new ElapsedTimer(System.currentTimeMillis()));
  } // create


  // private methods
  /**
   * Constructor setting all times to the specified start time.  */
  private ElapsedTimer(long startTime) {
    // All times are static, so creating a timer restarts the one shared clock for every caller.
    this.startTime = startTime;
    this.lapStartTime = startTime;
    this.lastTime = this.startTime;
  } // ElapsedTimer(long)


  // public methods
  /**
   * Reset elapsed time.
   */
  public static void reset(long intervalStart) {
    // A zero start time makes the next elapsedText call begin a new interval.
    startTime = 0;
  } // reset(long)


  // private methods
  /**
   * Set the start time to the current time.  */
  private static void markStart() {
    startTime = System.currentTimeMillis();
  } // markStart()


  // public methods
  /**
   * Retrieve a text representation of the elapsed time.  */
  public static String elapsedText() {
    double            elapsedTotal,
                      elapsedLap;
    StringBuffer      elapsedStr;

    // A zero start time means no interval is marked yet, so this call starts one and both
    // durations read zero.
    if (startTime == 0) {
      startTime = System.currentTimeMillis();
      lapStartTime = startTime;
      lastTime = startTime;
    } // if no interval has been marked
    else {
      // The previous reading becomes the lap start, so each lap spans the time since the last
      // call.
      lapStartTime = lastTime;
      lastTime = System.currentTimeMillis();
    } // if an interval has been marked
    // Example: start 1000, last call 4000, now 6500 gives a lap of 2.5 and a total of 5.5 seconds.
    elapsedLap = (lastTime - lapStartTime) / 1000.0;
    elapsedTotal = (lastTime - startTime) / 1000.0;

    elapsedStr = new StringBuffer();
    elapsedStr.append("[");
    // With those numbers the result is "[0005.5] 02.50 ", with a trailing space.
    elapsedStr.append(totalFormat.format(elapsedTotal));
    elapsedStr.append("] ");
    elapsedStr.append(lapFormat.format(elapsedLap));
    elapsedStr.append(" ");
    return(elapsedStr.toString());
  } // elapsedText()

} // class ElapsedTimer
