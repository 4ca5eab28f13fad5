// Stand-in for the OSP Launcher: shows the pane that a model's getModelPane builds, in a frame of its own.
package org.opensourcephysics.tools;

import java.util.Arrays;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.WindowConstants;

import org.opensourcephysics.display.OSPRuntime;

public class Launcher {

  /** Launcher CLASS [arguments ...] */
  public static void main(String[] _args) throws Exception {
    OSPRuntime.setLauncherMode(true);
    JFrame frame = new JFrame(_args[0]);
    frame.setDefaultCloseOperation(WindowConstants.EXIT_ON_CLOSE);
    Object pane = Class.forName(_args[0]).getMethod("getModelPane", String[].class, JFrame.class)
        .invoke(null, Arrays.copyOfRange(_args, 1, _args.length), frame);
    frame.setContentPane((JComponent) pane);
    frame.pack();
    frame.setVisible(true);
  }
}
