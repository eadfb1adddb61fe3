package moos.operations.utils.node;

import org.pritador.isi.interfaces.Instrument;

/**
 * An instrument's cell of <a href=NodePowerControls.html>NodePowerControls</a>: its port's
 * name and its service, whose power the cell's Device toggle switches.
 */
public class InstrumentPowerObject
{
	private String _name;

	private Instrument _service;

	/**
	 * Constructor
	 * @param name         Name of the instrument's port
	 * @param service      The instrument service
	 */
	public InstrumentPowerObject(String name, Instrument service)
	{
		_name = name;
		_service = service;
	}

	public String getName()
	{
		return _name;
	}

	public Instrument getService()
	{
		return _service;
	}
}
