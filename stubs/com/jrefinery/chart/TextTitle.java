/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a chart title,
 * JFreeChart 1.0.19's org.jfree.chart.title.TextTitle.
 */
package com.jrefinery.chart;

import java.awt.Font;

public class TextTitle extends org.jfree.chart.title.TextTitle
{
    public TextTitle(String text, Font font)
    {
	super(text, font);
    }
}
