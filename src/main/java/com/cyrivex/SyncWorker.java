/*
 * Runs one sync job in the background: the constructor builds a SyncTaskView task for the given
 * owner and sync name, then starts a daemon SyncThread on this object. The thread and callers
 * share state, result code, status message and properties through synchronized accessors.
 * getResultIndex maps the trimmed result code to a number. reportResult, once the thread has
 * ended, finishes the task a single time and shows a message pair chosen by state.
 */
package com.cyrivex;

import com.cyrivex.app.exception.FrameRuntimeException;
import com.cyrivex.app.prop.AppProperty;

import java.util.Properties;

public class SyncWorker {

    private static final String propertyBundle = "app.25";
    
    private static int emptyStatus               = 0;
    private static int httpErrorStatus           = 1;
    private static int incompleteStatus          = 2;
    private static int failedStatus              = 3;
    private static int emailInProgressStatus     = 4;

    /**
     * Result codes compared in getResultIndex; a null result code reads as the empty value and so
     * maps to resultNone.
     */
    private static final String emptyValue           = "";
    private static final String httpErrorCode        = "HTTP_ERROR";
    private static final String incompleteCode       = "INCOMPLETE";
    private static final String failedCode           = "FAILED";
    private static final String emailInProgressCode  = "EMAIL_IN_PROGRESS";
    private static final String switchedToEmailCode  = "SWITCHED_TO_EMAIL";

    private static int resultNone            = 0;
    private static int resultHttpError       = 1;
    private static int resultIncomplete      = 2;
    private static int resultFailed          = 3;
    private static int resultEmailInProgress = 4;
    private static int resultSwitchedToEmail = 5;

    AppProperty appProperty;
    private Object owner;
    String primaryUrl;
    String fallbackUrl;

    SyncTask task;
    private Thread workerThread;

    /**
     * isActive treats 1 as running; reportResult handles 2, 3 and 4 specially.
     */
    private int state = 0;

    private String resultCode = null;

    private String lastMessage;

    private String statusMessage;
    
    private Properties properties;
    private boolean reported;

    private static String getPropertyBundle() {
        return propertyBundle;
    }

    /**
     * The task is assigned before the thread starts, so it exists when the thread runs. A failure
     * building it is wrapped in FrameRuntimeException and no thread is started. Daemon status
     * keeps the thread from holding the JVM open.
     */
    public SyncWorker(AppProperty appProperty, Object object, String sync, String primaryUrl,
            String fallbackUrl) {
        this.appProperty = appProperty;
        this.owner = object;
        this.primaryUrl = primaryUrl;
        this.fallbackUrl = fallbackUrl;
        String syncName = sync;
        SyncWorker _this = this;
        try {
            _this.task = new SyncTaskView(_this, _this.appProperty, _this.owner, syncName);
        } catch (Exception ex) {
            throw FrameRuntimeException.wrap("OED.gui failed", ex);
        }       
        _this = this;
        _this.workerThread = new SyncThread(_this, (byte) 0);
        _this.workerThread.setDaemon(true);
        _this.workerThread.start();
    }

    private void createTask(String syncName) {
        try {
            task = new SyncTaskView(this, appProperty, owner, syncName);
        } catch (Exception ex) {
            throw FrameRuntimeException.wrap("OED.gui failed", ex);
        }
    }

    private synchronized String getStatusMessage() {
        return statusMessage;
    }

    public final synchronized void setStatusMessage(String statusMessage) {
        this.statusMessage = statusMessage;
    }
    
    public final synchronized Properties getProperties() {
        return properties;
    }
    
    /**
     * A text that fails to parse leaves an empty Properties, never null or the previous set.
     */
    public final synchronized void loadProperties(String textContent) {
        try {
            properties = PropertyCodec.parseProperties(textContent);
        } catch (Exception ex) {
           properties = new Properties();
        }
    }

    public final synchronized int getState() {
        return state;
    }

    public final boolean isActive() {
        return (getState() == 1);
    }
    
    public final synchronized void setState(int val) {
        this.state = val;
    }

    /**
     * An unknown code throws; e.g. setResultCode(" FAILED ") is trimmed to FAILED and gives 3.
     */
    public final int getResultIndex() {
        String res = getResultCode();
        if (emptyValue.equals(res)) {
            return resultNone;
        } else if (httpErrorCode.equals(res)) {
            return resultHttpError;
        } else if (incompleteCode.equals(res)) {
            return resultIncomplete;
        } else if (failedCode.equals(res)) {
            return resultFailed;
        } else if (emailInProgressCode.equals(res)) {
            return resultEmailInProgress;
        } else if (switchedToEmailCode.equals(res)) {
            return resultSwitchedToEmail;
        } 
        throw new RuntimeException("WT.gUS unk => " + res);

    }

    private final synchronized String getResultCode() {
        if (resultCode == null) {
            return "";
        } else {
            return resultCode;
        }
    }

    private void startWorker() {
        workerThread = new SyncThread(this, (byte) 0);
        workerThread.setDaemon(true);
        workerThread.start();
    }

    final synchronized void setResultCode(String newCode) {
        if (newCode != null) {
            newCode = newCode.trim();
        }
        this.resultCode = newCode;
    }


    public final void stopTask() {
        task.stop();
    }
    
    /**
     * Returns without effect while the thread is alive, so callers can try again later; the
     * reported flag makes the rest run at most once. State 4 finishes the task but skips close.
     * States 2 and 3 show different bundle messages before close, and other states close at once.
     */
    public final void reportResult() {
        if (workerThread.isAlive()) {
            return;
        }
        if (reported) {
            return;
        }

        reported = true;
        task.finish();

        if (getState() == 4) {
            return;
        }

        if (getState() == 2) {
           appProperty.handleResult(task, 0, AppProperty.getPrefixedMessage(propertyBundle, "ab"),
                   AppProperty.getPrefixedMessage(propertyBundle, "ac"), 2);
        }
        if (getState() == 3) {
            appProperty.handleResult(task, 0,
                    AppProperty.getPrefixedMessage(propertyBundle, "ad"),
                    AppProperty.getPrefixedMessage(propertyBundle, "ae"), 2);
        }
        task.close();
    }


    /**
     * Asks the SyncThread to cancel, then interrupts it so a blocking wait can end; a finished
     * thread is left alone.
     */
    public final void cancelWorker() {
        if (workerThread.isAlive()) {
            ((SyncThread) workerThread).cancel();
            workerThread.interrupt();
        }
    }
}
