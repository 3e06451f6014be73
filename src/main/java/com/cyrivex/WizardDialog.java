/*
 * Provides a paged wizard window. Subclasses set the flags and labels and override createSteps to
 * fill the pages. buildLayout then creates the navigation buttons and a grid holding an optional
 * common pane, the page stack and the button bar. Steps are 1-based in currentStep, firstStep and
 * lastStep while pages is 0-based, so step n shows pages[n - 1]. Navigation methods swap the
 * visible page in pageStack and call showStep, which updates the title and the enabled state of
 * each button; status text lives in messageBuffer, and messageCounter rises on every change so
 * listeners know to re-read getMessage.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;

import java.util.Iterator;
import java.util.Map;
import java.util.TreeMap;

import javafx.beans.property.SimpleLongProperty;
import javafx.event.EventHandler;
import javafx.geometry.HPos;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.geometry.VPos;
import javafx.scene.Node;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.scene.layout.Pane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.StackPane;

public abstract class WizardDialog extends PersistentWindow {
   protected boolean showTopPane = false;
   protected boolean showBottomPane = true;
   protected boolean hasSummaryStep = true;
   private boolean unusedFlag = false;
   protected boolean showStepCount = true;
   protected boolean showFirstLastButtons = true;
   protected boolean showPrevNextButtons = true;
   protected boolean showCancelButton = true;
   protected String finishLabel = "Finish";
   protected String cancelLabel = "Cancel";

   /**
    * The number of pages built by createSteps, not counting the summary page that hasSummaryStep
    * adds.
    */
   protected int stepCount = 2; // default step count
   /**
    * Added to stepCount for the summary page; because it is static, every wizard shares it.
    */
   private static int extraStepCount = 1;

   private static String beanName = "BEAN_WD_WS";

   protected FlowPane buttonBar4 = new FlowPane(10d, 10d);
   protected Button finishButton;
   private EventHandler finishHandler;

   private Button lastStepButton, firstStepButton;
   protected Button previousButton, nextButton;
   protected Button cancelButton;
   private EventHandler cancelHandler;
   private Button spacerButton;

   /**
    * Placed above the pages when showTopPane is set, otherwise below them when showBottomPane is
    * set, and left out when both are false.
    */
   protected Pane commonPane = new FlowPane();
   /**
    * A 1-based step number; buildLayout sets it to 0 so that the first showStep(firstStep) always
    * counts as a change.
    */
   protected int currentStep;
   protected StackPane pageStack;
   private int firstStep;
   protected int lastStep;
   protected WizardPage[] pages;

   protected String wizardTitle;
   private StringBuffer messageBuffer = new StringBuffer(" ");
   /**
    * Counts message changes; setMessage and appendMessage each add 1, which gives listeners an
    * observable value, since a StringBuffer cannot be watched.
    */
   private SimpleLongProperty messageCounter =
            new SimpleLongProperty(messageBuffer, beanName, 0l);
   /**
    * A TreeMap, so the notes that checkReadyToFinish appends appear in key order.
    */
   public Map notes = new TreeMap();
   /**
    * True until finish runs; showDialog sets it back to true each time, and isConfirmed returns it
    * unchanged.
    */
   private boolean cancelled = true;

   public WizardDialog(AppProperty g, FrameworkGUI f) {
      super(g, f, "");
      setResizable(false);
   }

   public void buildLayout() {
      // E.g. stepCount 2 with a summary gives 3 pages, lastStep 3, and pages[2] holding the
      // StatusPage.
      int steps = stepCount;

      if (hasSummaryStep)
         steps += extraStepCount;
      pages = new WizardPage[steps];

      createSteps();
      // Runs after createSteps, so the last slot holds the StatusPage whatever createSteps put
      // there.
      if (hasSummaryStep)
         pages[pages.length - 1] = new StatusPage(this);

      firstStep = 1;
      lastStep = pages.length;
      currentStep = 0;

      pageStack = new StackPane();
      pageStack.getChildren().clear();
      // Page 0 is placed now; showFirstStep later repeats this and sets the step.
      pageStack.getChildren().add(pages[0]);

      this.lastStepButton =
               (Button) appProperty
                        .createButtonByIndex(15);

      this.firstStepButton =
               (Button) appProperty
                        .createButtonByIndex(14);


      this.previousButton =
               (Button) appProperty.
                        createButtonByIndex(6);

      this.nextButton =
               (Button) appProperty.
                        createButtonByIndex(7);


      // Binding managed to visible lets a hidden button give up its space in the FlowPane.
      this.lastStepButton.managedProperty().bind(lastStepButton.visibleProperty());
      this.firstStepButton.managedProperty().bind(firstStepButton.visibleProperty());
      this.previousButton.managedProperty().bind(previousButton.visibleProperty());
      this.nextButton.managedProperty().bind(nextButton.visibleProperty());

      // Recognised labels take a predefined button from appProperty; any other text gets a plain
      // Button with that label.
      if ("Continue".equals(finishLabel)) {
         this.finishButton =
               (Button) appProperty
                        .createButtonByIndex(10);
      } else if ("Close".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(4);
      } else if ("Finish".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(11);
      } else if ("Start".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(12);
      } else this.finishButton = new Button(finishLabel);

      finishButton.managedProperty().bind(finishButton.visibleProperty());

      if ("Cancel".equals(cancelLabel)) {
         this.cancelButton =
                  (Button) appProperty
                           .createButtonByIndex(1);
      } else if ("Close".equals(cancelLabel)) {
         this.cancelButton =
                  (Button) appProperty
                           .createButtonByIndex(4);
      } else if ("Exit".equals(cancelLabel)) {
         this.cancelButton =
                  (Button) appProperty
                           .createButtonByIndex(5);
      } else this.cancelButton = new Button(cancelLabel);

      cancelButton.managedProperty().bind(cancelButton.visibleProperty());

      // The spacer is hidden, but its managed property stays unbound, so it still takes room
      // between the navigation buttons and finish/cancel.
      spacerButton = new Button("");
      spacerButton.setVisible(false);

      if (!showPrevNextButtons) {
         previousButton.setVisible(false);
         nextButton.setVisible(false);
      }

      if (!showFirstLastButtons) {
         firstStepButton.setVisible(false);
         lastStepButton.setVisible(false);
      }

      if (!showCancelButton)
         cancelButton.setVisible(false);

      finishHandler = new FinishHandler(this);

      finishButton.setOnAction(finishHandler);
      lastStepButton.setOnAction(new GoToLastStepHandler(this));
      firstStepButton.setOnAction(new GoToFirstStepHandler(this));
      previousButton.setOnAction(new GoToPreviousStepHandler(this));
      nextButton.setOnAction(new GoToNextStepHandler(this));
      // Cancel reuses the handler inherited as acceptHandler.
      cancelHandler = acceptHandler;
      cancelButton.setOnAction(cancelHandler);

      // Must follow button creation, since createButtonBar replaces buttonBar4 with a new pane
      // holding these buttons.
      createButtonBar();

      GridPane g = new GridPane();
      int row = 0;

      // Rows are added top down: with showTopPane false and showBottomPane true, pageStack is row
      // 0, commonPane row 1 and the button bar row 2.
      if (showTopPane) {
         GridPane.setConstraints(commonPane, 0, row, 1, 1, HPos.LEFT,
                  VPos.TOP, Priority.ALWAYS, Priority.ALWAYS, new Insets(10.0, 0.0, 0.0,
                           5.0));

         GridPane.setFillWidth(commonPane, true);
         GridPane.setFillHeight(commonPane, true);
         g.getChildren().addAll(commonPane);
         row++;
      }

      GridPane.setConstraints(pageStack, 0, row, 1, 1, HPos.LEFT, VPos.TOP,
               Priority.ALWAYS, Priority.ALWAYS, new Insets(0.0, 10.0, 5.0,
                        10.0));

      GridPane.setFillWidth(pageStack, true);
      GridPane.setFillHeight(pageStack, true);
      g.getChildren().addAll(pageStack);
      row++;

      if (showBottomPane && !showTopPane) {
         GridPane.setConstraints(commonPane, 0, row, 1, 1, HPos.LEFT,
                  VPos.TOP, Priority.ALWAYS, Priority.ALWAYS, new Insets(0.0, 0.0, 0.0,
                           0.0));

         GridPane.setFillWidth(commonPane, true);
         GridPane.setFillHeight(commonPane, true);
         g.getChildren().addAll(commonPane);
         row++;
      }

      // The button bar always takes the last row, one past the page stack or the bottom pane.
      GridPane.setConstraints(buttonBar4, 0, row, 1, 1, HPos.CENTER, VPos.CENTER,
               Priority.ALWAYS, Priority.ALWAYS, new Insets(5.0, 0.0, 10.0, 0.0));
      GridPane.setFillWidth(buttonBar4, true);
      GridPane.setFillHeight(buttonBar4, true);
      g.getChildren().addAll(buttonBar4);

      ((BorderPane) getCenterNode()).setCenter(g);
      getCenterNode().setStyle("-fx-background-color: WHITE;");
   }

   protected void createSteps() {
      wizardTitle = "Wizard";
      commonPane.getChildren().add(new Label("Common to all Steps"));
      // Fills every slot except the last when a summary step follows, since buildLayout puts the
      // StatusPage there.
      for (int i = 0; i < (hasSummaryStep ? pages.length - 1 : pages.length); i++) {
         pages[i] = new DefaultWizardStep(this, this);
         pages[i].addNode(new Button("Wizard Step " + (i + 1) + " ..."));
      }
   }

   private void addSummaryStep() {
      pages[pages.length - 1] = new StatusPage(this);
   }

   private void resetSteps() {
      this.firstStep = 1;
      this.lastStep = pages.length;
      this.currentStep = 0;
   }

   @Override
   public void showDialog() {
      // Resetting here stops a finish from an earlier showing from carrying over; the pages are
      // refreshed and the first step shown before the window appears.
      cancelled = true;
      for (int i = 0; i < pages.length; i++) {
         pages[i].refresh();
      }
      showFirstStep();
      super.showDialog();
   }

   public final WizardPage getCurrentStep() {
      // currentStep is 1-based, so step 1 reads pages[0]; before any step is shown, currentStep is
      // 0 and the index is -1.
      return pages[currentStep - 1];
   }

   private void refreshAllSteps() {
      for (int i = 0; i < pages.length; i++)
         pages[i].refresh();
      showFirstStep();
   }

   private void resetPageStack() {
      this.pageStack = new StackPane();
      pageStack.getChildren().clear();
      pageStack.getChildren().add(pages[0]);
   }

   // package access for the navigation button handlers
   void showFirstStep() {
      // Clears the stack so that exactly one page shows, then moves to firstStep.
      pageStack.getChildren().clear();
      pageStack.getChildren().add(pages[0]);
      showStep(firstStep);
   }

   void showLastStep() {
      pageStack.getChildren().clear();
      // The last page is pages[pages.length - 1], which matches lastStep = pages.length.
      pageStack.getChildren().add(pages[pages.length - 1]);
      showStep(lastStep);
   }

   private void updateButtons(int s) {
      // Uses the same enable rules as refreshNavigation: first/previous are off on the first step,
      // last/next are off on the last step, and finish follows checkReadyToFinish.
      if (s == firstStep) {
         firstStepButton.setDisable(true);
         previousButton.setDisable(true);
      } else {
         firstStepButton.setDisable(false);
         previousButton.setDisable(false);
      }

      if (s == lastStep) {
         lastStepButton.setDisable(true);
         nextButton.setDisable(true);
      } else {
         lastStepButton.setDisable(false);
         if (hasNextStep(s))
            nextButton.setDisable(false);
         else
            nextButton.setDisable(true);
      }

      if (checkReadyToFinish())
         finishButton.setDisable(false);
      else
         finishButton.setDisable(true);
   }

   private void disableFinishButton() {
      finishButton.setDisable(true);
   }

   @Override
   protected final void refresh() {
      // After the superclass refresh, asks whether to cancel and closes the dialog on yes.
      super.refresh();
      promptCancel();
   }

   protected final void applyButtonStyles() {
      // The null checks let this run before buildLayout or initButtons has created the buttons.
      if (finishButton != null)
         finishButton.setStyle("-fx-base: WHITE;");
      if (lastStepButton != null)
         lastStepButton.setStyle("-fx-base: WHITE;");
      if (firstStepButton != null)
         firstStepButton.setStyle("-fx-base: WHITE;");
      if (previousButton != null)
         previousButton.setStyle("-fx-base: WHITE;");
      if (nextButton != null)
         nextButton.setStyle("-fx-base: WHITE;");
      if (cancelButton != null)
         cancelButton.setStyle("-fx-base: WHITE;");
      if (spacerButton != null)
         spacerButton.setStyle("-fx-base: WHITE;");
   }

   private void initButtons() {
      // Creates and wires the buttons exactly as buildLayout does, without building the grid.
      this.lastStepButton =
               (Button) appProperty
                        .createButtonByIndex(15);

      this.firstStepButton =
               (Button) appProperty
                        .createButtonByIndex(14);

      this.previousButton =
               (Button) appProperty.
                        createButtonByIndex(6);

      this.nextButton =
               (Button) appProperty.
                        createButtonByIndex(7);

      this.lastStepButton.managedProperty().bind(lastStepButton.visibleProperty());
      this.firstStepButton.managedProperty().bind(firstStepButton.visibleProperty());
      this.previousButton.managedProperty().bind(previousButton.visibleProperty());
      this.nextButton.managedProperty().bind(nextButton.visibleProperty());

      if ("Continue".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(10);
      } else if ("Close".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(4);
      } else if ("Finish".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(11);
      } else if ("Start".equals(finishLabel)) {
         this.finishButton =
                  (Button) appProperty
                           .createButtonByIndex(12);
      } else this.finishButton = new Button(finishLabel);

      finishButton.managedProperty().bind(finishButton.visibleProperty());

      if ("Cancel".equals(cancelLabel)) {
         this.cancelButton =
                  (Button) appProperty
                           .createButtonByIndex(1);
      } else if ("Close".equals(cancelLabel)) {
         this.cancelButton =
                  (Button) appProperty
                           .createButtonByIndex(4);
      } else if ("Exit".equals(cancelLabel)) {
         this.cancelButton =
                  (Button) appProperty
                           .createButtonByIndex(5);
      } else this.cancelButton = new Button(cancelLabel);

      cancelButton.managedProperty().bind(cancelButton.visibleProperty());

      spacerButton = new Button("");
      spacerButton.setVisible(false);

      if (!showPrevNextButtons) {
         previousButton.setVisible(false);
         nextButton.setVisible(false);
      }

      if (!showFirstLastButtons) {
         firstStepButton.setVisible(false);
         lastStepButton.setVisible(false);
      }

      if (!showCancelButton)
         cancelButton.setVisible(false);

      finishHandler = new FinishHandler(this);

      finishButton.setOnAction(finishHandler);
      lastStepButton.setOnAction(new GoToLastStepHandler(this));
      firstStepButton.setOnAction(new GoToFirstStepHandler(this));
      previousButton.setOnAction(new GoToPreviousStepHandler(this));
      nextButton.setOnAction(new GoToNextStepHandler(this));

      cancelHandler = acceptHandler;
      cancelButton.setOnAction(cancelHandler);
   }

   protected void createButtonBar() {
      this.buttonBar4 = new FlowPane(10d, 10d);
      buttonBar4.setPadding(new Insets(10, 10, 0, 10));
      buttonBar4.setAlignment(Pos.CENTER);
      // The order of the children sets the left-to-right order: navigation, then the spacer, then
      // finish and cancel.
      buttonBar4.getChildren().addAll(firstStepButton,  previousButton, nextButton,
               lastStepButton, spacerButton, finishButton, cancelButton);
   }

   protected final void goToPreviousStep() {
      // Guarded by firstStep so step 1 cannot go lower; from step 3 it shows pages[1] and moves to
      // step 2.
      if (currentStep > firstStep) {
         pageStack.getChildren().clear();
         pageStack.getChildren().add(pages[(currentStep - 1) - 1]);
         showStep(currentStep - 1);
      }
   }

   protected void applyModality() {
      // Guarded by lastStep; from step 2 of 3 it shows pages[2] and moves to step 3.
      if (currentStep < lastStep) {
         pageStack.getChildren().clear();
         pageStack.getChildren().add(pages[(currentStep - 1) + 1]);
         showStep(currentStep + 1);
      }
   }

   private void updateTitle() {
      String t = wizardTitle;
      // E.g. title "Wizard" at step 2 of 3 reads "Wizard - 2 of 3".
      if (showStepCount)
         t += " - " + currentStep + " of " + lastStep;

      super.setTitle(t);
   }

   public final SimpleLongProperty changeCountProperty() {
      return messageCounter;
   }

   public final void setMessage(String m) {
      // Replaces the whole text rather than adding to it.
      this.messageBuffer = new StringBuffer(m);
      messageCounter.set(messageCounter.get() + 1); // alert listeners
   }

   /**
    * Appends in place, so a run of appends after one setMessage builds a single text.
    */
   private void appendMessage(String m) {
      this.messageBuffer = messageBuffer.append(m);
      messageCounter.set(messageCounter.get() + 1); // alert listeners
   }

   public final String getMessage() {
      return messageBuffer.toString();
   }

   private void showStep(int n) {
      // Showing the current step again skips refreshNavigation, so the title, the buttons and the
      // message it resets stay as they are.
      if (currentStep != n) { // avoid redundant call
         currentStep = n;
         refreshNavigation();
      }
   }

   protected void refreshNavigation() {
      String t = wizardTitle;
      if (showStepCount)
         t += " - " + currentStep + " of " + lastStep;

      super.setTitle(t);

      int s = currentStep;

      if (s == firstStep) {
         firstStepButton.setDisable(true);
         previousButton.setDisable(true);
      } else {
         firstStepButton.setDisable(false);
         previousButton.setDisable(false);
      }

      if (s == lastStep) {
         lastStepButton.setDisable(true);
         nextButton.setDisable(true);
      } else {
         lastStepButton.setDisable(false);
         // hasNextStep is overridable, so Next can be disabled on a middle step while Last stays
         // enabled.
         if (hasNextStep(s))
            nextButton.setDisable(false);
         else
            nextButton.setDisable(true);
      }

      // checkReadyToFinish also rewrites the message, so every navigation updates the status text.
      if (checkReadyToFinish())
         finishButton.setDisable(false);
      else
         finishButton.setDisable(true);
   }

   /**
    * Sets cancelled to false whatever f is.
    */
   public final void resetCancelled(boolean f) {
      cancelled = false;
   }

   public final boolean isConfirmed() {
      return cancelled;
   }

   protected boolean checkReadyToFinish() {
      // Only the last step counts as ready. Each call replaces the message; with two notes the
      // counter rises by 5: one set, one heading, two notes and a closing newline.
      if (currentStep == lastStep) {
         setMessage("<b>Ready to Import</b> " +
                  "<br>You are now ready to start the import.  Please click on the Finish button to import your transactions.");
         if (notes.size() != 0) { // display list of notes
            appendMessage("\n\nNote:");
            for (Iterator i = notes.values().iterator(); i.hasNext();)
               appendMessage("\n - " + i.next());
            appendMessage("\n");
         }
         return true;
      } else {
         setMessage("<b>Information Missing</b> " +
                  "<br>More information is needed in order to " + wizardTitle);
         return false;
      }
   }

   protected boolean hasNextStep(int s) {
      // By default, every step except the last has a next step.
      if (s == lastStep)
         return false;
      else
         return true;
   }

   public final void updateNextButton() {
      // Re-applies the hasNextStep rule to the current step without a full navigation refresh.
      if (hasNextStep(currentStep))
         nextButton.setDisable(false);
      else
         nextButton.setDisable(true);
   }

   public final void updateFinishButton() {
      // Re-evaluates readiness, which also rewrites the message and bumps the counter.
      if (checkReadyToFinish())
         finishButton.setDisable(false);
      else
         finishButton.setDisable(true);
   }

   protected void finish() {
      // Marks the run as finished before hiding, so isConfirmed returns false afterwards.
      cancelled = false;
      closeDialog();
   }

   protected void promptCancel() {
      // The default prompt text; subclasses can override this method to change it.
      confirmCancel("Do you want to Cancel?");
   }

   protected final void confirmCancel(String m) {
      // Asks through the inherited confirmCancel with the title "Cancel"; only a yes marks the run
      // cancelled and closes the dialog.
      if (confirmCancel(appProperty, this, "Cancel", m)) {
         cancelled = true;
         closeDialog();
      }
   }

   protected void closeDialog() {
      // Closing only hides the window; the pages and buttons stay built for the next showDialog.
      hide();
   }

   public final AppProperty getAppProperty() {
      return appProperty;
   }
}
