package moos.operations.utils.node;

import java.io.FileInputStream;
import java.io.ObjectInputStream;
import java.util.HashMap;

import org.pritador.isi.interfaces.Instrument;

/**
 * Time series for one ground fault reading of the environmental sensor, with display settings
 * restored from the "<node>_GF.set" file that SettingsPanel writes, or the node's defaults when the
 * file or its entry for this series is missing.
 */
public class EnvXYDataset extends SiamXYDataset
{
	public EnvXYDataset(String name, Instrument ins, String nodeName)
	{
		super(name, ins, nodeName);
		HashMap cache = getFileSettings();
		if (cache != null && cache.get(name) != null)
			_settings = (DataDisplaySettings)cache.get(name);
		_data = new DataQueue(name, null, _settings);
	}

	public HashMap getFileSettings()
	{
		try
		{
			ObjectInputStream in = new ObjectInputStream(new FileInputStream(_settings.get(5) + "_GF.set"));
			try
			{
				return (HashMap)in.readObject();
			}
			finally
			{
				in.close();
			}
		}
		catch (Exception e)
		{
			return null;
		}
	}
}
