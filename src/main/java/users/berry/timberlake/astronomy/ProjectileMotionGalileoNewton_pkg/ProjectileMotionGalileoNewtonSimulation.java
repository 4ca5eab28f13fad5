/*
 * Connects an EJS simulation to its model and view, then sets the frame rate, steps per display,
 * description page and locale before use. The constructor links the model and simulation both
 * ways: the model gets this simulation and the new view, and the same view is kept in mMainView
 * and passed to setView. The first reset comes only after the view is attached. setViewLocale puts
 * fixed English titles, sizes, tooltips, images and labels on named view elements, then calls the
 * superclass. getWindowsList and getMainWindow both name the single frame "projectileFrame", and
 * initMoodle adds an optional Moodle connection to the inherited applet setup.
 */
package users.berry.timberlake.astronomy.ProjectileMotionGalileoNewton_pkg;

import java.util.ArrayList;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.MoodleConnection;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.VideoUtil;

/**
	This is a subclass of Simulation used to run the simulation.
	It defines the view of the model and resets the simulation.
*/
class ProjectileMotionGalileoNewtonSimulation extends Simulation{
	/**
	 * The same view object is stored on the model as _view; it is kept here with its concrete type
	 * so setViewLocale can look up elements by name.
	 */
	private ProjectileMotionGalileoNewtonView mMainView;

	public ProjectileMotionGalileoNewtonSimulation(ProjectileMotionGalileoNewton _model, String _name, java.awt.Frame _frame,java.net.URL _codebase, boolean _isStandAlone) {

	 	videoUtil = new VideoUtil();
	 	// Only the exact string "true" in the osp_ejs system property turns the EJS flag on. If
	 	// reading the property throws, for example a SecurityException in a restricted applet, the
	 	// flag falls back to false.
	 	try {
	 		setUnderEjs("true".equals(System.getProperty("osp_ejs")));
	 	} catch(Exception exc) {
	 		setUnderEjs(false);
	 	}
	 	setCodebase(_codebase);

		setModel(_model);
		_model._simulation = this;
		// One assignment stores a single new view in both mMainView and the model, so the two
		// always refer to the same object.
		mMainView = _model._view = new ProjectileMotionGalileoNewtonView(this,_name,_frame);
		setView(_model._view);
		// In applet mode the applet captures the frame named "projectileFrame", the same name that
		// getMainWindow returns.
		if (_model._isApplet()) _model._getApplet().captureWindow(_model, "projectileFrame");

		setFPS(20);
		// The frame rate is fixed at 20 per second, and each displayed frame runs the number of
		// model steps the model prefers.
		setStepsPerDisplay(_model._getPreferredStepsPerDisplay());
		// Standalone runs turn autoplay off before the first reset, and other runs turn it off after.
		// Either way, the simulation ends up not autoplaying.
		if (_isStandAlone) {
			setAutoplay(false);
			reset();
		} else {
			reset();
			setAutoplay(false);
		}

		// Registers the "projectileDescription" page at 679 by 297; recreateDescriptionPanel then
		// rebuilds the panel so it includes the new page.
		addDescriptionPage("projectileDescription", 679,297, true);
		recreateDescriptionPanel();

		// An applet "locale" parameter wins when an applet exists and supplies one. Otherwise the
		// simulation's current locale item is applied again. Both branches pass false as the
		// second argument.
		if (_model._getApplet() != null && _model._getApplet().getParameter("locale") != null)
			setLocaleItem(LocaleItem.getLocaleItem(_model._getApplet().getParameter("locale")), false);
		else
			setLocaleItem(getLocaleItem(), false);
	}

	@Override
	public java.util.List<String> getWindowsList() {
		// Each call builds a new list holding only the one frame name, so callers never share or
		// change a stored list.
		java.util.List<String> winList = new ArrayList<String>();
		winList.add("projectileFrame");
		return winList;
	}
	
	@Override
	public String getMainWindow() {
		// This name must match getWindowsList and the applet capture in the constructor, so
		// renaming the frame means changing all three.
		return "projectileFrame";
	}

