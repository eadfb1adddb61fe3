package moos.operations.utils.node;

import java.awt.Color;

/**
 * Names and colors shared by the node screens and charts. The series names are also the keys of
 * the saved chart settings.
 */
public class GUIConstants
{
	public static final String HEADING = "Heading";
	public static final String TEMPERATURE = "Temperature";
	public static final String PRESSURE = "Pressure";
	public static final String CONDUCTIVITY = "Conductivity";
	public static final String GFHIGH = "GF High";
	public static final String GFLOW = "GF Low";

	/** Asks a NodeProxy for every port of the node. */
	public static final int ALLPORTS = -1;

	public static final Color BLACK = Color.black;
	public static final Color WHITE = Color.white;
}
