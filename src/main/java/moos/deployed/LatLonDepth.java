/*
 * Holds a latitude, longitude and depth as doubles, readable and writable field by field, with a
 * bracketed text form.
 */
package moos.deployed;

import org.pritador.isi.interfaces.Location;

public class LatLonDepth implements Location
{
  /**
   * All three fields start at 0.0, which the no-argument constructor leaves in place.
   */
  double _lat = 0.0d;
  double _lon = 0.0d;
  double _depth = 0.0d;

  public LatLonDepth()
  {
  }

  public LatLonDepth(double lat, double lon, double depth)
  {
    _lat = lat;
    _lon = lon;
    _depth = depth;
  }

  public double getLatitude() { return _lat; }
  public void setLatitude(double lat) { _lat = lat; }

  public double getLongitude() { return _lon; }
  public void setLongitude(double lon) { _lon = lon; }

  public double getDepth() { return _depth; }
  public void setDepth(double depth) { _depth = depth; }

  public String toString() {
    StringBuffer sb = new StringBuffer();
    // Example: lat 36.8, lon -122.0, depth 10.5 prints as [36.8,-122.0,10.5].
    sb.append("[").append(_lat).append(",").append(_lon).append(",").append(_depth).append("]");
    return(sb.toString());
  }
}
