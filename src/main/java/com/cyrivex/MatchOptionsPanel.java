/*
 * Collects the auto-match options and runs the match. The options are a period selector, a
 * wildcard-category checkbox, an optional cross-period checkbox, how many earlier statements to
 * include, and how many leading letters two descriptions must share. The constructor builds the
 * controls, wires them to the shared account and period sources and to user settings, then calls
 * refresh to pull the current account and period. Changing account moves periodObserver to the new
 * account and rebuilds both lists. runMatching reads every control, turns labels into numbers
 * through the two label maps, and passes the result to Period.runAutoMatching.
 */
package com.cyrivex;

import com.cyrivex.app.prop.AppProperty;
import com.cyrivex.bank.category.CategoryList;
import com.cyrivex.bank.category.CategoryManager;
import com.cyrivex.bank.category.matching.AutoMatching;
import com.cyrivex.bank.category.matching.MatchingMode;
import com.cyrivex.data.account.Account2;
import com.cyrivex.data.account.Period;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;
import java.util.Set;

import javafx.collections.FXCollections;
import javafx.geometry.Insets;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.control.CheckBox;
import javafx.scene.control.ComboBox;
import javafx.scene.control.Label;
import javafx.scene.layout.BorderPane;
import javafx.scene.layout.Priority;
import javafx.scene.layout.VBox;

public final class MatchOptionsPanel extends BorderPane
{
    private static final String sectionKey="bank.5";
    private AppProperty property;
    private CategoryManager categories;
    private MatchingMode matchingConfig;
    private AutoMatching autoMatching;
    private AccountGuiObservable statementSorter;
    private PeriodGuiObservable periodSource;
    Observable periodChanges;
    private Observer periodObserver;
    private Account2 account;
    /**
     * Maps each label shown in statementCombo to the count passed to runAutoMatching;
     * createPeriodOptions rebuilds it whenever the period list is rebuilt.
     */
    private Map periodOptionIds;
    /**
     * Maps each label in matchCombo to a partial-match length, with the all-letters entry stored
     * as -1.
     */
    private Map matchOptionIds;
    private VBox optionsBox;
    private FormGrid optionsGrid;
    ComboBox periodCombo;
    private CheckBox matchCheck;
    private ComboBox statementCombo;
    private ComboBox matchCombo;
    private CheckBox currentCheck;
    UserOptions settings;

