/*
 * Stand-in for the old JFreeChart API (com.jrefinery): an x/y dataset, handed
 * on to JFreeChart 1.0.19's org.jfree.data.xy.XYDataset.
 */
package com.jrefinery.data;

public interface XYDataset extends Dataset, org.jfree.data.xy.XYDataset
{
}
