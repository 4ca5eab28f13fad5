// Stand-in for the EJS library's LauncherApplet: the base of a simulation's applet.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;

import javax.swing.JApplet;
import javax.swing.JFrame;

import org.colos.ejs.library.control.swing.ControlWindow;

public class LauncherApplet extends JApplet {
  public Model _model;
  public Simulation _simulation;
  public View _view;

  /** The frame that holds the applet, or null. */
  public Frame getParentFrame() {
    Container parent = getParent();
    while (parent != null && !(parent instanceof Frame)) parent = parent.getParent();
    return (Frame) parent;
  }

  /** Takes the view's window of that name into the applet: a frame gives its content and menu bar and is never shown, a pane becomes the content. */
  public void captureWindow(Model _theModel, String _name) {
    Component window = _theModel._getView().getComponent(_name);
    if (window instanceof JFrame) {
      JFrame frame = (JFrame) window;
      ControlWindow.showWindow(frame, false);
      setJMenuBar(frame.getJMenuBar());
      window = frame.getContentPane();
    }
    setContentPane((Container) window);
  }
}
