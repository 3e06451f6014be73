/*
 * Configures the first-run wizard: a fixed header, a welcome step and a license step. Optionally
 * it adds a license-status step plus either a feature-comparison step or a register step. The
 * constructor works out the step numbers and step count from the three show flags and the
 * product's trial state, then calls buildLayout; createSteps places pages at index step minus one.
 * hasNextStep and checkReadyToFinish hold progress until the license is agreed, and on a trial
 * product's register step until one option is chosen. finish and applyModality run the
 * registration action for the chosen option and close only when the registration state allows it.
 */
package com.cyrivex;

import com.cyrivex.app.gui.FrameworkGUI;
import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.app.prop.RegistrationManager;

import javafx.geometry.Insets;
import javafx.scene.image.ImageView;

public final class StartWizard extends WizardDialog implements WindowHandle
{
	private static String propKey = "PROP_WD_WD";
	
	private static final String appId = "app.7";
	
	/**
	 * Step numbers are one-based; pages is indexed with step minus one.
	 */
	private static final int FIRST_STEP = 1;
	
	private static final int SECOND_STEP = 2;
	
	@Override
	public final String getTitle5()
	{
		return appId;
	}
	
	
   public StartWizard(AppProperty appProperty,FrameworkGUI p
   	,boolean showTrialPage,boolean showFeatures,boolean showRegister)
   {
   	super(appProperty,p);
		// All optional steps start at step 3, with two steps counted. With only features shown,
		// stepCount is 3 and features take step 3. With the status step for a non-trial product
		// plus register, stepCount is 4, register takes step 3 and the status page moves to 4.
		// With the status step plus features, features take 3 and the status page takes 4.
		trialIndex = FIRST_STEP + 2;
		featureIndex = trialIndex;
		registerIndex = trialIndex; 
		stepCount = SECOND_STEP;
		
		// A missing product definition stops construction with a RuntimeException, since the step
		// layout depends on its trial state.
		productDefinition = (AccountDefaults)appProperty.get("PROP_AOMDEFCD");
		if (productDefinition == null)
		{
			throw new RuntimeException("wd.cnstr aMF null");
		}		
		
		this.showTrialPage = showTrialPage;
		// The license-status step is added only for a non-trial product.
		if (showTrialPage && !productDefinition.isTrial())
		{
			stepCount++;
		}
		this.showFeatures = showFeatures;
		this.showRegister = showRegister;
		// Features and register exclude each other: when both flags are set, only the feature step
		// is counted and built.
		if (showFeatures)
		{
			stepCount++;
			trialIndex++;
		}
		else if (showRegister)
		{
			stepCount++;
			if (showTrialPage && !productDefinition.isTrial())
			{
				trialIndex = registerIndex + 1;
			}
		}
		
		licenseOptions = (RegistrationManager)appProperty.get("PROP_LK_LK");
		
   	showTopPane = true;   	
   	showStepCount = false;
   	showBottomPane = false;
   	hasSummaryStep = false;
   	closeOnEscape = false;
   	showFirstLastButtons = false;
   	finishLabel = "Start";
   	buildLayout();
   }
     
   @Override
	public final void showDialog()
   {
   	super.showDialog();
   }
  
   @Override
   public final void buildLayout()
   {
   	super.buildLayout();
	  	buttonBar4.setStyle("-fx-background-color: WHITE;");    	
   	applyButtonStyles();
   }  
     
