package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

/**
 * Button factory that takes its label and tooltip from the account defaults and creates no action.
 */
public final class AomDefaultsProvider extends ButtonFactory {

  @Override
  public String getLabel(AppProperty appProperty) {
    AccountDefaults aMF = (AccountDefaults)appProperty.get("PROP_AOMDEFCD");
    return aMF.getPrimaryText();
  }

  @Override
  public boolean isAvailable() {
    return false;
  }

  @Override
  public String getTooltip(AppProperty appProperty) {
    AccountDefaults aMF = (AccountDefaults)appProperty.get("PROP_AOMDEFCD");
    return aMF.getPrimaryDescription();
  }

  @Override
  public boolean isTextShown() {
    return false;
  }

  @Override
  public AbstractAction createAction(AppProperty appProperty, PanelHost panel) {
    return null;
  }
}
