// Stand-in for the EJS library's Simulation: runs a model and its view on a Swing timer and shows the description.
package org.colos.ejs.library;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.Timer;
import javax.swing.text.html.HTMLDocument;

import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class Simulation {
  private static String pathToLibrary;
  public VideoUtil videoUtil;
  public MoodleConnection moodle;
  private boolean underEjs, autoplay, ended;
  private URL codebase;
  private Model model;
  private View view;
  private int stepsPerDisplay = 1;
  private LocaleItem localeItem = LocaleItem.getLocaleItem("_default_");
  private final Timer timer = new Timer(50, event -> playOneFrame());
  private final List<DescriptionPage> descriptionPages = new ArrayList<DescriptionPage>();
  private JFrame descriptionWindow;

  private record DescriptionPage(String name, int width, int height, boolean visible) { }

  public static void setPathToLibrary(String _path) { pathToLibrary = _path; }

  public void setUnderEjs(boolean _underEjs) { underEjs = _underEjs; }
  public void setCodebase(URL _codebase) { codebase = _codebase; }
  public void setModel(Model _model) { model = _model; }
  public Model getModel() { return model; }

  /** Closing the view's main window ends the simulation, and the program unless in an applet or the OSP launcher. */
  public void setView(View _view) {
    view = _view;
    Component mainWindow = _view.getComponent(getMainWindow());
    if (mainWindow instanceof Window) ((Window) mainWindow).addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent _event) {
        onExit();
        if (!model._isApplet() && !OSPRuntime.isLauncherMode()) System.exit(0);
      }
    });
  }

  /** Frames per second while playing. */
  public void setFPS(int _fps) {
    timer.setDelay(1000 / _fps);
    timer.setInitialDelay(1000 / _fps);
  }

  /** Model steps per frame while playing. */
  public void setStepsPerDisplay(int _steps) { stepsPerDisplay = _steps; }
  public void setAutoplay(boolean _autoplay) { autoplay = _autoplay; }

  public void play() { if (!ended) timer.start(); }
  public void pause() { timer.stop(); }
  public boolean isPaused() { return !timer.isRunning(); }
  public boolean isPlaying() { return timer.isRunning(); }

  private void playOneFrame() {
    if (ended) return;
    for (int i = 0; i < stepsPerDisplay; i++) {
      model._stepModel();
      model._updateModel();
    }
    view.update();
  }

  public void step() {
    if (ended) return;
    model._stepModel();
    update();
  }

  public void update() {
    if (ended) return;
    model._updateModel();
    view.update();
  }

  public void initialize() {
    if (ended) return;
    model._initializeModel();
    update();
  }

  public void reset() {
    pause();
    model._resetModel();
    model._initializeModel();
    update();
    if (autoplay) play();
  }

  /** Once ended, the simulation no longer steps or updates. */
  public void setEnded() {
    pause();
    ended = true;
  }

  public void onExit() {
    pause();
    model._freeMemory();
    for (String name : getWindowsList()) {
      Component window = view.getComponent(name);
      if (window instanceof Window) ((Window) window).dispose();
    }
    if (descriptionWindow != null) descriptionWindow.dispose();
  }

  public List<String> getWindowsList() { return new ArrayList<String>(); }
  public String getMainWindow() { return null; }

  /** The stand-in connects to no Moodle server: it returns the model's applet, or null. */
  public LauncherApplet initMoodle() { return model._getApplet(); }

  /** The stand-in has no arguments of its own. */
  public void processArguments(String[] _args) { }

  protected void setViewLocale() { }

  public LocaleItem getLocaleItem() { return localeItem; }

  /** A null item keeps the current one; the stand-in has no use for the flag. */
  public void setLocaleItem(LocaleItem _item, boolean _flag) {
    if (_item != null) localeItem = _item;
    setViewLocale();
  }

  public void addDescriptionPage(String _name, int _width, int _height, boolean _visible) {
    descriptionPages.add(new DescriptionPage(_name, _width, _height, _visible));
  }

  /** One "Description" window with a tab for each page the model has HTML for. */
  public void recreateDescriptionPanel() {
    if (descriptionWindow != null) descriptionWindow.dispose();
    JTabbedPane tabs = new JTabbedPane();
    Dimension size = new Dimension();
    boolean visible = false;
    for (DescriptionPage page : descriptionPages) {
      HtmlPageInfo info = model._getHtmlPageInfo(page.name(), localeItem);
      URL url = info == null ? null : ResourceLoader.getResource(info.getLink());
      if (url == null) continue;
      JEditorPane editor = new JEditorPane();
      editor.setEditable(false);
      editor.setContentType("text/html");
      ((HTMLDocument) editor.getDocument()).setBase(url); // relative pictures resolve against the page
      try (InputStream in = url.openStream()) {
        editor.setText(new String(in.readAllBytes(), StandardCharsets.UTF_8));
      } catch (IOException exc) {
        System.out.println("Description page not read: " + url);
        continue;
      }
      tabs.addTab(info.getTitle(), new JScrollPane(editor));
      size.setSize(Math.max(size.width, page.width()), Math.max(size.height, page.height()));
      visible |= page.visible();
    }
    if (tabs.getTabCount() == 0) return;
    descriptionWindow = new JFrame("Description");
    descriptionWindow.add(tabs);
    descriptionWindow.setSize(size);
    if (visible) ControlWindow.showWindow(descriptionWindow, true);
  }
}
