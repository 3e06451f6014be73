package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import javafx.stage.Window;

/**
 * Class Purpose Provide interface to various types of dialog boxes.
 * 
 * <pre>
 * 
 * This class provides a set of common methods used to communicate information with the user:
 * 		a) basic information display;
 * 		b) prompting the user with yes/no or ok/cancel questions.
 * 
 * </pre>
 * 
 */
public final class MessageBoxes
{
    // button types and dialog modes used for user prompts.
    private static int BUTTON_TYPE_SIMPLE = 20;
    private static int BUTTON_TYPE_YES_NO = 21;
    private static int BUTTON_TYPE_OTHER = 23;
    private static int MODE_PRIMARY = 1;
    private static int MODE_SECONDARY = 2;
    private static int MODE_THIRD = 3;
    private static int MODE_FOURTH = 4;
    private static int MODE_FIFTH = 5;

    // results returned by the confirm dialogs.
    private static int RESULT_YES = 30;
    private static int RESULT_NO = 31;
    private static int RESULT_SECOND_YES = 32;
    private static int RESULT_SECOND_NO = 33;
    private static int RESULT_CANCEL = 34;
    private static int RESULT_NONE = 0;
    private static int RESULT_OK = 1;

    /**
     * Shows a message on the window of the given GUI.
     * 
     * @param appProps
     *            the application properties.
     * @param app
     *            the GUI whose window the dialog is attached to.
     * @param title
     *            Dialog title.
     * @param message
     *            message of the dialog.
     * @param typ
     *            not used.
     */
    public static final void showMessage(AppProperty appProps, FrameworkGUI app, String title,
            String message, int typ)
    {
        UpdateChecker.showMessage(appProps, (Window) app.getStage(), MODE_PRIMARY, title,
                message);
    }

    public static final void showMessage(AppProperty appProps, Window win, String title,
            String message, int typ)
    {
        UpdateChecker.showMessage(appProps, win, MODE_PRIMARY, title, message);
    }

    public static final void showMessage(AppProperty appProps, FrameworkGUI app, int log,
            String ttl, String mssg, int drType)
    {
        UpdateChecker.showMessage(appProps, (Window) app.getStage(), MODE_PRIMARY,
                ttl, mssg);
    }
	/*
	 * allows the user to pass an instance of a parent window; without one the main GUI's window is used
	 */
    public static final void showMessage(AppProperty appProps, Window win, int log, String ttl,
            String mssg)
    {
        Window wind = win;
        if (wind == null)
        {
            wind = (Window) ((FrameworkGUI) appProps.get("PROP_FRM_AF_GUI_NEW")).getStage();
        }
        MessageDialog.showDialog(appProps, wind, mssg, log, ttl, null, null);
    }

    /**
     * Asks the user a question on the window of the given GUI.
     * 
     * @param appProps
     *            the application properties.
     * @param app
     *            the GUI whose window the dialog is attached to.
     * @param ttl
     *            text title to be displayed on the dialog window.
     * @param mssg
     *            body message to be displayed on the body of the dialog.
     * @param default1
     *            button type of the dialog.
     * @return the result code of the user's answer.
     */
    public static final int askChoice(AppProperty appProps, FrameworkGUI app, String ttl,
            String mssg, int default1)
    {
        return UpdateChecker.askChoiceDefault(appProps, (Window) app.getStage(), ttl, mssg,
                default1);
    }

    public static final int askChoice(AppProperty appProps, Window win, String ttl, String mssg,
            int default1)
    {
        return UpdateChecker.askChoiceDefault(appProps, win, ttl, mssg, MessageBoxes.BUTTON_TYPE_YES_NO);
    }

    public static final int askWithDefaults(AppProperty appProps, Window win, String title,
            String mesasge, int opts)
    {
        return UpdateChecker.askChoiceFull(appProps, win, MessageBoxes.MODE_PRIMARY, title, mesasge,
                opts, null, null);
    }

    /*
     * The parent window for the dialog can either be specified or assumed based on the current
     * instance of the main GUI.
     */
    public static final int showConfirmDialog(AppProperty appProps, Window win, int mode,
            String title, String mesasge, int opts, String oKOverrideTxt, String cancelOverrideTxt)
    {
        int type;
        Window wind = win;
        int primResult;
        int secResult;

        if (wind == null)
        {
            wind = (Window) ((FrameworkGUI) appProps.get("PROP_FRM_AF_GUI_NEW")).getStage();
        }
        if (opts == BUTTON_TYPE_YES_NO)
        {
            type = MODE_PRIMARY;
            primResult = RESULT_NO;
            secResult = RESULT_YES;
        }
        else
        {
            type = MODE_SECONDARY;
            primResult = RESULT_SECOND_YES;
            secResult = RESULT_SECOND_NO;
        }
        MessageDialog dlg = new MessageDialog(appProps, wind, mesasge, mode, title, type,
                oKOverrideTxt, cancelOverrideTxt);
        dlg.showDialog();
        if (dlg.isCancelled())
        {
            return primResult;
        }
        else
        {
            return secResult;
        }
    }
}
