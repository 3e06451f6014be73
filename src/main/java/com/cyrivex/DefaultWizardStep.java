/*
 * Empty wizard page: refresh does nothing, and only the second dialog argument is passed on.
 */
package com.cyrivex;

final class DefaultWizardStep extends WizardPage {
   private WizardDialog wizard2;
   
   DefaultWizardStep(@SuppressWarnings("unused") WizardDialog p2, WizardDialog w2) {
      super(w2);
   }
   
   @Override
   public final void refresh() {
   }
}
