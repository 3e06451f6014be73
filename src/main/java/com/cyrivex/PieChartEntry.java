/*
 * Label and numeric value pair for a pie chart that sorts by value, prints as (label, value) and
 * cannot be changed from outside because its setters are private.
 */
package com.cyrivex;

public final class PieChartEntry
          implements Comparable {

    private String label;
    private double value;

    private SeriesStore chart;


    public PieChartEntry(SeriesStore chart,
                         String label,
                         double value) {
        this.label = label;
        this.value = value;
    }

    /**
     * @return the label
     */
    public final String getLabel() {
        return label;
    }

    /**
     * @param label the label to set
     */
    private void setLabel(String label) {
        this.label = label;
    }

    /**
     * @return the value
     */
       public final double getValue() {
       return value;
    }

    /**
     * @param value the value to set
     */
    private void setValue(double value) {
        this.value = value;
    }

    @Override
    public final int compareTo(Object object) {
        // A null argument returns -1, so this entry counts as smaller than null.
        if (object == null)
            return -1;
        if (object instanceof PieChartEntry) {
            PieChartEntry pie = (PieChartEntry)object;
            if (pie == this) return 0;
            Double thisValue = new Double(this.value);
            Double thatValue = new Double(pie.value);
            // Ascending by value using Double.compareTo, which puts -0.0 before 0.0 and NaN after
            // all other values; equal values give 0 whatever the labels are.
            return thisValue.compareTo(thatValue);
        } else {
            // Any argument that is not a PieChartEntry throws ClassCastException.
            throw new ClassCastException
               ("PieChartData.compareTo() PieChartData "
                 + this
                 + " failed for Object "
                 + object);
        }
    }

       @Override
       public final String toString() {
      return
        new StringBuilder()
            .append("(")
            .append(label)
            .append(", ")
            .append(value)
            .append(")")
            .toString();
    }

}
