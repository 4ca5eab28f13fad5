// Stand-in for the EJS library's ControlWindow: holds windows back while a simulation is being built.
package org.colos.ejs.library.control.swing;

import java.awt.Window;
import java.util.ArrayList;
import java.util.List;

public class ControlWindow {
  private static boolean keepHidden;
  private static final List<Window> waiting = new ArrayList<Window>();

  /** While true, windows asked to show wait; false shows those still waiting. */
  public static void setKeepHidden(boolean _keepHidden) {
    keepHidden = _keepHidden;
    if (_keepHidden) return;
    for (Window window : waiting) window.setVisible(true);
    waiting.clear();
  }

  /** Shows the window (or lets it wait while windows are kept hidden), or hides it and drops it from the waiting ones. */
  public static void showWindow(Window _window, boolean _show) {
    waiting.remove(_window);
    if (_show && keepHidden) waiting.add(_window);
    else _window.setVisible(_show);
  }
}
