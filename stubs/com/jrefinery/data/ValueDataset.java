/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a dataset of one
 * value, handed on to JFreeChart 1.0.19's org.jfree.data.general.ValueDataset.
 */
package com.jrefinery.data;

public interface ValueDataset extends Dataset, org.jfree.data.general.ValueDataset
{
}
