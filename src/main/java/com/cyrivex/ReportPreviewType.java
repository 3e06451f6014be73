/*
 * Supplies a preview factory that reports a preview as available and builds a ViewReportAction for
 * the given report.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * PreviewFactory for report previews
 */
public final class ReportPreviewType extends PreviewFactory {

    @Override
    public final AbstractAction createAction(AppProperty appContext, ItemSource report) {
        return new ViewReportAction(appContext, report);
    }

    @Override
    public boolean isPreviewAvailable() { return true; }

}
