// Stand-in for the EJS library's View: what a simulation asks of its view.
package org.colos.ejs.library;

import java.awt.Component;

public interface View {
  /** Pushes the model's values into the elements and repaints. */
  void update();

  Component getComponent(String _name);
}
