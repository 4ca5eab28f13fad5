package users.berry.timberlake.astronomy.ProjectileMotionGalileoNewton_pkg;

import java.awt.Dimension;
import java.awt.Frame;
import java.net.URL;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.JFrame;

import org.colos.ejs.library.LauncherApplet;
import org.colos.ejs.library.Model;
import org.colos.ejs.library.Simulation;
import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;
import org.colos.ejs.library.control.swing.ControlWindow;
import org.colos.ejs.library.utils.HtmlPageInfo;
import org.colos.ejs.library.utils.LocaleItem;
import org.colos.ejs.library.utils.TranslatorUtil;
import org.opensourcephysics.display.OSPRuntime;
import org.opensourcephysics.tools.ResourceLoader;

/**
 * Model for a projectile launched from height y0 at angle ang with speed v0, shown either as
 * Galileo's split (blue ball keeps height y0, red rock carries the whole fall) or Newton's split
 * (blue moves straight along the launch direction, red only falls).
 */
public class ProjectileMotionGalileoNewton extends Model {

    /* *****************************************************************
   Members and methods for CONTROL
   ***************************************************************** */

  // --------------------------------------------------------------------
  // Constructor and reset
  // --------------------------------------------------------------------

  /**
    * Constructor without arguments, not standalone
    */
  public ProjectileMotionGalileoNewton() {
		this(null, null, null, null, null, false);
	}

  /**
    * The main constructor
    */
  public ProjectileMotionGalileoNewton(String[] _args) {
		this(null, null, null, null, _args, true); // In this case we create a frame
	}

		/**
		 * The main constructor
		 */
	public ProjectileMotionGalileoNewton(String _name, Frame _parentFrame, URL _codeBase, LauncherApplet _applet, String[] _args, boolean _isStandAlone) {

		// Windows are kept hidden while the simulation is built and arguments are processed, then
		// re-enabled, so no half-built frame is shown.
		ControlWindow.setKeepHidden(true);

		__theArguments = _args;
		__theApplet = _applet;

		NumberFormat _decimalNumberFormat = NumberFormat.getInstance();
		// Forces '.' as decimal separator on this locale format; getDecimalFormatSymbols() returns a copy,
		// which is set back. The view's number fields read and show '.' through their own format in every locale.
		if (_decimalNumberFormat instanceof DecimalFormat) { // Just in case getInstance() does not return a DecimalFormat
			DecimalFormatSymbols _symbols = ((DecimalFormat)_decimalNumberFormat).getDecimalFormatSymbols();
			_symbols.setDecimalSeparator('.');
			((DecimalFormat)_decimalNumberFormat).setDecimalFormatSymbols(_symbols);
		}

		// The simulation must exist before processArguments, which runs on it; the view field
		// _view is filled by the simulation, not here.
		_simulation = new ProjectileMotionGalileoNewtonSimulation(this, _name, _parentFrame, _codeBase, _isStandAlone);

		_simulation.processArguments(_args);
		ControlWindow.setKeepHidden(false);
	}

  /**
    * Implements the virtual methods of EjsModel
    * that return descriptive information about the file ".ejs"
    */
	public String _getClassEjsModel() { return _getEjsModel(); }
	public Set<String> _getClassEjsResources() { return _getEjsResources(); }
	public String _getClassModelDirectory() { return _getModelDirectory(); }

	/**
		 * Returns the view object of the simulation represented by this model
		 *
		 * @return View
		 */
	public View _getView() { return _view; }

  /**
    * Returns the simulation object
    */
  public Simulation _getSimulation() { return _simulation; }

  // --------------------------------------------------------------------
  // Simulation, view and model references
  // --------------------------------------------------------------------

  public ProjectileMotionGalileoNewtonSimulation _simulation = null;
	public ProjectileMotionGalileoNewtonView _view = null;
	public ProjectileMotionGalileoNewton _model = this;

  /**
    * Returns the preferred step of the integration
    */
  public int _getPreferredStepsPerDisplay() {
    return 1;
  }