	@Override
	protected final void createSteps()
   {
		// The title is the localized title message formatted with the value of application
		// property ap5.
		wizardTitle = this.appProperty.formatLocalized(appId,"title",
		   new String[] {AppProperty.getAppProperty("ap5")});
	  	commonPane.setStyle("-fx-background-color: WHITE;");
	  	commonPane.setPadding(new Insets(5.0,0.0,0.0,0.0));
		// The header page sits in commonPane, outside the pages array, at 700 by 60.
		HtmlPage header_page = new HtmlPage(this.appProperty,this,false);
		header_page.loadPage("welcomeheader.html");		
   	header_page.setPageWidth(700.0);
   	header_page.setPageHeight(60.0);
   	commonPane.getChildren().add(header_page);
		
		HtmlPage welcome_page = new HtmlPage(this.appProperty,this,true);
		welcome_page.loadPage("welcome-wizard.html");
		pages[FIRST_STEP - 1] = welcome_page;
   	welcome_page.setPrefHeight(350.0);
   	welcome_page.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");
		LicensePage license_page = new LicensePage(this.appProperty,this);
		license_page.loadPage("license.html");
		pages[SECOND_STEP - 1] = license_page;
   	license_page.setPrefHeight(350.0);
   	if (showTrialPage && !productDefinition.isTrial())
   	{
	   	HtmlPage trial_page = new HtmlPage(this.appProperty,this,true);
	   	// The status page is fed an HTML string rather than a resource file: an inline stylesheet
	   	// followed by the text from HtmlTextUtils.buildLicenseInfo.
	   	String text = "<HTML><HEAD>    <STYLE type=\"text/css\">         body, p, td  { COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          h1           { font-weight: bold; margin-bottom: 12px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;  }         h2           { font-weight: bold; margin-top: 17px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3           { font-weigth: bold; margin-top: 15px; margin-bottom: 6px; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif; }         h3.hmmheader { font-weight: bold; margin-top: 15px;  margin-bottom: 6px; COLOR: black; font-family: Arial, Verdana, Helvetica, Geneva, sans-serif;}          p            { margin-top: 12px; }         pre          { COLOR: black; font-family: font-family: \"Courier New\", Courier, monospace;}         b.menu       { COLOR: green;   FONT-WEIGHT: bold; }         .expired     { COLOR: red; }         .grace_period { COLOR: green; }         .product     { COLOR: black;   FONT-WEIGHT: bold; }         .product_color { COLOR: green;   FONT-WEIGHT: bold; }         .product_pro_color { COLOR: blue;     FONT-WEIGHT: bold; }         .green { COLOR: green;}         .red { COLOR: red;}         .blue { COLOR: blue;}    </STYLE></HEAD><BODY>" + HtmlTextUtils.buildLicenseInfo(this.appProperty);
	   	trial_page.loadContent3(text);
	   	pages[trialIndex - 1] = trial_page;
	   	trial_page.setPrefHeight(350.0);
	   	trial_page.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");  
   	}
   	if (this.showFeatures)
   	{
	   	HtmlPage feature_page = new HtmlPage(this.appProperty,this,true);
	   	feature_page.loadPage("feature-comparison.html");
	   	pages[featureIndex - 1] = feature_page;
	   	feature_page.setPrefHeight(350.0);
	   	feature_page.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");  
   	} 
   	else if (this.showRegister)
   	{
	   	// Register page with two image-labelled options, read later through isFirstSelected and
	   	// isSecondSelected; it is created only when features are not shown.
	   	this.registerPage = new OptionsPage(this.appProperty,this,true,150,
	   		AppProperty.getPrefixedMessage(appId,"start.reg.txt"),(ImageView)this.appProperty.loadImage("rk16.gif"),
	   		AppProperty.getPrefixedMessage(appId,"start.trial.txt"),(ImageView)this.appProperty.loadImage("Blank16.gif"));
	   	this.registerPage.loadPage("registernow.html");
	   	pages[registerIndex - 1] = this.registerPage;
	   	this.registerPage.setPrefHeight(350.0);
	   	this.registerPage.setStyle("-fx-background-color: WHITE; -fx-border-color: lightgrey;");     		
   	}
   }
   
   @Override
	protected final void promptCancel()
	{
		// Builds a prompt such as Cancel X?, where X is the value of application property ap5.
		confirmCancel(new StringBuilder("Cancel ").append(
			AppProperty.getAppProperty("ap5")).append("?").toString());	  
	}
     
   @Override
   protected final boolean checkReadyToFinish()
   {
   	// When the license step is also the last step, finishing requires the agree button. On a last
   	// register step of a trial product, either option suffices. Every other case falls to the
   	// superclass rule.
   	if (this.currentStep == SECOND_STEP && this.lastStep == SECOND_STEP)
   	{
   		return ((LicensePage)this.pages[SECOND_STEP - 1]).isAgreed();
   	}
   	
   	else if (this.showRegister && this.productDefinition.isTrial() && this.currentStep == this.registerIndex
   		&& this.lastStep == this.registerIndex)
   	{
			if (this.registerPage.isFirstSelected() || this.registerPage.isSecondSelected())
			{
				return true;
			}
			return false;
   	}
   	
   	return super.checkReadyToFinish();
   }
   
