package org.pritador.isi.interfaces;

import java.io.Serializable;

/**
 * Where a device is.
 */
public interface Location extends Serializable
{
}
