/*
 * Action that builds a delegate action once, from a factory and a panel host found in the shared
 * properties, and then forwards each invocation to that delegate.
 */
package com.cyrivex;

import javafx.event.ActionEvent;
import javafx.scene.control.Label;

public final class ChartAction extends AbstractAction {

   private String chartKey;
   private AbstractAction chartAction;


   private ChartAction(String chartKey) {
      this.chartKey = chartKey;
   }

   public final void perform(ActionEvent event) {
      // The delegate is built on the first call and cached, so later changes to the stored factory
      // or host are not seen.
      if(this.chartAction == null) {
         ButtonFactory factory;
         if((factory = (ButtonFactory)this.property.get("PROP_CHRTFCD")) == null) {
            throw new RuntimeException("GPPA.aP pPF null");
         }

         PanelHost host;
         if((host = (PanelHost)this.property.get(this.chartKey)) == null) {
            throw new RuntimeException("GChA.aP aCh null");
         }

         this.chartAction = factory.createAction(this.property, host);
      }

      if(this.chartAction != null) {
         // The delegate receives a new event with a blank label as its target, not the incoming
         // event.
         this.chartAction.perform(new ActionEvent(this, new Label("")));
      }

   }

}
