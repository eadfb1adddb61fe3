/*
 * Stand-in for the old JFreeChart API (com.jrefinery): window utilities,
 * handed on to JCommon 1.0.23's org.jfree.ui.RefineryUtilities.
 */
package com.jrefinery.ui;

import java.awt.Window;

public class RefineryUtilities
{
    public static void positionFrameRandomly(Window frame)
    {
	org.jfree.ui.RefineryUtilities.positionFrameRandomly(frame);
    }
}
