// Stand-in for the EJS library's EjsControl: keeps a view's elements by name and builds its window.
package org.colos.ejs.library.control;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GraphicsDevice;
import java.awt.GraphicsEnvironment;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.WindowConstants;

import org.colos.ejs.library.control.swing.ControlWindow;

public class EjsControl {
  private static int defaultScreen = 0;
  private final Map<String, ControlElement> elements = new HashMap<String, ControlElement>();
  private final String replaceName;
  private final Frame replaceOwnerFrame;

  /** A window named _replaceName is built as a pane, its menu bar going onto _replaceOwnerFrame. */
  public EjsControl(Object _simulation, String _replaceName, Frame _replaceOwnerFrame) {
    replaceName = _replaceName;
    replaceOwnerFrame = _replaceOwnerFrame;
  }

  /** Windows are placed on this screen when it exists. */
  public static void setDefaultScreen(int _screen) { defaultScreen = _screen; }

  public ControlElement addElement(Component _component, String _name) {
    ControlElement element = new ControlElement(_component);
    elements.put(_name, element);
    return element;
  }

  public ControlElement getConfigurableElement(String _name) { return elements.get(_name); }

  public Component getComponent(String _name) {
    ControlElement element = elements.get(_name);
    return element == null ? null : element.getComponent();
  }

  /**
   * Builds and registers the window of that name with its menu bar: a frame, shown through ControlWindow,
   * or a pane where the name is the one to replace. Returns the container, in border layout, for its content.
   */
  protected Container createWindow(String _name, JMenuBar _menuBar) {
    if (_name.equals(replaceName)) {
      JPanel pane = new JPanel(new BorderLayout());
      if (replaceOwnerFrame instanceof JFrame) ((JFrame) replaceOwnerFrame).setJMenuBar(_menuBar);
      addElement(pane, _name);
      return pane;
    }
    JFrame frame = new JFrame();
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.setJMenuBar(_menuBar);
    GraphicsDevice[] screens = GraphicsEnvironment.getLocalGraphicsEnvironment().getScreenDevices();
    if (defaultScreen >= 0 && defaultScreen < screens.length) {
      frame.setLocation(screens[defaultScreen].getDefaultConfiguration().getBounds().getLocation());
    }
    addElement(frame, _name);
    ControlWindow.showWindow(frame, true);
    return frame.getContentPane();
  }
}