	@Override
	protected void setViewLocale() {
		// The size is a "width,height" string, here 703 by 660.
		mMainView.getConfigurableElement("projectileFrame").setProperty("title","Projectile Motion Frame").setProperty("size","703,660");
		// Lookups with no setProperty call set nothing here, because these elements have no text,
		// tooltip or image to localize.
		mMainView.getConfigurableElement("projectilePanel");
		mMainView.getConfigurableElement("hill");
		mMainView.getConfigurableElement("ground");
		mMainView.getConfigurableElement("blueBall");
		mMainView.getConfigurableElement("redBall");
		mMainView.getConfigurableElement("magentaBall");
		mMainView.getConfigurableElement("trace");
		mMainView.getConfigurableElement("ghostGroup");
		mMainView.getConfigurableElement("magentaSet");
		mMainView.getConfigurableElement("ghostLineGroup");
		mMainView.getConfigurableElement("ghostLineRed");
		mMainView.getConfigurableElement("redLines");
		mMainView.getConfigurableElement("ghostLineBlue");
		mMainView.getConfigurableElement("blueLines");
		mMainView.getConfigurableElement("ghostBlue");
		mMainView.getConfigurableElement("blueSet");
		mMainView.getConfigurableElement("ghostRed");
		mMainView.getConfigurableElement("redSet");
		mMainView.getConfigurableElement("lineGroup");
		mMainView.getConfigurableElement("redArrow");
		mMainView.getConfigurableElement("blueArrow");
		mMainView.getConfigurableElement("velocityGroup");
		mMainView.getConfigurableElement("velocityGhosts");
		mMainView.getConfigurableElement("velocitySet");
		mMainView.getConfigurableElement("redGhosts");
		mMainView.getConfigurableElement("redVelocitySet");
		mMainView.getConfigurableElement("blueGhosts");
		mMainView.getConfigurableElement("blueVelocitySet");
		mMainView.getConfigurableElement("velocityArrow");
		mMainView.getConfigurableElement("blueVelocity");
		mMainView.getConfigurableElement("redVelocity");
		mMainView.getConfigurableElement("btrace");
		mMainView.getConfigurableElement("rtrace");
		mMainView.getConfigurableElement("bottomPanel");
		mMainView.getConfigurableElement("buttonPanel");
		mMainView.getConfigurableElement("topButtonPanel");
		// This toggle gets a separate image for each of its two states, one for imageOn and one
		// for imageOff.
		mMainView.getConfigurableElement("playPauseButton").setProperty("tooltip","Play/pause simulation.").setProperty("imageOn","/org/opensourcephysics/resources/controls/images/play.gif").setProperty("imageOff","/org/opensourcephysics/resources/controls/images/pause.gif");
		mMainView.getConfigurableElement("stepButton").setProperty("image","/org/opensourcephysics/resources/controls/images/stepforward.gif").setProperty("tooltip","Advance simulation by one time step.");
		mMainView.getConfigurableElement("clearTraces").setProperty("image","/org/opensourcephysics/resources/controls/images/erase.gif").setProperty("tooltip","Clear traces.");
		mMainView.getConfigurableElement("initButton").setProperty("image","/org/opensourcephysics/resources/controls/images/initial.gif").setProperty("tooltip","Initialize using current parameters.");
		mMainView.getConfigurableElement("bottomButtonPanel");
		// The toggle shows "Newton" in its on state and "Galileo" in its off state.
		mMainView.getConfigurableElement("galileoNewtonButton").setProperty("size","50,20").setProperty("tooltip","Switch between Galileo and Newton views.").setProperty("textOn","Newton").setProperty("textOff","Galileo");
		mMainView.getConfigurableElement("sliderPanel");
		mMainView.getConfigurableElement("heightPanel");
		mMainView.getConfigurableElement("heightLabel").setProperty("text"," h: ").setProperty("tooltip","Initial height of projectile (in m).");
		mMainView.getConfigurableElement("heightSlider").setProperty("tooltip","Initial height of projectile (in m).");
		mMainView.getConfigurableElement("heightValue").setProperty("tooltip","Initial height of projectile (in m).");
		mMainView.getConfigurableElement("speedPanel");
		mMainView.getConfigurableElement("speedLabel").setProperty("text"," v: ").setProperty("tooltip","Launch speed (in m/s).");
		mMainView.getConfigurableElement("speedSlider").setProperty("tooltip","Launch speed (in m/s).");
		mMainView.getConfigurableElement("speedValue").setProperty("tooltip","Launch speed (in m/s).");
		mMainView.getConfigurableElement("anglePanel");
		// The label text keeps the $\theta$ marker as written; the view element decides how to
		// render it.
		mMainView.getConfigurableElement("angleLabel").setProperty("text"," $\\theta$: ").setProperty("tooltip","Launch angle (in degrees).");
		mMainView.getConfigurableElement("angleSlider").setProperty("tooltip","Launch angle (in degrees).");
		mMainView.getConfigurableElement("angleValue").setProperty("tooltip","Launch angle (in degrees).");
		mMainView.getConfigurableElement("projectileMenuBar");
		mMainView.getConfigurableElement("optionsMenu").setProperty("text","Options");
		mMainView.getConfigurableElement("showLinesBox").setProperty("text","Show Lines");
		mMainView.getConfigurableElement("showGhostsBox").setProperty("text","Show Ghosts");
		mMainView.getConfigurableElement("showVelocityBox").setProperty("text","Show Velocity");
		mMainView.getConfigurableElement("showTraceBox").setProperty("text","Show Trace of Motion");
		mMainView.getConfigurableElement("showRedBox").setProperty("text","Show Red Elements");
		mMainView.getConfigurableElement("showBlueBox").setProperty("text","Show Blue Elements");
		mMainView.getConfigurableElement("squareBox").setProperty("text","Square Display");

		super.setViewLocale(); // Change the translation in the view (calls a super method)
	}

	@Override
	public LauncherApplet initMoodle() {
		// The base class builds or finds the applet, and this override adds only the Moodle step
		// on top of it.
		LauncherApplet _applet = super.initMoodle();
		// A Moodle connection is made only when the applet exists and all six parameters are
		// present. Otherwise moodle is left as it was, and the applet is still returned, even if
		// it is null.
		if (_applet!=null && _applet.getParameter("moodle_upload_file")!=null && _applet.getParameter("ejsapp_id")!=null && _applet.getParameter("user_id")!=null && _applet.getParameter("context_id")!=null&& _applet.getParameter("language")!=null && _applet.getParameter("username")!=null){
			// The connection gets both the applet, which supplies the parameters, and this
			// simulation.
			moodle = new MoodleConnection(_applet, this);
		}
		return _applet;
	}

}
