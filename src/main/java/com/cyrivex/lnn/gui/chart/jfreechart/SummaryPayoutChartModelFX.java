package com.cyrivex.lnn.gui.chart.jfreechart;

import com.cyrivex.AbstractChartReport;
import com.cyrivex.ButtonFactory;
import com.cyrivex.LoanAccountHelper;
import com.cyrivex.LoanSnapshot;
import com.cyrivex.PanelHost;
import com.cyrivex.ToggleMenuEntry;
import com.cyrivex.app.prop.AppProperty;

import java.awt.BasicStroke;
import java.awt.Color;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Line chart of a loan payout summary: the outstanding loan balance from the
 * balance date until the loan is paid off, under the current plan and under
 * the new plan of the payout record (a {@link LoanSnapshot}) of the report or
 * summary panel that shows the chart.
 */
public final class SummaryPayoutChartModelFX
extends AbstractChartReport
{
   private static final int CURRENT_PLAN = 0;
   private static final int NEW_PLAN = 1;

   /**
    * Payout record whose plans are charted
    */
   private LoanSnapshot plan;

   private XYPlot xyPlot;

   private XYLineAndShapeRenderer renderer;

   private XYSeriesCollection dataset;

   private ToggleMenuEntry currentPlanToggle =
      new ToggleMenuEntry(this, "Display Current Plan", true);

   private ToggleMenuEntry newPlanToggle =
      new ToggleMenuEntry(this, "Display New Plan", true);

   private int chartWidth = 850;

   private int chartHeight = 500;

   public SummaryPayoutChartModelFX()
   {
      // If more toggle buttons added, increase array size
      panels = new ToggleMenuEntry[2];
      panels[CURRENT_PLAN] = currentPlanToggle;
      panels[NEW_PLAN] = newPlanToggle;
   }

   @Override
   public final void setup(AppProperty property, PanelHost host)
   {
      super.setup(property, host);

      plan = (LoanSnapshot) host.getRecord();

      worker.updateCheckBoxes();
   }

   // The plan toggles are only shown when the PROP_CHRTFCD setting is on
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

   @Override
   public final void refresh()
   {
      showSelectedPlans();
      worker.resizeChart();
   }

   @Override
   public final boolean hasData()
   {
      return plan != null && plan.isValid();
   }

   /**
    * Creates the line chart of the outstanding balances.
    * @return a chart.
    */
   @Override
   public final JFreeChart createChart(int idx)
   {
      dataset = buildDataset();

      String title = "";

      if (idx == 0)
      {
         title = owner.getTitle4();
      }

      JFreeChart jfreechart =
         ChartFactory.createXYLineChart(
            title, "Date", "Loan Balance", dataset,
            PlotOrientation.VERTICAL, true, true, false);
      jfreechart.setBackgroundPaint(Color.white);
      jfreechart.setBorderVisible(false);

      xyPlot = jfreechart.getXYPlot();
      xyPlot.setBackgroundPaint(Color.white);
      xyPlot.setDomainGridlinePaint(Color.lightGray);
      xyPlot.setRangeGridlinePaint(Color.lightGray);
      xyPlot.setNoDataMessage("No data available");

      DateAxis dateAxis = new DateAxis("Date");
      dateAxis.setDateFormatOverride(AppProperty.getDateFormat());
      xyPlot.setDomainAxis(dateAxis);

      NumberAxis balanceAxis = (NumberAxis) xyPlot.getRangeAxis();
      balanceAxis.setNumberFormatOverride(AppProperty.getNumberFormat());

      renderer = new XYLineAndShapeRenderer(true, false);
      renderer.setSeriesPaint(CURRENT_PLAN, Color.red);
      renderer.setSeriesPaint(NEW_PLAN, new Color(0, 128, 0));
      renderer.setSeriesStroke(CURRENT_PLAN, new BasicStroke(2.0f));
      renderer.setSeriesStroke(NEW_PLAN, new BasicStroke(2.0f));
      xyPlot.setRenderer(renderer);

      showSelectedPlans();

      return jfreechart;
   }

   private void showSelectedPlans()
   {
      if (renderer == null)
      {
         return;
      }

      renderer.setSeriesVisible(CURRENT_PLAN, Boolean.valueOf(currentPlanToggle.isSelected()));
      renderer.setSeriesVisible(NEW_PLAN, Boolean.valueOf(newPlanToggle.isSelected()));
   }

   private XYSeriesCollection buildDataset()
   {
      XYSeriesCollection collection = new XYSeriesCollection();

      XYSeries currentPlan = new XYSeries("Current Plan");
      XYSeries newPlan = new XYSeries("New Plan");

      if (hasData())
      {
         // current plan: current balance, current rate and repayment over the remaining term
         addBalances(currentPlan,
            -plan.getStartingBalance(),
            plan.getRate(), plan.getTermMonths(),
            plan.getInsurance(), plan.getPenalty());

         // new plan: current balance less the lump sum, new rate and repayment over the new term
         addBalances(newPlan,
            -(plan.getStartingBalance() + plan.getTotalInterest()),
            plan.getFee(), plan.getPaymentsMade(),
            plan.getMonthlyPayment(), plan.getEscrow());
      }

      collection.addSeries(currentPlan);
      collection.addSeries(newPlan);

      return collection;
   }

   /**
    * Adds the balance owed after each repayment of a plan to a series.
    */
   private void addBalances(XYSeries series, double principal, double rate,
      int periodsPerYear, double repayment, double years)
   {
      long startDate = plan.getStartDate();

      series.add(startDate, principal);

      if (periodsPerYear <= 0 || !(years > 0) || !(principal > 0))
      {
         return;
      }

      double periodRate = rate / periodsPerYear;

      long periods = (long) Math.ceil(years * periodsPerYear);

      double balance = principal;

      for (long k = 1; k <= periods && balance > 0; ++k)
      {
         balance = AppProperty.roundNumber(balance * (1.0 + periodRate) - repayment);

         if (balance < 0)
         {
            balance = 0;
         }

         series.add(
            LoanAccountHelper.addInterestTime(startDate, (double) k / periodsPerYear),
            balance);
      }
   }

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
}
