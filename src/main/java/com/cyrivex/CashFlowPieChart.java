/*
 * Charts each series of the host's SeriesStore record as its own pie in a JFreeChart multiple-pie
 * chart, with one pie per dataset column. setup takes the record and may start with the inflow
 * toggle off. createChart builds the chart and its label style once and keeps the plot. refresh
 * then rebuilds the exclusion list from the two toggles, recomputes font size, dataset and chart
 * size, and pushes the new dataset into the kept plot, so createChart must run before refresh. The
 * label font size also sets how many slices each pie shows before the rest are merged into one
 * OTHER slice.
 */
package com.cyrivex;

import com.cyrivex.app.gui.wizard.imp.PluralFormatter;
import com.cyrivex.app.prop.AppProperty;

import java.awt.Color;
import java.awt.Font;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.labels.StandardPieSectionLabelGenerator;
import org.jfree.chart.plot.MultiplePiePlot;
import org.jfree.chart.plot.PieLabelLinkStyle;
import org.jfree.chart.plot.PiePlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.category.DefaultCategoryDataset;
import org.jfree.chart.ui.RectangleInsets;
import org.jfree.chart.util.TableOrder;
import org.jfree.chart.util.UnitType;

/**
 * Mutliple series pie chart used for displaying
 * breakdown of income and expense categories.
 */
