/*
 * Describes a button that reports itself unavailable, shows no text and yields a disabled no-op
 * action; its label and tooltip come from the AccountDefaults stored under PROP_AOMDEFCD.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;

public final class DefaultTableSetup extends ButtonFactory {

  @Override
  public final AbstractAction createAction(AppProperty aomProperty,PanelHost owner) {
     AbstractAction action = new NoOpActionHandler(this);
    action.setEnabled(false);
    return action;
  }

  @Override
  public final boolean isAvailable(){
    return false;
 }

  @Override
  public final boolean isTextShown() { return false; }

  @Override
  public final String getLabel(AppProperty prop) {
    // The cast fails if that key holds another type, and a missing entry makes the call below
    // throw.
    AccountDefaults def=(AccountDefaults)prop.get("PROP_AOMDEFCD");
    return def.getPrimaryText();
  }

  @Override
  public final String getTooltip(AppProperty prop) {
    AccountDefaults def=(AccountDefaults)prop.get("PROP_AOMDEFCD");
    return def.getPrimaryDescription();
  }
}
