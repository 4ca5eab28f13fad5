/*
 * Starts the projectile model as an applet. Loading the class switches off four optional OSP
 * tools; init adds resource search paths and the help page entry before building the model, then
 * keeps its simulation and view. reset, initialize and stop are passed on to the model.
 */
package users.berry.timberlake.astronomy.ProjectileMotionGalileoNewton_pkg;

import org.colos.ejs.library.LauncherApplet;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

public class ProjectileMotionGalileoNewtonApplet extends LauncherApplet {

	/**
	 * Constructor
	 */ 
	public ProjectileMotionGalileoNewtonApplet() { }

	static { // Initialize static variables
		OSPRuntime.loadTranslatorTool = false;
		OSPRuntime.loadVideoTool = false;
		OSPRuntime.loadDataTool = false; 
 		OSPRuntime.loadExportTool = false; 
	}

	public void init() {
		super.init();
		ResourceLoader.addAppletSearchPath("/users/berry/timberlake/astronomy/");
		ResourceLoader.addSearchPath(this.getCodeBase()+"users/berry/timberlake/astronomy/");
		ResourceLoader.addSearchPath("users/berry/timberlake/astronomy/");
		// The help page is registered here because _common_initialization, which also registers
		// it, runs only from main and getModelPane.
		ProjectileMotionGalileoNewton._addHtmlPageInfo("projectileDescription", "_default_", "projectileDescription", "/users/berry/timberlake/astronomy/ProjectileMotionGalileoNewton/ProjectileMotionGalileoNewton.html");
		
		// With a parent frame the model is named "projectileFrame" and attached to it; otherwise
		// name and frame are null. Both pass null arguments.
		if(this.getParentFrame()!=null) {
			_model =  new ProjectileMotionGalileoNewton("projectileFrame", this.getParentFrame(), this.getCodeBase(),this, null, true);
			_simulation = _model._getSimulation();
			_view = _model._getView();
		} else {
			_model =  new ProjectileMotionGalileoNewton(null,null,this.getCodeBase(),this, null, true);
			_simulation = _model._getSimulation();
			_view = _model._getView();
		}
		_simulation.initMoodle();
	}

	public void _reset() { _model._reset();}
	public void _initialize() { _model._initialize();}

	public void stop() { _model.getSimulation().onExit(); }

}
