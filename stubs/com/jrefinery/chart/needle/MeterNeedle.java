/*
 * Stand-in for the old JFreeChart API (com.jrefinery): the type of every
 * needle; the needles themselves are JFreeChart 1.0.19's
 * org.jfree.chart.needle classes.
 */
package com.jrefinery.chart.needle;

import java.awt.Paint;

public interface MeterNeedle
{
    public void setFillPaint(Paint paint);

    public void setOutlinePaint(Paint paint);
}
