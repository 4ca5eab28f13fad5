// Stand-in for the EJS library's connection to a Moodle server: no server is reached, it keeps the applet and simulation.
package org.colos.ejs.library;

public class MoodleConnection {
  private final LauncherApplet applet;
  private final Simulation simulation;

  public MoodleConnection(LauncherApplet _applet, Simulation _simulation) {
    applet = _applet;
    simulation = _simulation;
  }
}