  /**
    * Reconstructs the model initial state.
    */
  public void _resetModel() { // initial values
    _isEnabled_initialization1 = true;
		_isEnabled_evolution1 = true;
		_isEnabled_constraints1 = true;
    t = 0.0;
    g = 9.8;
    ang = 0.0;
    v0 = 25.0;
    x0 = 0.0;
    y0 = 50.0;
    // All ghost arrays have length 10, matching the fixed loops of 10 in galileoInit and
    // newtonInit and the nshow index used in _evolution1.
    xbg = new double[10]; /* Number of ghost points for ball */
    ybg = new double[10]; /* Number of ghost points for ball */
    yrg = new double[10]; /* Number of ghost points for rock */
    ymg = new double[10]; /* Number of ghost points for plot */
    ybl = new double[10]; /* Number of ghost points for ball line */
    xrl = new double[10]; /* Number of ghost points for rock line */
    yrl = new double[10]; /* Number of ghost points for rock line */
    vyg = new double[10]; /* Number of ghost points for velocity vector */
    vis = new boolean[10]; /* Number of ghost points */
    vrg = new double[10]; /* Number of ghost points */
    galileo = true;
    showLines = false;
    showGhosts = true;
    showBlue = true;
    showRed = true;
    showVelocity = true;
    showTrace = true;
    vscale = 0.3;
    square = false;
  }

  /**
    * Reconstructs the variables, derivaves, constants and coefficients that depend on parameters.
    */
  public void _initializeSolvers() {
  }

/**
    * Called before _initialization
    * Calls the initializations methods declared in the ejs file -> initialization tab
    */
  public void _initializeModel() { // initial values
    // Cleared before each page runs so a break requested by that page stops the remaining steps of
    // this call only.
    __shouldBreak = false;
				if(_isEnabled_initialization1) { _initialization1(); }
    if (__shouldBreak) {return;}
    _initializeSolvers();
  }

  public void _automaticResetSolvers() { // automatically reconstruct solvers
  }

  public void _resetSolvers() { // user manually reconstruct solvers
  }

  /**
    * Calls the evolution methods declared in the ejs file -> evolution tab
    */
	public void _stepModel() {
    __shouldBreak = false;
  			if(_isEnabled_evolution1) { _evolution1(); }
    if (__shouldBreak) {return;}
  }

     /**
    * Calls the relations methods declared in the ejs file -> Relations tab
    */
	public void _updateModel() {
    __shouldBreak = false;
  			if(_isEnabled_constraints1) { _constraints1(); }
    if (__shouldBreak) {return;}
  }

/**
    * Does something at the end of _execution
    */
	public void _freeMemory() { // Release memory when EJS is to be destroyed. The variables should be set to null
    // Marks the simulation ended before arrays are dropped, so no further step reads the nulled
    // arrays.
    getSimulation().setEnded();
  		xbg = null;
		ybg = null;
		yrg = null;
		ymg = null;
		ybl = null;
		xrl = null;
		yrl = null;
		vyg = null;
		vis = null;
		vrg = null;
  		System.gc();
  }

  // --------------------------------------------------------------------
  // Variable declarations
  // --------------------------------------------------------------------

  public double t = 0.0;
public double theta;
public double xb;
public double yb;
public double yr;
public double ym;
public double g = 9.8;
public double ang = 0.0;
public double vx;
public double vy;
public double v0 = 25.0;
public double x0 = 0.0;
public double y0 = 50.0;
public double vx0;
public double vy0;
public double dt;
public double vby;
public double vr;
public double size;
public double[] xbg;
public double[] ybg;
public double[] yrg;
public double[] ymg;
public double[] ybl;
public double[] xrl;
public double[] yrl;
public double[] vyg;
public boolean[] vis;
public int nshow;
public double tg;
public double[] vrg;
public double tmax;
public double xmax;
public double ymin;
public double ymax;
public boolean galileo = true;
public boolean showLines = false;
public boolean showGhosts = true;
public boolean showBlue = true;
public boolean showRed = true;
public boolean showVelocity = true;
public boolean showTrace = true;
public double vscale = 0.3;
public boolean square = false;
private boolean _isEnabled_initialization1 = true;
  private boolean _isEnabled_evolution1 = true;
  private boolean _isEnabled_constraints1 = true;

