package com.cyrivex.app.exception;

import com.cyrivex.ProgressMarkers;
import com.cyrivex.app.prop.AppProperty;

import java.lang.reflect.InvocationTargetException;

/**
 * Key RuntimeException which is used by Home Money Manager.<br>
 * When a "wrap" method is required to wrap a Throwable, the throwable may already<br></br>
 * be a FrameRuntimeException.  In this case we avoid creating a *new* FrameRuntime exception, because doing so<br></br>
 * would generate progressively longer messages in the log.  Instead we just wrap the new message around<br></br>
 * the higher level FrameRuntime's cause and return a *replacement* FrameRuntime exception.<br></br>
 */
public class FrameRuntimeException extends RuntimeException
{

  private static final ProgressMarkers logger = new ProgressMarkers();


  /**
   * The constructors are private, so outside code can only create instances through wrap.
   */
  private FrameRuntimeException( final String s )
  {
    super( s );
  }


  private FrameRuntimeException( final String s, final Throwable t )
  {
    super( s, t );
  }


  /**
   * @return the cause's message followed by this message and the location where the cause was thrown.
   */
  @Override
  public String toString()
  {

    final Throwable t = this.getCause();

    String location = "-";
    String m;
    if( null == t )
    {
      m = "no Cse";
    }
    else
    {
      StackTraceElement[] stea;
      stea = t.getStackTrace();
      // The location comes from the cause's top stack frame. It stays "-" when there is no cause
      // or the cause has no trace.
      if( stea.length > 0 )
      {
        location = new StringBuilder().append( stea[0].getClassName() )
                                      .append( ":" )
                                      .append( stea[0].getMethodName() )
                                      .append( ":" )
                                      .append( stea[0].getLineNumber() )
                                      .toString();
      }
      // Use only the message, so a nested wrapper's bracketed suffix is not repeated.
      if( t instanceof FrameRuntimeException )
      {
        m = t.getMessage();
      }
      else
      {
        m = t.toString();
      }
    }
    return m + " [" + this.getMessage() + ":" + location + "]";
  }


  /**
   * Wraps a Throwable, unwrapping InvocationTargetExceptions and merging nested FrameRuntimeExceptions.
   * @param tag String
   * @param t Throwable
   * @return FrameRuntimeException
   */
  public static final FrameRuntimeException wrap( final String tag, final Throwable t )
  {
    String resultMessage = " ";
    Throwable resultCause = t;
    String embeddedMessage = tag;
    String m = "F$__$_tag_$" + embeddedMessage + "$___" + t;
    Throwable loopThrowable = t;
    // Each pass logs the current message. Every InvocationTargetException layer is peeled off and
    // adds ":INVK" to the tag.
    do
    {
      AppProperty.addLogEntry( m );
      if( loopThrowable instanceof FrameRuntimeException )
      {
        // Merge with an existing wrapper: keep its cause and prefix the tag. For example, tag
        // "save" on message "load" gives "save:load".
        m = embeddedMessage + ":" + loopThrowable.getMessage();
        resultCause = loopThrowable.getCause();

        resultMessage = m;
        break;
      }
      else if( loopThrowable instanceof InvocationTargetException )
      {
        embeddedMessage = embeddedMessage + ":INVK";
        loopThrowable = loopThrowable.getCause();
        m = "F$__$_tag_$" + embeddedMessage + "$___" + loopThrowable;
        continue;
      }

      resultCause = loopThrowable;
      // A null input, or an InvocationTargetException with no cause, gets a placeholder cause.
      if( loopThrowable == null )
      {
        resultCause = new FrameRuntimeException( "FRE tgE" );
      }

      resultMessage = embeddedMessage;

      break;
    } while( true );
    return new FrameRuntimeException( resultMessage, resultCause );
  }


} // end class FrameRuntimeException
