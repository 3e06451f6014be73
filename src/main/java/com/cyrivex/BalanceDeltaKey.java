/*
 * Holds two balance figures for one account key and derives the change between them. Each value
 * setter resets its matching bonus and then calls recalculate, which refreshes the delta amount
 * and ratio. buildKey turns the key's state and which values are non-zero into an ordering string.
 * toString dumps every field.
 */
package com.cyrivex;

public final class BalanceDeltaKey {
    private AccountKey key;
    private double firstValue;
    private double firstBonus; private double secondValue; private double secondBonus; private double deltaAmount; private double deltaRatio;

    private BalanceDeltaKey(final AccountKey key) {
        this.key = null; this.firstValue = 0.0; this.firstBonus = 0.0; this.secondValue = 0.0; this.secondBonus = 0.0; this.deltaAmount = 0.0; this.deltaRatio = 0.0;
    }
    public BalanceDeltaKey() { this(null); }

    @Override public final String toString() {
        return "key=" + this.key + " 1(" + this.firstValue + " " + this.firstBonus + ") 2(" + this.secondValue + " " + this.secondBonus + ") delta(" + this.deltaAmount + " " + this.deltaRatio + ")";
    }
    public final String buildKey() {
        final StringBuffer sb = new StringBuffer();
        // The first character ranks the key: 0 when it is included in the total, 1 when it is not,
        // and 2 when there is no key.
        if (this.key == null) { sb.append("2"); }
        else if (this.key.getIncludeInTotal()) { sb.append("0"); }
        else { sb.append("1"); }
        // The second character is 0 when only the first value is non-zero and 1 when both are; any
        // other case gives 2. For example, first 0 and second 5 gives 2.
        if (this.firstValue != 0.0 && this.secondValue == 0.0) { sb.append("0"); }
        else if (this.firstValue != 0.0 && this.secondValue != 0.0) { sb.append("1"); }
        else { sb.append("2"); }
        // A null key appends the text null.
        sb.append(this.key);
        return sb.toString();
    }

    public final void setKey(final AccountKey key) { this.key = key; }
    public final AccountKey getKey() { return this.key; }

    /**
     * Setting a value clears its bonus, so a bonus must be set after its value to keep it.
     */
    public final void setFirstValue(final double firstValue) { this.firstValue = firstValue; this.firstBonus = 0.0; recalculate(); }
    public final double getFirstValue() { return this.firstValue; }

    public final void setFirstBonus(final double firstBonus) { this.firstBonus = firstBonus; }

    private double getFirstBonus() { return this.firstBonus; }

    public final void setSecondValue(final double secondValue) { this.secondValue = secondValue; this.secondBonus = 0.0; recalculate(); }
    public final double getSecondValue() { return this.secondValue; }

    public final void setSecondBonus(final double secondBonus) { this.secondBonus = secondBonus; }

    private double getSecondBonus() { return this.secondBonus; }

    private void setDelta(final double deltaAmount) { this.deltaAmount = deltaAmount; }
    public final double getDelta() { return this.deltaAmount; }

    private void setDeltaRatio(final double deltaRatio) { this.deltaRatio = deltaRatio; }

    private double getDeltaRatio() { return this.deltaRatio; }

    public final void recalculate() {
        // When both values are zero there is no change. When only the first is zero, the whole
        // second value becomes the delta and the ratio is fixed at 1, which avoids dividing by
        // zero.
        if (this.firstValue == 0.0 && this.secondValue == 0.0) { this.deltaAmount = 0.0; this.deltaRatio = 0.0; return; }
        if (this.firstValue == 0.0) { this.deltaAmount = this.secondValue; this.deltaRatio = 1.0; return; }
        // The ratio is relative to the first value; for example, first 200 and second 250 give
        // delta 50 and ratio 0.25.
        this.deltaAmount = this.secondValue - this.firstValue; this.deltaRatio = this.deltaAmount / this.firstValue;
    }
}