  // --------------------------------------------------------------------
  // Customized code
  // --------------------------------------------------------------------
	static {
		__translatorUtil = new TranslatorUtil();
	}
	private static Map<String, Set<HtmlPageInfo>> __htmlPagesMap = new HashMap<String, Set<HtmlPageInfo>>();
	public static void _addHtmlPageInfo(String _theTabName, String _localeId, String _pageTitle, String _htmlName) 
	{
		Set<HtmlPageInfo> _htmlPages = __htmlPagesMap.get(_theTabName);
		if(_htmlPages==null) { 
				_htmlPages = new HashSet<HtmlPageInfo>();
				__htmlPagesMap.put(_theTabName, _htmlPages);
		} // _htmlPages==null
		LocaleItem _localeItem = LocaleItem.getLocaleItem(_localeId);
		// Pages for an unknown locale id are silently skipped, yet the tab's empty set is still
		// created.
		if(_localeItem!=null) {  _htmlPages.add( new HtmlPageInfo(_localeItem, _pageTitle, _htmlName) ); }
	}
	public static HtmlPageInfo _getHtmlPageClassInfo(String _theTabName, LocaleItem _localeItem)
	{
		Set<HtmlPageInfo> _htmlPages = __htmlPagesMap.get(_theTabName); if(_htmlPages==null) return null;
		HtmlPageInfo _toReturn = null;
		for(HtmlPageInfo _info : _htmlPages) {
			// The default-locale page is remembered as a fallback, but an exact locale match
			// returns at once; with no match and no default, null is returned.
			if(_info.getLocaleItem().isDefaultItem()) _toReturn = _info;
			if(_info.getLocaleItem().equals(_localeItem)) return _info;
		} // for
		return _toReturn;
	}
	public HtmlPageInfo _getHtmlPageInfo(String _theTabName, LocaleItem _localeItem)
	{
		return _getHtmlPageClassInfo(_theTabName,_localeItem);
	}
	
	/**
		 * Returns the path to the source code of the ejs file
	*/
	public static String _getEjsModel() { return "/users/berry/timberlake/astronomy/ProjectileMotionGalileoNewton.xml"; }
	
	/**
		 * Returns the directory of the model in the classpath
	 */
	public static String _getModelDirectory() { return "users/berry/timberlake/astronomy/"; }

	public static Dimension _getEjsAppletDimension() { return new Dimension(703,703); }

	public static Set<String> _getEjsResources() { 
	  Set<String> _ejsResources = new HashSet<String>();
	  _ejsResources.add("/users/berry/timberlake/astronomy/ProjectileMotionGalileoNewton/ProjectileNewton.jpg");
	  _ejsResources.add("/users/berry/timberlake/astronomy/ProjectileMotionGalileoNewton/ProjectileGalileo.jpg");
	  _ejsResources.add("/users/berry/timberlake/astronomy/ProjectileMotionGalileoNewton/ProjectileMotionGalileoNewton.html");
	  return _ejsResources;
	}


	/**
		 * Performs the common initialization
		 */
	public static boolean _common_initialization(String[] _args) {
  		String _theLookAndFeel = null;
  		boolean _decoratedWindows = true;
  		if(_args!=null) {
    		for(int i=0;i<_args.length;i++) {
      			// The value after "-_lookAndFeel" is taken unchecked, so that flag must not be the
      			// last argument.
      			if(_args[i].equals("-_lookAndFeel")) {
        				i++;
        				_theLookAndFeel = _args[i];
      				} else if(_args[i].equals("-_decorateWindows")) {
        				_decoratedWindows = true;
      				} else if(_args[i].equals("-_doNotDecorateWindows")) {
        				_decoratedWindows = false;
      				}
    			}
  		}
  		if(_theLookAndFeel!=null) {
    			OSPRuntime.setLookAndFeel(_decoratedWindows, _theLookAndFeel);
  		}
  
  		ResourceLoader.addSearchPath(_getModelDirectory());
  
  		boolean _ejs = false;
  		boolean _foundConfig = false;
  		try {
				String _theLauncherProperty = System.getProperty("org.osp.launcher"); // Running under the OSP Launcher?
				if ("true".equals(_theLauncherProperty)) OSPRuntime.setLauncherMode(true);		
			} catch (Exception exc) { }
  		try {
				String _theEjsProperty = System.getProperty("osp_ejs"); // Running from within EJS?
				if (_theEjsProperty != null) { 
						_ejs = true;
						Simulation.setPathToLibrary("/Users/jdoe/Documents/EJS_Workspace/bin/config/");
						_foundConfig = true;
				}
			} catch (Exception exc) { _foundConfig = false; }
  
			// The optional "screen" property selects the screen where the windows go
			try {
				// A missing or non-numeric "screen" property throws and is ignored, leaving the
				// default screen.
				int _defaultScreen = Integer.parseInt(System.getProperty("screen")); 
				EjsControl.setDefaultScreen(_defaultScreen);
			} catch(Exception exc) {}
  
		 	
			// The library path is set whether or not the EJS property was found.
			if (!_foundConfig) Simulation.setPathToLibrary("/Users/jdoe/Documents/EJS_Workspace/bin/config/");
  
		// The information for the help pages		
		_addHtmlPageInfo("projectileDescription", "_default_", "projectileDescription", "/users/berry/timberlake/astronomy/ProjectileMotionGalileoNewton/ProjectileMotionGalileoNewton.html");
  
  return true;
	}

