// Stand-in for the EJS library's ControlElement: one Swing component of a view and the properties set on it.
package org.colos.ejs.library.control;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Frame;
import java.awt.Window;
import java.net.URL;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.swing.AbstractButton;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JLabel;

import org.opensourcephysics.tools.ResourceLoader;

/**
 * Wraps one Swing component and applies named properties to it, ignoring any name not in its
 * switch and returning itself for chaining. Text turns each $\name$ Greek letter name into its
 * character; on/off texts and images are kept and shown by setState; an image not found gives a
 * null icon.
 */
public class ControlElement {
  /** The lower-case Greek letters in Unicode order, from U+03B1. */
  private static final List<String> GREEK = Arrays.asList(("alpha beta gamma delta epsilon zeta eta theta iota kappa lambda mu nu xi"
      + " omicron pi rho varsigma sigma tau upsilon phi chi psi omega").split(" "));
  private static final Pattern GREEK_NAME = Pattern.compile("\\$\\\\(\\w+)\\$");
  private final Component component;
  private String textOn, textOff;
  private Icon imageOn, imageOff;
  private boolean on;

  public ControlElement(Component _component) { component = _component; }

  public Component getComponent() { return component; }

  public ControlElement setProperty(String _property, String _value) {
    switch (_property) {
      case "title": if (component instanceof Frame) ((Frame) component).setTitle(_value); break;
      case "size":
        String[] size = _value.split(",");
        Dimension dimension = new Dimension(Integer.parseInt(size[0].trim()), Integer.parseInt(size[1].trim()));
        if (component instanceof Window) component.setSize(dimension);
        else ((JComponent) component).setPreferredSize(dimension);
        break;
      case "tooltip": ((JComponent) component).setToolTipText(_value); break;
      case "text":
        String text = GREEK_NAME.matcher(_value).replaceAll(match -> {
          int letter = GREEK.indexOf(match.group(1));
          return letter < 0 ? Matcher.quoteReplacement(match.group()) : String.valueOf((char) ('\u03b1' + letter));
        });
        if (component instanceof JLabel) ((JLabel) component).setText(text);
        else ((AbstractButton) component).setText(text);
        break;
      case "image": ((AbstractButton) component).setIcon(icon(_value)); break;
      case "textOn": textOn = _value; setState(on); break;
      case "textOff": textOff = _value; setState(on); break;
      case "imageOn": imageOn = icon(_value); setState(on); break;
      case "imageOff": imageOff = icon(_value); setState(on); break;
    }
    return this;
  }

  /** Shows a two-state button's on or off text and image. */
  public void setState(boolean _on) {
    on = _on;
    AbstractButton button = (AbstractButton) component;
    if (textOn != null || textOff != null) button.setText(_on ? textOn : textOff);
    if (imageOn != null || imageOff != null) button.setIcon(_on ? imageOn : imageOff);
  }

  private static Icon icon(String _name) {
    URL url = ResourceLoader.getResource(_name);
    return url == null ? null : new ImageIcon(url);
  }
}
