// Stand-in for the OSP library's OSPRuntime: the optional tools' flags, the look and feel, and launcher mode.
package org.opensourcephysics.display;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.UIManager;

public class OSPRuntime {
  public static boolean loadTranslatorTool = true;
  public static boolean loadVideoTool = true;
  public static boolean loadDataTool = true;
  public static boolean loadExportTool = true;
  private static boolean launcherMode;

  /** Sets an installed look and feel by its name (any case) or class name; an unknown one keeps the current. */
  public static void setLookAndFeel(boolean _decorated, String _name) {
    JFrame.setDefaultLookAndFeelDecorated(_decorated);
    JDialog.setDefaultLookAndFeelDecorated(_decorated);
    String className = _name;
    for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
      if (info.getName().equalsIgnoreCase(_name)) className = info.getClassName();
    }
    try {
      UIManager.setLookAndFeel(className);
    } catch (Exception exc) {
      System.out.println("Look and feel not found: " + _name);
    }
  }

  public static void setLauncherMode(boolean _launcherMode) { launcherMode = _launcherMode; }

  public static boolean isLauncherMode() { return launcherMode; }
}
