/*
 * Stand-in for the old JFreeChart API (com.jrefinery): a dataset, handed on
 * to JFreeChart 1.0.19's org.jfree.data.general.Dataset.
 */
package com.jrefinery.data;

public interface Dataset extends org.jfree.data.general.Dataset
{
}
