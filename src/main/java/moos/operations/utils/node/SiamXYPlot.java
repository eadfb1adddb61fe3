package moos.operations.utils.node;

import com.jrefinery.chart.ChartRenderingInfo;
import com.jrefinery.chart.ValueAxis;
import com.jrefinery.chart.XYItemRenderer;
import com.jrefinery.chart.XYPlot;
import com.jrefinery.data.Dataset;
import com.jrefinery.data.XYDataset;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.Insets;
import java.awt.Paint;
import java.awt.Stroke;
import java.awt.geom.Rectangle2D;

/**
 * An XYPlot that takes its range and background from the display settings
 * of its dataset.
 */
public class SiamXYPlot
    extends XYPlot
{
    /**
     * Creates a new <code>SiamXYPlot</code> instance.<P>
     *
     * @param data the data for the plot.
     * @param domainAxis the domain axis.
     * @param rangeAxis the range axis.
     */
    public SiamXYPlot(XYDataset data, ValueAxis domainAxis, ValueAxis rangeAxis)
    {
	super(data, domainAxis, rangeAxis);
    }

    /**
     * Creates a new <code>SiamXYPlot</code> instance.<P>
     *
     * @param data the data for the plot.
     * @param domainAxis the domain axis.
     * @param rangeAxis the range axis.
     * @param renderer the item renderer.
     */
    public SiamXYPlot(XYDataset data
		  , ValueAxis domainAxis
		  , ValueAxis rangeAxis
		  , XYItemRenderer renderer)
    {
	super(data, domainAxis, rangeAxis, renderer);
    }

    /**
     * Creates a new <code>SiamXYPlot</code> instance.<P>
     *
     * @param data the data for the plot.
     * @param domainAxis the domain axis.
     * @param rangeAxis the range axis.
     * @param padding the padding between the data area and the axes.
     * @param backgroundPaint the paint used to fill the data area.
     * @param backgroundImage the image used to paint the plot's background.
     * @param backgroundAlpha the alpha transparency for the plot background.
     * @param outlineStroke the stroke used to draw the plot's outline.
     * @param outlinePaint the paint used to draw the plot's outline.
     * @param foregroundAlpha the alpha transparency for the plot's foreground.
     * @param renderer the renderer used to draw the first dataset.
     */
    public SiamXYPlot(XYDataset data,
		      ValueAxis domainAxis,
		      ValueAxis rangeAxis,
		      Insets padding,
		      Paint backgroundPaint,
		      Image backgroundImage,
		      float backgroundAlpha,
		      Stroke outlineStroke,
		      Paint outlinePaint,
		      float foregroundAlpha,
		      XYItemRenderer renderer)
    {
	super(data
	      , domainAxis
	      , rangeAxis
	      , padding
	      , backgroundPaint
	      , backgroundImage
	      , backgroundAlpha
	      , outlineStroke
	      , outlinePaint
	      , foregroundAlpha
	      , renderer);
    }

    /**
     * Draws the plot using the display settings of the given dataset.
     */
    public void draw(Graphics2D g2, Rectangle2D plotArea, ChartRenderingInfo info, Dataset dataset)
    {
	((SiamXYDataset)dataset).getSeriesName(0);

	//get the display settings
	DataDisplaySettings ds = 
	    (DataDisplaySettings)((SiamXYDataset)dataset).getSettings();

	//get the range axis and set the range
	getRangeAxis().setRange(SiamDatasetUtilities.getRangeExtent(dataset));



	//get fill color from the error flag setting
	boolean drawError = ((Boolean)ds.get(11)).booleanValue();
	// Slot 11 of the display settings decides the fill on every draw, so the background stays red
	// until handleClick clears that flag.
	if(drawError)
	    setBackgroundPaint(Color.red);
	else
	    setBackgroundPaint(Color.white);

	//check the rangeAxis settings to set the range
	boolean autoRange = ((Boolean)ds.
			     get(1)).
	    booleanValue();
	// Both branches run after the dataset extent is applied, so slot 1 of the settings decides the
	// final range: auto range, or the fixed bounds held in slots 7 and 8.
	if(autoRange)
	{
	    //auto range
	    getRangeAxis().setAutoRange(true);
	} //autoRange
	else
	{
	    //set the range
	    double min = ((Double)ds.get(7)).
		doubleValue();
	    // Slots 7 and 8 must hold Double values, or the cast fails and the plot is not drawn.
	    double max = ((Double)ds.get(8)).
		doubleValue();
	    getRangeAxis().setRange(min, max);
	    getRangeAxis().setAutoRange(false);
	}


	//draw the plot
	draw(g2, plotArea, info);

    }

    /**
     * This method reacts when the user clicks the plot area.
     * If there has been an error the error flag is set to false.
     * @param x the x coordinate of the mouse click.
     * @param y the y coordinate of the mouse click.
     * @param plotArea an instance identifying the plot's area.
     */
    public void handleClick(int x, int y, java.awt.geom.Rectangle2D plotArea)
    {
	// Clicks outside the plot area leave the error flag unchanged.
	if(plotArea.contains(x, y))
	{
	    //reset the bad data flag
	    SiamXYDataset d = (SiamXYDataset)getDataset();
	    DataDisplaySettings ds =
		(DataDisplaySettings)d.getSettings();
	    // The next draw reads this flag and fills the background white again.
	    ds.set(11, new Boolean(false));
	}
    }

}