    public MatchOptionsPanel (AppProperty props)
    {
        optionsGrid=new FormGrid();
        property = props;
        // These three are read before buildUi, which already needs matchingConfig for the
        // cross-period row and autoMatching for the preset length.
        categories = (CategoryManager)props.get ("PROP_21_CTGL_DMC_NM");
        matchingConfig = (MatchingMode)props.get ("PROP_ATMTCHNGXTRFCD");
        autoMatching = (AutoMatching)props.get ("PROP_AM_AM");
        buildUi();
        MatchOptionsPanel matchPanel = this;
        // This wiring needs periodCombo, so it comes after buildUi; the final refresh needs
        // statementSorter and periodSource to be set.
        matchPanel.statementSorter = AccountGuiObservable.getInstance (matchPanel.property);
        matchPanel.periodSource = PeriodGuiObservable.getInstance (matchPanel.property);
        matchPanel.periodChanges = matchPanel.periodSource.createNotifier();
        matchPanel.periodCombo.setOnAction (new PeriodChangeHandler (matchPanel));
        matchPanel.periodObserver = new PanelRefreshObserver (matchPanel);
        MatchOptionsPanel matchPanel2 = this;
        matchPanel2.settings = UserOptions.getInstance (matchPanel2.property);
        matchPanel2.settings.addObserver (new SortOrderObserver2 (matchPanel2));
        refresh();
    }
    private void buildUi()
    {
        setPadding (new Insets (10, 10, 0, 10));
        optionsBox = new VBox (10);
        optionsBox.setPadding (new Insets (10));
        optionsBox.setAlignment (Pos.TOP_LEFT);
        optionsBox.setStyle ("-fx-border-color: lightgrey;");
        setCenter (optionsBox);

        Label statementLabel;
        (statementLabel = new Label (AppProperty.getPrefixedMessage (sectionKey, "statement.border.name"))).
            setFont (HtmlTextUtils.scaleFont (statementLabel.getFont(), 1.2));
        statementLabel.setPadding (new Insets (10, 0, 10, 0));
        periodCombo = new ComboBox(); periodCombo.setEditable (false);
        optionsBox.getChildren().addAll (statementLabel, periodCombo);

        periodCombo.prefWidthProperty().bind (optionsGrid.widthProperty ());

        Label statementOptionLabel;
        (statementOptionLabel = new Label (AppProperty.getPrefixedMessage (sectionKey, "option.border.name"))).
            setPadding (new Insets (20, 0, 0, 0));
        statementOptionLabel.setFont (HtmlTextUtils.scaleFont (statementOptionLabel.getFont(), 1.2));
        Label optionLabel;
        optionsGrid.setPadding (new Insets (0, 0, 20, 0));
        matchCheck = new CheckBox ("");
        matchCheck.setSelected (true);
        optionsGrid.addRow (AppProperty.getPrefixedMessage (sectionKey, "option.match.wildcard"), matchCheck, 
            Priority.NEVER);
        boolean checkDisabled = true;
        // There are three outcomes. With matching enabled and cross-period on, the box is checked
        // and enabled. With matching enabled and cross-period off, the box is unchecked and
        // disabled, and its label gets a space plus the AccountDefaults primary text (empty if
        // that property is absent). With no mode or a disabled one, no row is added and the box is
        // unchecked and disabled, but it still exists for runMatching to read.
        if (matchingConfig != null && matchingConfig.isEnabled())
        {
            currentCheck = new CheckBox ("");
            currentCheck.setSelected (matchingConfig.isCrossPeriod());
            String option = AppProperty.getPrefixedMessage (sectionKey, "option.match.current");
            String tooltip;
            if (!matchingConfig.isCrossPeriod())
            {
                option = option+" ";
                AppProperty appProperty;
                AccountDefaults accountDefaults;
                tooltip = (accountDefaults = (AccountDefaults)(appProperty=property).
                    get ("PROP_AOMDEFCD")) != null ? accountDefaults.getPrimaryText() : "";
            }
            else tooltip = "";
            optionsGrid.addRow (optionLabel = new Label (option + tooltip), currentCheck,
                Priority.NEVER);
            optionLabel.setDisable (!matchingConfig.isCrossPeriod());
            checkDisabled = !matchingConfig.isCrossPeriod();
        }
        else
        {
            currentCheck = new CheckBox ("");
            currentCheck.setSelected (false);
        }
        currentCheck.setDisable (checkDisabled);
        statementCombo = new ComboBox();
        statementCombo.setEditable (false);
        optionsGrid.addRow (AppProperty.getPrefixedMessage (sectionKey, "option.match.statement"), statementCombo, 
            Priority.NEVER);
        Integer matchLength;
        matchCombo = new ComboBox();
        matchCombo.setEditable (false);
        ComboBox combo = matchCombo;
        MatchOptionsPanel panel = this;
        panel.matchOptionIds = new HashMap();
        panel.matchCombo.setDisable (false);
        Object [] items;
        String firstF, secondT, secondF, thirdT, thirdF, fourthT;
        // The labels map to prefix lengths of 5, 10, 15, 20 and 25, and the all-letters label maps
        // to -1 (0xffffffff as an int).
        items = new Object [] {firstF = "First 5 Letters Match", secondT = "First 10 Letters Match", 
                secondF = "First 15 Letters Match", thirdT = "First 20 Letters Match", 
                thirdF = "First 25 Letters Match", fourthT = "All Letters Match"
            };
        panel.matchOptionIds.put (firstF, new Integer (5));
        panel.matchOptionIds.put (secondT, new Integer (10));
        panel.matchOptionIds.put (secondF, new Integer (15));
        panel.matchOptionIds.put (thirdT, new Integer (20));
        panel.matchOptionIds.put (thirdF, new Integer (25));
        panel.matchOptionIds.put (fourthT, new Integer (0xffffffff));

        combo.setItems (FXCollections.observableArrayList (Arrays.asList (items)));
        matchLength = new Integer (autoMatching.getPartialMatchLength());
        String match = "";
        // Finds the label whose length equals the stored partial-match length; the values are
        // unique, so HashMap iteration order does not matter. A stored length with no label, such
        // as 12, leaves match empty, and the first item (5 letters) is selected below.
        for (Map.Entry entry : (Set<Map.Entry>) matchOptionIds.entrySet())
        {
            if (matchLength.equals (entry.getValue()))
            {
                match = (String)entry.getKey();
                break;
            }
        }
        if (!"".equals (match)) 
        {
            if (!match.equals (matchCombo.getSelectionModel().getSelectedItem()))
                matchCombo.getSelectionModel().select (match);
        }
        if (matchCombo.getSelectionModel().getSelectedItem() == null)
        {
            if (matchCombo.getItems().size() > 0) matchCombo.getSelectionModel().select (0);
        }

        optionsGrid.addRow ("Match Two Statement Descriptions When", matchCombo, Priority.NEVER);
        optionsGrid.setPrefWidth (-1);
        optionsBox.getChildren ().addAll (statementOptionLabel, optionsGrid);
    }
    /**
     * Repeats the constructor's wiring of the account and period sources, the period combo handler
     * and periodObserver, replacing periodChanges and periodObserver with new instances.
     */
    private void createPeriodControls()
    {
        statementSorter = AccountGuiObservable.getInstance (property);
        periodSource = PeriodGuiObservable.getInstance (property);
        periodChanges = periodSource.createNotifier();
        periodCombo.setOnAction (new PeriodChangeHandler (this));
        periodObserver = new PanelRefreshObserver (this);
    }
    /**
     * The account is set first so the period list is rebuilt before the shared period is selected
     * in it.
     */
    public final void refresh()
    {
        setAccountObject ((Account2)statementSorter.getAccount());
        selectPeriod ((Period)periodSource.getPeriod());
    }
    /**
     * Requires an account, a selected period and a selected statement option; if any is missing,
     * the lookups fail with NullPointerException. An unchecked wildcard box passes a null category
     * list. The chosen length is written into the shared AutoMatching before the run, so it
     * becomes the preset that the next buildUi reads.
     */
    public final void runMatching()
    {
        Period period = (Period)periodCombo.getSelectionModel().getSelectedItem();
        CategoryList categoryList = !matchCheck.isSelected() ? null : categories.getCategoryList();
        List periodList = account.getPeriodList();
        int matchAlign;
        matchAlign = ((Integer)periodOptionIds.get (statementCombo.getSelectionModel().
            getSelectedItem())).intValue();
        // Cross-period is forced off when the matching mode is absent or disabled, whatever the
        // checkbox holds.
        boolean isCrossPeriod = matchingConfig != null && matchingConfig.isEnabled() ?
            currentCheck.isSelected() : false;
        int partialMatch = ((Integer)matchOptionIds.get (matchCombo.getSelectionModel().
            getSelectedItem())).intValue();
        autoMatching.setPartialMatchLength (partialMatch);
        period.runAutoMatching (autoMatching, isCrossPeriod, categoryList, periodList, matchAlign);
    }
    /**
     * Builds the same label-to-length table as buildUi and returns the labels in display order,
     * replacing matchOptionIds and re-enabling matchCombo.
     */
    private Object [] createMatchOptions()
    {
        MatchOptionsPanel panel;
        Object [] matches;
        String firstF, secondT, secondF, thirdT, thirdF, fourthT;
        (panel=this).matchOptionIds = new HashMap();
        panel.matchCombo.setDisable (false);
        matches = new Object [] {
                firstF = "First 5 Letters Match", secondT = "First 10 Letters Match", 
                secondF = "First 15 Letters Match", thirdT = "First 20 Letters Match", 
                thirdF = "First 25 Letters Match", fourthT = "All Letters Match"
            };
        panel.matchOptionIds.put (firstF, new Integer (5));
        panel.matchOptionIds.put (secondT, new Integer (10));
        panel.matchOptionIds.put (secondF, new Integer (15));
        panel.matchOptionIds.put (thirdT, new Integer (20));
        panel.matchOptionIds.put (thirdF, new Integer (25));
        panel.matchOptionIds.put (fourthT, new Integer (0xffffffff));
        return matches;
    }
    /**
     * With n periods, builds n labels from most to fewest: "all" (-1), then "last i" for i from
     * n-2 down to 2, then "last one" (1) and "none" (0). For n = 4 that gives all, last 2, last
     * one and none. With n of 0 or 1 the result is a single "None" label mapped to 0, and the
     * combo is disabled.
     */
    private Object [] createPeriodOptions (Object periods[])
    {
        MatchOptionsPanel panel;
        Object [] options;
        (panel=this).periodOptionIds = new HashMap();
        if (periods.length - 1 <= 0) 
        {
            statementCombo.setDisable (true);
            String s = "None";
            options = new Object [] {s};
            panel.periodOptionIds.put (s, new Integer (0));
        }
        else    
        {
            statementCombo.setDisable (false); 
            int offset;
            options = new Object [(offset = periods.length - 1) + 1];
            int counter = 0;
            // Options run from "all" (-1) down to "none" (0)
            for (int i = offset; i >= 0; i--)
            {
                String s;
                Integer val;
                if (i == offset)
                {
                    // The first slot takes the "all" label in place of the count offset, so the
                    // largest explicit count offered is n-2.
                    s = AppProperty.getPrefixedMessage (sectionKey, "option.match.all");
                    val = new Integer (0xffffffff);
                }
                else if (i == 0)
                {
                    s = AppProperty.getPrefixedMessage (sectionKey, "option.match.none");
                    val = new Integer (0);
                }
                else if (i == 1)
                {
                    s = AppProperty.getPrefixedMessage (sectionKey, "option.match.last.one");
                    val = new Integer (i);
                }
                else
                {
                    s = panel.property.formatLocalized (sectionKey, "option.match.last.many", 
                        new String [] {String.valueOf (i)});
                    val = new Integer (i);
                }
                panel.periodOptionIds.put (s, val);
                options[counter++] = s;
            }
        }
        return options;
    }
    /**
     * Compares by reference, so announcing the same account again skips re-registering
     * periodObserver and rebuilding the lists.
     */
    private synchronized void setAccountObject (Object obj)
    {
        if (account != obj) setAccount ((Account2)obj);
    }
    private synchronized void setAccount (Account2 selectedAccount)
    {
        // periodObserver is moved rather than added, so only the shown account notifies this
        // panel; both null checks allow no account on either side of the switch.
        if (account != null) {account.deletePeriodListObserver (periodObserver);}
        account = selectedAccount;
        if (account != null) {account.addPeriodListObserver (periodObserver);}
        refreshPeriodOptions();
    }
    final synchronized void refreshPeriodOptions()
    {
        Object periods [];
        // No account yields an empty period array, which createPeriodOptions turns into the single
        // "None" option.
        if (account == null) periods = new Object [0];
        else 
        {
            periods = account.getPeriodList().toArray();
            // toArray gives a separate array, so sorting by the user's statement sort order leaves
            // the account's own list untouched.
            Arrays.sort (periods, new ComparableComparator (
                property.getUserInt ("user.statement.sort.order")));
        }
        periodCombo.setItems (FXCollections.observableArrayList (Arrays.asList (periods)));

        statementCombo.setItems (FXCollections.observableArrayList (Arrays.asList (
            createPeriodOptions (periods))));
        // Index 0 is "all" when there are at least two periods and "None" otherwise.
        statementCombo.getSelectionModel().select (0);
    }
    /**
     * Repeats the constructor's settings hookup; each call adds another SortOrderObserver2 to the
     * shared UserOptions.
     */
    private void initSortOrderObserver() 
    {
        settings = UserOptions.getInstance (property);
        settings.addObserver (new SortOrderObserver2 (this));
    }
    /**
     * A null period clears the selection, and in that case the first period, if there is one, is
     * chosen instead.
     */
    private synchronized void selectPeriod (Object selectedPeriod)
    {
        if (periodCombo.getSelectionModel().getSelectedItem() != selectedPeriod)
            periodCombo.getSelectionModel().select (selectedPeriod);
        if (periodCombo.getSelectionModel().getSelectedItem() == null)
        {
            if (periodCombo.getItems().size() > 0) periodCombo.getSelectionModel().select (0);
        }
    }
}