   @Override
	protected final boolean hasNextStep(int step)
   {
		// A step the superclass lets advance may still be held back: leaving step 2 needs the
		// license agreed, and leaving a register step that is not the last needs one option
		// chosen.
		if (super.hasNextStep(step))
		{
			if (step == SECOND_STEP)
			{
				return ((LicensePage)this.pages[SECOND_STEP - 1]).isAgreed();
			}
			
			else if (this.showRegister && this.productDefinition.isTrial() && step == this.registerIndex
				&& this.lastStep != this.registerIndex)
			{
				if (this.registerPage.isFirstSelected() || this.registerPage.isSecondSelected())
				{
					return true;
				}
				return false;
			}
			
			return true;
		}
		
		return false;
	}
   
   @Override
	protected final void applyModality()
	{
		// On a trial product's register step, the first option runs the registration action with
		// aW and finishes once the license is activated or a key is filled. The second option runs
		// it with aWT only when the bundled-trial flag is set, finishing after the user check.
		// Without that flag, and on other steps, the superclass handles the call.
		if (this.showRegister && this.productDefinition.isTrial() && this.currentStep == this.registerIndex)
		{
			if (this.registerPage.isFirstSelected())
			{	
				MainWindowController mwc = (MainWindowController)this.appProperty.get("PROP_MS_AMS");
				ActionInitializer index = (ActionInitializer)mwc.getRegistry().getAction("MA_HLRGSDTLS");
				this.appProperty.runAction(index,this,"aW");
				if(this.licenseOptions.isActivated() || this.licenseOptions.isKeyFilled())
				{
					finish();
				}
			}
			
			else if (this.registerPage.isSecondSelected())
			{	
				if (this.licenseOptions.isBundledTrialFlag())
				{
					MainWindowController mwc = (MainWindowController)this.appProperty.get("PROP_MS_AMS");
					ActionInitializer index = (ActionInitializer)mwc.getRegistry().getAction("MA_HLRGSDTLS");
					this.appProperty.runAction(index,this,"aWT");
					if(this.licenseOptions.isUserCheckDone())
					{
						super.finish();
					}
				}
				
				else
				{
					super.applyModality();
				}
			}
		}
		
		else
		{
			super.applyModality();
		}		
	}
        
   @Override
	public final void finish()
	{
		// Same branching as applyModality, except that the second option without the bundled-trial
		// flag finishes at once. With neither option selected on that step, nothing happens.
		if (this.showRegister && this.productDefinition.isTrial() && this.currentStep == this.registerIndex)
		{
			if (this.registerPage.isFirstSelected())
			{	
				MainWindowController mwc = (MainWindowController)this.appProperty.get("PROP_MS_AMS");
				ActionInitializer index = (ActionInitializer)mwc.getRegistry().getAction("MA_HLRGSDTLS");
				this.appProperty.runAction(index,this,"aW");
				if(this.licenseOptions.isActivated() || this.licenseOptions.isKeyFilled())
				{
					super.finish();
				}
			}
			
			else if (this.registerPage.isSecondSelected())
			{	
				if (this.licenseOptions.isBundledTrialFlag())
				{
					MainWindowController mwc = (MainWindowController)this.appProperty.get("PROP_MS_AMS");
					ActionInitializer index = (ActionInitializer)mwc.getRegistry().getAction("MA_HLRGSDTLS");
					this.appProperty.runAction(index,this,"aWT");
					if(this.licenseOptions.isUserCheckDone())
					{
						super.finish();
					}
				}
				
				else
				{
					super.finish();
				}
			}
		}
		
		else
		{
			super.finish();
		}
	}
   
	/**
	 * One-based step numbers set by the constructor; createSteps writes each optional page at its
	 * number minus one.
	 */
	private int trialIndex;
	
	private int featureIndex;
	
	private int registerIndex;
	
	private AccountDefaults productDefinition;
	
	private boolean showTrialPage;
	
	private boolean showFeatures;
	
	private boolean showRegister;
	
	private RegistrationManager licenseOptions;
	
	private OptionsPage registerPage;
   
}