	/**
		 * Main method that can be used to run this model as an application
		 *
		 * @param String[] args
	 */
	public static void main(String[] args) {
		if(!_common_initialization(args)) {
			if(OSPRuntime.isLauncherMode()) return;
			System.exit(-1);
		}
		new ProjectileMotionGalileoNewton(args);
	}

	/**
		 * Creates and runs a simulation with a given name
	 * This method is called by the Launcher
	 */
	public static JComponent getModelPane(String[] args, JFrame _frame) {
		if(!_common_initialization(args)) return null;
  		ProjectileMotionGalileoNewton model = new ProjectileMotionGalileoNewton("projectileFrame", _frame, null, null, args,true);
  		return (JComponent)model._getView().getComponent("projectileFrame");
	}


	// --------------------------------------------------------------------
  // Enable/Disable pages --------------------------------------------------------------------
  // --------------------------------------------------------------------

  public void _setPageEnabled(String _thePageName,  boolean _status) {
  		boolean _pageFound = false;
				// Page names are matched case-sensitively; an unknown name only prints a warning
				// and changes nothing.
				if ("projectileInit".equals(_thePageName)) { _pageFound = true; _isEnabled_initialization1 = _status;
		}
				if ("ProjectileEvolution".equals(_thePageName)) { _pageFound = true; _isEnabled_evolution1 = _status;
		}
				if ("projectileRelations".equals(_thePageName)) { _pageFound = true; _isEnabled_constraints1 = _status;
		}

  		if(!_pageFound) System.out.println("_setPageEnabled() warning. Page not found: "+_thePageName);
  }


  // --------------------------------------------------------------------
  // Execution Methods
  // --------------------------------------------------------------------


		public void _initialization1() {{
			if (galileo) {
				galileoInit();
			} else {
				newtonInit();
			}
		}

}
		public void _evolution1() {{
			// Time advances by dt, which the init methods set to tmax/100, so a run lasts about
			// 100 steps.
			t = t+dt;
			if(t<tmax) {
				// Ghost nshow becomes visible once t passes nshow tenths of tmax; nshow goes 0..9
				// before t reaches tmax, so vis never overflows its 10 slots.
				if(t>tmax*nshow/10) {
					vis[nshow] = true; // ball
					nshow = nshow +1;
				}
			} else {
				// Clamps t to the landing time and pauses, so the last frame shows the projectile
				// at ground level instead of below it.
				t = tmax;
				_pause();
			}
		}

}
		public void _constraints1() {{
			// Horizontal motion and the full trajectory ym are the same in both views; only how
			// the vertical motion is split between blue and red differs.
			xb = x0+vx0*t;
			ym = y0+vy0*t-0.5*g*t*t;
			vy = vscale*(vy0-g*t);
			// Galileo: blue keeps y0 and red carries the whole vertical motion. Newton: blue
			// follows the straight line y0+vy0*t and red only falls by g*t*t/2, so yb+yr-y0 equals
			// ym in both.
			if (galileo) {
				yb = y0;
				yr = y0+vy0*t-0.5*g*t*t;
				vr = vscale*(vy0-g*t);
			} else {
				yb = y0+vy0*t;
				yr = y0-0.5*g*t*t;
				vr = -vscale*g*t;
			}
		}

}

