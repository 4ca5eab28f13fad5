// Stand-in for the EJS library's Model: the base of a generated model, handing its control calls on to the simulation.
package org.colos.ejs.library;

import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;

public abstract class Model {
  protected static TranslatorUtil __translatorUtil;
  protected String[] __theArguments;
  protected LauncherApplet __theApplet;
  protected boolean __shouldBreak;

  public abstract Simulation _getSimulation();
  public abstract View _getView();
  public abstract void _resetModel();
  public abstract void _initializeModel();
  public abstract void _stepModel();
  public abstract void _updateModel();
  public abstract void _freeMemory();
  public abstract HtmlPageInfo _getHtmlPageInfo(String _theTabName, LocaleItem _localeItem);

  public Simulation getSimulation() { return _getSimulation(); }

  public void _play() { getSimulation().play(); }
  public void _pause() { getSimulation().pause(); }
  public void _step() { getSimulation().step(); }
  public void _initialize() { getSimulation().initialize(); }
  public void _reset() { getSimulation().reset(); }

  public boolean _isApplet() { return __theApplet != null; }
  public LauncherApplet _getApplet() { return __theApplet; }
}