public final class CashFlowPieChart
extends AbstractChartReport
{
   /**
    * Record whose series are charted
    */
   private SeriesStore statement;

   /**
    * Plot of the whole chart, kept so refresh can swap its dataset without building a new chart.
    */
   private MultiplePiePlot multiplePiePlot;
   
   private PiePlot piePlot;
   
   private DefaultCategoryDataset dataset;
   
   /**
    * Both toggles start selected, so by default every series is charted; refresh reads their
    * selected flags to decide which keys to hide.
    */
   private ToggleMenuEntry outflowToggle =
      new ToggleMenuEntry(this, "Display Outflows", true);

   private ToggleMenuEntry inflowToggle =
      new ToggleMenuEntry(this, "Display Inflows", true);
   
   public CashFlowPieChart()
   {
      // If more toggle buttons added, increase array size
      panels = new ToggleMenuEntry[2];
      panels[0] = outflowToggle;
      panels[1] = inflowToggle;
   }
   
   @Override
   public final void setup(AppProperty property, PanelHost host)
   {
      super.setup(property, host);
      
      // The host's record must be a SeriesStore; any other type fails this cast with a
      // ClassCastException.
      statement = (SeriesStore) host.getRecord();

      ButtonFactory bf = (ButtonFactory) property.get(
         "PROP_CHRTFCD");
      
      // When the PROP_CHRTFCD setting is on and there are exactly 2 or 4 series, the chart opens
      // with inflows hidden. The later keys are excluded: with 4 keys, keys 2 and 3; with 2 keys,
      // key 1. This is the same set refresh derives from a deselected inflow toggle. Any other
      // count starts with nothing excluded.
      if (bf.getEnabled())
      {
         if (statement.getKeyCount() == 2 || statement.getKeyCount() == 4)
         {
            inflowToggle.selected = false;
      
            if (statement.getKeyCount() == 4)
            {
               excludedCategories.add(statement.getKeys().get(2));
               excludedCategories.add(statement.getKeys().get(3));
            }
            else
            if (statement.getKeyCount() == 2)
            {
               excludedCategories.add(statement.getKeys().get(1));
            }
         }
      }
      
      // Brings the menu check boxes in line with the toggle state just changed above.
      worker.updateCheckBoxes();
   }
   
   // Chart is only enabled when the PROP_CHRTFCD setting is on
   @Override
   public final boolean isEnabled(AppProperty property)
   {
      ButtonFactory bf = (ButtonFactory) property.get(
         "PROP_CHRTFCD");
      
      if (bf.getEnabled())
      {
         return super.isEnabled(property);
      }
      else
      {
         return false;
      }
   }
   
   /**
    * Picks the label font size, which buildDataset also uses as the per-pie slice cap: 10 for two
    * series, 8 for four. Any other count keeps the current value, which starts at 12.
    */
   private void adjustLabelFontSize()
   {
      if (statement.getKeyCount() == 2)
      {
         labelFontSize = 10;
      }
      
      if (statement.getKeyCount() == 4)
      {
         labelFontSize = 8;
      }
   }

   /**
    * Sizes the chart by how many pies remain after exclusions. For example, 4 keys with inflows
    * hidden leave 2 pies, giving size 300 and 900×600, or 850×450 under app name "HLnnM", grown to
    * 850×500 once the dataset has 12 or more rows (distinct slice labels). It reads dataset, so it
    * must run after buildDataset; with no pies left, the previous sizes stay.
    */
   private void adjustLayout()
   {
      int excludeCount = excludedCategories.size();

      int itemCount = statement.getKeyCount() - excludeCount;
               
      labelOffset = 0;
      
      if (itemCount == 1)
      {
         chartWidth = 900;
         chartHeight = 600;
         size = 300;
      }
      else
      if (itemCount == 2)
      {
         size = 300;
         
         if ("HLnnM".equals(AppProperty.getAppName()))
         {
            chartWidth = 850;
            chartHeight = 450;
            
            if ( dataset.getRowCount() >= 12 )
            {
               chartHeight += 50;
            }
            
            --labelOffset;
         }
         else
         {
            chartWidth = 900;
            chartHeight = 600;
            
            --labelOffset;
         }
      }
      else
      if (itemCount > 2)
      {
         chartWidth = 900;
         chartHeight = 600;
         
         size = 500;
         
         --labelOffset;
      }
   }

   @Override
   public final void refresh()
   {
      // Starts from an empty list, so the exclusions follow only the current toggle state.
      excludedCategories.clear();
      
      ArrayList keyList = statement.getKeys();

      // Outflows are the first keys: with more than two keys, keys 0 and 1 are hidden; otherwise
      // only key 0 is.
      if (! outflowToggle.selected)
      {
         if ( keyList.size() > 2 )
         {
            excludedCategories.add(statement.getKeys().get(0));
            excludedCategories.add(statement.getKeys().get(1));
         }
         else
         {
            excludedCategories.add(statement.getKeys().get(0));
         }
      }
      
      // Inflows are the later keys, hidden only for exactly 4 keys (keys 2 and 3) or 2 keys (key
      // 1); any other count hides nothing here.
      if (! inflowToggle.selected)
      {
         if (keyList.size() == 4)
         {
            excludedCategories.add(statement.getKeys().get(2));
            excludedCategories.add(statement.getKeys().get(3));
         }
         else
         if (keyList.size() == 2)
         {
            excludedCategories.add(statement.getKeys().get(1));
         }
      }

      adjustLabelFontSize();
      
      // The dataset is built before the layout because adjustLayout reads its row count.
      dataset = buildDataset();
      adjustLayout();
      // Uses the plot stored by createChart; if refresh runs first, multiplePiePlot is null and
      // this throws NullPointerException.
      this.multiplePiePlot.setDataset(dataset);
      worker.resizeChart();
   }
   
   @Override
   public final boolean hasData()
   {
      return statement != null && statement.isValid();
   }
   
   /**
    * Creates the multiple pie chart.
    * @return a chart.
    */
   @Override
   public final JFreeChart createChart(int idx)
   {
      // Same order as refresh: the font size is set first because buildDataset uses it as the
      // slice cap.
      adjustLabelFontSize();
      dataset = buildDataset();

      String title = "";
      
      // Only the chart for index 0 gets the owner's title; every other index gets an empty title.
      if (idx == 0)
      {
         title = owner.getTitle4();
      }
      
      // TableOrder.BY_COLUMN makes one pie per dataset column, which means one per series key; the
      // flags turn the legend off, tooltips on and URLs off.
      JFreeChart jfreechart =
         ChartFactory.createMultiplePieChart(
            title, dataset, TableOrder.BY_COLUMN,
            false, true, false);
      jfreechart.setBackgroundPaint(Color.white);
      jfreechart.setBorderVisible(false);
      
      multiplePiePlot = (MultiplePiePlot) jfreechart.getPlot();
      multiplePiePlot.setBackgroundPaint(Color.white);
    
      // The template chart that MultiplePiePlot draws for each pie; its title shows the series
      // key, so the bold 16-point font styles each pie's heading.
      JFreeChart pieChart = multiplePiePlot.getPieChart();
      pieChart.setBackgroundPaint(Color.white);
      pieChart.setBorderVisible(false);
      
      // This TextTitle only supplies the default title font name for the bold font below.
      TextTitle textTitle = new TextTitle("test");
      Font oldFont = textTitle.getFont();
      Font titleFont = new Font(oldFont.getName(), Font.BOLD, 16);
      pieChart.getTitle().setFont(titleFont);
      
      piePlot = (PiePlot) pieChart.getPlot();
      piePlot.setNoDataMessage("No data available");
      piePlot.setBackgroundPaint(Color.white);
      piePlot.setOutlineVisible(false);
      
      double pad = 1d;
      
      piePlot.setInsets(
         new RectangleInsets(UnitType.ABSOLUTE, pad, pad, pad, pad));
      
      piePlot.setLabelBackgroundPaint(new Color(247, 247, 247));
      piePlot.setLabelLinkPaint(Color.black);
      piePlot.setLabelOutlinePaint(Color.black);
      piePlot.setDefaultSectionOutlinePaint(Color.gray);
     
      // Space between pie and label
      piePlot.setLabelGap(0.06);
      
      // Space between pie and line link
      piePlot.setLabelLinkMargin(0.025);
     
      // Longest string length, relative to dataset area width
      piePlot.setMaximumLabelWidth(0.20);
        
      // Fiddle this value to resize pie chart circles
      piePlot.setInteriorGap(0.025);
     
      Font labelFont = piePlot.getLabelFont();
      
      // Runs after the dataset is built above, since it reads the row count.
      adjustLayout();
  
      boolean percent = false;
      boolean number = false;
      
      // The app name selects the label content: "HLnnM" shows name and value, "HCCdM" shows name
      // and percentage, and any other name shows only the name.
      if ("HLnnM".equals(AppProperty.getAppName()))
      {
         percent = false;
         number = true;
      }
      else
      if ("HCCdM".equals(AppProperty.getAppName()))
      {
         percent = true;
         number = false;
      }
      
      // In StandardPieSectionLabelGenerator, {0} is the section key, {1} the value in the app's
      // number format and {2} the percentage; for example, "HCCdM" yields "{0} ({2})".
      String labelFormat = "{0}";
      
      if (number)
      {
         labelFormat += " {1}";
      }

      if (percent)
      {
         labelFormat += " ({2})";
      }
      
      piePlot.setLabelGenerator(
         new StandardPieSectionLabelGenerator(
            labelFormat,
            AppProperty.getNumberFormat(),
            NumberFormat.getPercentInstance()));
      
      piePlot.setLabelLinkStyle(PieLabelLinkStyle.STANDARD);
      
      return jfreechart;
   }
   
   /**
    * Builds rows as slice labels and columns as series keys, skipping excluded keys; an invalid
    * statement yields an empty dataset.
    */
   private DefaultCategoryDataset buildDataset()
   {
      // number is true only under "HLnnM"; it makes negative entries count by their magnitude.
      boolean number = false;
      
      int fontSize = labelFontSize;
      
      if ("HLnnM".equals(AppProperty.getAppName()))
      {
         number = true;
      }
      else
      if ("HCCdM".equals(AppProperty.getAppName()))
      {
         number = false;
      }
      
      DefaultCategoryDataset dataset =
         new DefaultCategoryDataset();
      
      if (statement.isValid())
      {
         ArrayList keys = statement.getKeys();

         for (int i = 0; i < keys.size(); ++i)
         {
            double total = 0;
            
            String key = (String) keys.get(i);
            
            if (excludedCategories.contains(key))
            {
               continue;
            }
            
            ArrayList entries = statement.getSortedEntries(key);
            
            int othersCategories = 0;
            
            // A pie with at least fontSize + 2 entries keeps its first fontSize entries as slices
            // and merges the rest. For example, fontSize 10 with 15 entries gives 10 slices plus
            // one merged slice covering 5. With 11 entries nothing is merged, so a merged slice
            // always covers at least two entries.
            if (entries.size() >= (fontSize + 2))
            {
               othersCategories = entries.size() - fontSize;
            }
            
            for (int j = 0; j < entries.size(); ++j)
            {
               PieChartEntry entry = (PieChartEntry) entries.get(j);
               
               double value = 0;

               // With number on, a negative value is charted by its magnitude, so -40 becomes 40.
               // Otherwise the value is kept as given, and only values passing
               // AppProperty.isNonNegative are charted.
               if (number && AppProperty.isNegative(entry.getValue()))
               {
                  value = Math.abs(entry.getValue());
               }
               else
               {
                  value = entry.getValue();
               }
               
               if (AppProperty.isNonNegative(value))
               {
                  // Entries from index fontSize onward are summed into the merged total, so the
                  // getSortedEntries order decides which entries keep their own slice.
                  if (othersCategories > 0 && j >= fontSize)
                  {
                     total += value;
                  }
                  else
                  {
                     dataset.addValue(
                        value, entry.getLabel(),
                        key);
                  }
               }
            }
            
            if (othersCategories > 0)
            {
               // The merged slice is labelled with the number of entries past the cap, followed by
               // the word chosen by PluralFormatter.pluralize for that count.
               dataset.addValue(
                  total, othersCategories + " OTHER " + PluralFormatter.pluralize(
                     "CATEGORY", "CATEGORIES", othersCategories, 1), key);
            }
         }
      }
      
      return dataset;
   }
   
   /**
    * Width and height are set by adjustLayout; until it runs they stay 850 and 600.
    */
   @Override
   public final int getWidth()
   {
      return this.chartWidth;
   }
   
   @Override
   public final int getHeight()
   {
      return this.chartHeight;
   }
   
   private static int defaultFontSize = 12;

   private int chartWidth = 850;
   
   private int chartHeight = 600;
   
   private int labelFontSize = 12;
   
   private int labelOffset;
   
   /**
    * Series keys hidden by the toggles.
    */
   private ArrayList excludedCategories =
      new ArrayList();
    
   private Font titleFont;
       
   private static final int BY_OUTFLOW = 0;
   private static final int BY_INFLOW = 1;
}