		// Additional method code
/* *****************************************************************
   Method code, which is generated in _main
   ***************************************************************** */

	// galileoInit
	
	public void galileoInit() {{
			t = 0;
			// Degrees to radians, e.g. ang 30 gives theta about 0.524.
			theta = ang*Math.PI/180;
			xb = x0;
			yb  = y0;
			ym = y0;
			vx0= v0*Math.cos(theta);
			vy0= v0*Math.sin(theta);
			vx = vscale*vx0;
			vy= vscale*vy0;
			vby = 0;
			// Landing time solves y0+vy0*t-g*t*t/2 = 0; with the defaults (ang 0, v0 25, y0 50, g
			// 9.8) tmax is sqrt(100/9.8), about 3.19 s, and xmax is about 79.9. The max with 1
			// keeps the x range non-zero for a vertical launch.
			xmax=x0+Math.max(1,(vx0*(vy0+Math.sqrt(vy0*vy0+2*y0*g))/g));
			tmax=(vy0+Math.sqrt(vy0*vy0+2*y0*g))/g;
			// Peak height of the real path; with ang 0 it is just y0.
			ymax=y0+vy0*vy0/(2*g);
			ymin=-0.1*ymax;
			size=0.03*Math.max(ymax,xmax);
			dt = 0.01*tmax;
			// Precomputes the 10 ghost snapshots at tenths of tmax; all start hidden and are
			// revealed by _evolution1.
			for(int i=0;i<10;i++) {
				vis[i] = false;
				tg = tmax*i/10;
				xbg[i]= x0+vx0*tg;
				ymg[i] = y0+vy0*tg-0.5*g*tg*tg;
				vyg[i]=vscale*(vy0-g*tg);
				ybg[i]= y0;
				yrg[i] = y0+vy0*tg-0.5*g*tg*tg;
				// Line offsets are relative to the ghost positions: the blue line spans the full
				// vertical displacement and the red line has none.
				ybl[i]= vy0*tg-0.5*g*tg*tg;
				xrl[i]= vx0*tg;
				yrl[i]= 0;
				vrg[i]=vscale*(vy0-g*tg);
			}
			nshow = 0; 
			// Needs _view, so init must not run before the view has been created.
			_view.resetTraces();
		}
}

	// newtonInit
	
	public void newtonInit() {{
			t = 0;
			theta = ang*Math.PI/180;
			xb = x0;
			yb = y0;
			ym = y0;
			vx0= v0*Math.cos(theta);
			vy0= v0*Math.sin(theta);
			vx = vscale*vx0;
			vy= vscale*vy0;
			vby = vscale*vy0;
			xmax=x0+Math.max(1,(vx0*(vy0+Math.sqrt(vy0*vy0+2*y0*g))/g));
			tmax=(vy0+Math.sqrt(vy0*vy0+2*y0*g))/g;
			// In Newton's split the blue ball reaches y0+vy0*tmax, and the range must reach down
			// to the pure fall y0-g*tmax*tmax/2, so both bounds differ from galileoInit.
			ymax=y0+vy0*tmax;
			ymin=y0-0.5*g*tmax*tmax-0.1*ymax;
			size=0.03*Math.max(ymax,xmax);
			dt = 0.01*tmax;
			for(int i=0;i<10;i++) {
				vis[i] = false;
				tg = tmax*i/10;
				xbg[i]= x0+vx0*tg;
				ymg[i] = y0+vy0*tg-0.5*g*tg*tg;
				vyg[i]=vscale*(vy0-g*tg);
				ybg[i]= y0+vy0*tg;
				yrg[i] = y0-0.5*g*tg*tg;
				// Here the line spans only the fall, and the red line spans the launch-direction
				// rise vy0*tg.
				ybl[i]= -0.5*g*tg*tg;
				xrl[i]= vx0*tg;
				yrl[i]= vy0*tg;
				vrg[i]=-vscale*g*tg;
			}
			nshow = 0; 
			_view.resetTraces();
		}
}

