// Stand-in for the OSP library's ResourceLoader: finds resources on the class path and under search paths.
package org.opensourcephysics.tools;

import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class ResourceLoader {
  private static final List<String> searchPaths = new ArrayList<String>();

  /** A class-path folder such as "users/x/" or a URL such as "file:/classes/users/x/". */
  public static void addSearchPath(String _path) { searchPaths.add(_path); }

  public static void addAppletSearchPath(String _path) { searchPaths.add(_path); }

  /** The name tried on the class path as given, then under each search path; null when found nowhere. */
  public static URL getResource(String _name) {
    URL url = find(_name);
    for (int i = 0; url == null && i < searchPaths.size(); i++) url = find(searchPaths.get(i) + _name);
    return url;
  }

  private static URL find(String _name) {
    if (!_name.contains(":")) return ResourceLoader.class.getClassLoader().getResource(_name.replaceFirst("^/+", ""));
    try (InputStream in = new URL(_name).openStream()) {
      return new URL(_name);
    } catch (IOException exc) {
      return null;
    }
  }
}