	// _method_for_projectilePanel_minimumX
	
	public double _method_for_projectilePanel_minimumX() {{
    return -0.1*xmax;
  }
}

	// _method_for_projectilePanel_maximumX
	
	public double _method_for_projectilePanel_maximumX() {{
    
    return 1.1*xmax;
  }
}

	// _method_for_projectilePanel_maximumY
	
	public double _method_for_projectilePanel_maximumY() {{
    
    return 1.1*ymax;
  }
}

	// _method_for_hill_x
	
	public double _method_for_hill_x() {{
    
    // Hill and ground are sized far beyond the plotted range so their edges never show while
    // panning within about 1.1*xmax.
    return -10*xmax;
  }
}

	// _method_for_hill_y
	
	public double _method_for_hill_y() {{
    
    return (y0-size)*0.5;

  }
}

	// _method_for_hill_sizeX
	
	public double _method_for_hill_sizeX() {{
    
    return 20*xmax;
  }
}

	// _method_for_ground_y
	
	public double _method_for_ground_y() {{
    
    return -10.0*ymax-0.5*size;
  }
}

	// _method_for_ground_sizeX
	
	public double _method_for_ground_sizeX() {{
    
    return 400*xmax;
  }
}

	// _method_for_ground_sizeY
	
	public double _method_for_ground_sizeY() {{
    
    return 20*ymax;
  }
}

	// _method_for_redArrow_sizeY
	
	public double _method_for_redArrow_sizeY() {{
    
    return yr-y0;
  }
}

	// _method_for_blueArrow_sizeY
	
	public double _method_for_blueArrow_sizeY() {{
    
    return yb-y0;
  }
}

	// _method_for_velocitySet_sizeX
	
	public double _method_for_velocitySet_sizeX() {{
    
    return vscale*vx0;
  }
}

	// _method_for_blueVelocitySet_sizeX
	
	public double _method_for_blueVelocitySet_sizeX() {{
    
    return vscale*vx0;
  }
}

	// _method_for_blueVelocity_sizeX
	
	public double _method_for_blueVelocity_sizeX() {{
    
    return vscale*vx0;
  }
}

	// _method_for_btrace_visible
	
	public boolean _method_for_btrace_visible() {{
    
    return showLines && showBlue;
  }
}

	// _method_for_rtrace_visible
	
	public boolean _method_for_rtrace_visible() {{
    
    return showLines && showRed;
  }
}


/* *****************************************************************
   Method code, which is generated in controls
   ***************************************************************** */


	// playPauseButton
	
	public void _method_for_playPauseButton_actionOn() {{
    _play();
  }
}

	// playPauseButton

	public void _method_for_playPauseButton_actionOff() {{
    _pause();
  }
}

	// stepButton

	public void _method_for_stepButton_action() {{
    _step();
  }
}

	// clearTraces

	public void _method_for_clearTraces_action() {{
    _view.resetTraces();
  }
}

	// initButton

	public void _method_for_initButton_action() {{
    _initialize();
  }
}

	// galileoNewtonButton

	public void _method_for_galileoNewtonButton_actionOn() {{
    // Switching mode reruns only the matching init; the galileo flag itself is bound by the view,
    // not set here.
    newtonInit();
  }
}

	// galileoNewtonButton

	public void _method_for_galileoNewtonButton_actionOff() {{
    galileoInit();
  }
}

	// heightSlider

	public void _method_for_heightSlider_action() {{
    // Any change of height, speed or angle reinitializes, since tmax, dt and all ghost positions
    // depend on them.
    _initialize();
  }
}

	// heightValue

	public void _method_for_heightValue_action() {{
    _initialize();
  }
}

	// speedSlider

	public void _method_for_speedSlider_action() {{
    _initialize();
  }
}

	// speedValue

	public void _method_for_speedValue_action() {{
    _initialize();
  }
}

	// angleSlider

	public void _method_for_angleSlider_action() {{
    _initialize();
  }
}

	// angleValue

	public void _method_for_angleValue_action() {{
    _initialize();
  }
}

}
