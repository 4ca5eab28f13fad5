/*
 * Builds the simulation's Swing window and keeps it in step with the model in both directions.
 * User actions on the menu boxes, buttons, sliders and number fields go through act(), which
 * writes the bound model variable, calls the model's action method and then updates the
 * simulation. update() works the other way: it runs the registered pushers to copy model values
 * into the widgets, sets the two toggle buttons, appends the current positions to the three traces
 * and repaints. paintPlot() maps model coordinates to pixels through px() and py(), using the
 * scale and origin it stores in fields on each paint, so those helpers are valid only during or
 * after a paint.
 */
package users.berry.timberlake.astronomy.ProjectileMotionGalileoNewton_pkg;

import java.awt.BasicStroke;
import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.GridLayout;
import java.awt.RenderingHints;
import java.awt.geom.Ellipse2D;
import java.awt.geom.Line2D;
import java.awt.geom.Path2D;
import java.awt.geom.Rectangle2D;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;
import java.util.function.DoubleConsumer;
import java.util.function.DoubleSupplier;

import javax.swing.JButton;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JPanel;
import javax.swing.JSlider;
import javax.swing.JTextField;

import org.colos.ejs.library.View;
import org.colos.ejs.library.control.EjsControl;

/**
 * The view of the model: the window with its Options menu, the plot of the cliff and the projectile, the buttons,
 * and the rows for h, v and theta. Texts, tooltips, icons and the window's title and size are set by the
 * simulation's setViewLocale() through the elements registered here.
 */
class ProjectileMotionGalileoNewtonView extends EjsControl implements View {
	/**
	 * Translucent versions (alpha 90 of 255) of the three ball colours, used for the ghost balls
	 * and their velocity arrows.
	 */
	private static final Color MAGENTA_GHOST = new Color(255, 0, 255, 90), BLUE_GHOST = new Color(0, 0, 255, 90), RED_GHOST = new Color(255, 0, 0, 90);
	private final ProjectileMotionGalileoNewtonSimulation _simulation;
	private final ProjectileMotionGalileoNewton _model;
	/**
	 * Root symbols keep the decimal point a dot whatever the default locale, so the text agrees
	 * with Double.parseDouble in row(). The pattern '0.##' drops trailing zeros, so 20.0 shows as
	 * "20" and 3.14159 as "3.14".
	 */
	private final DecimalFormat _format = new DecimalFormat("0.##", DecimalFormatSymbols.getInstance(Locale.ROOT));
	/** What update() does to push the model's values into the widgets. */
	private final List<Runnable> _pushers = new ArrayList<Runnable>();
	/**
	 * Points [x, y] in model units, one added per update(): the magenta ball at (xb, ym), the blue
	 * one at (xb, yb) and the red one at (x0, yr). They are package-private, and the tests read
	 * them directly.
	 */
	final List<double[]> _trace = new ArrayList<double[]>(), _btrace = new ArrayList<double[]>(), _rtrace = new ArrayList<double[]>();
	private final JPanel _projectilePanel;
	/**
	 * True while update() runs the pushers. slider.setValue then fires change events, and the
	 * slider listener skips them so that a pushed value is not treated as a user change that calls
	 * the model's slider method and updates the simulation again.
	 */
	private boolean _pushing;
	// The plot's scale and origin for the current paint
	private double _xmin, _ymin, _scaleX, _scaleY;
	/**
	 * Panel height in pixels at the last paint. py() flips y against it because screen y grows
	 * downward.
	 */
	private int _height;

	ProjectileMotionGalileoNewtonView(ProjectileMotionGalileoNewtonSimulation _sim, String _replaceName, Frame _replaceOwnerFrame) {
		super(_sim, _replaceName, _replaceOwnerFrame);
		_simulation = _sim;
		// The view reads and writes the model's public fields directly, so it needs the concrete
		// model class rather than the library's Model.
		_model = (ProjectileMotionGalileoNewton) _sim.getModel();

		// Registered with no parent: the menu bar is handed to createWindow below rather than
		// added to a container.
		JMenuBar projectileMenuBar = add(null, null, new JMenuBar(), "projectileMenuBar");
		JMenu optionsMenu = add(projectileMenuBar, null, new JMenu(), "optionsMenu");
		// Each box copies its boolean into the menu item on update() and writes it back on a
		// click, calling no model method.
		box(optionsMenu, "showLinesBox", () -> _model.showLines, _value -> _model.showLines = _value);
		box(optionsMenu, "showGhostsBox", () -> _model.showGhosts, _value -> _model.showGhosts = _value);
		box(optionsMenu, "showVelocityBox", () -> _model.showVelocity, _value -> _model.showVelocity = _value);
		box(optionsMenu, "showTraceBox", () -> _model.showTrace, _value -> _model.showTrace = _value);
		box(optionsMenu, "showRedBox", () -> _model.showRed, _value -> _model.showRed = _value);
		box(optionsMenu, "showBlueBox", () -> _model.showBlue, _value -> _model.showBlue = _value);
		box(optionsMenu, "squareBox", () -> _model.square, _value -> _model.square = _value);

		Container projectileFrame = createWindow("projectileFrame", projectileMenuBar);
		// The panel paints itself entirely from the model on every repaint; apart from the traces,
		// no drawing state is kept between paints.
		_projectilePanel = add(projectileFrame, BorderLayout.CENTER, new JPanel() {
			@Override
			protected void paintComponent(Graphics _graphics) {
				super.paintComponent(_graphics);
				paintPlot((Graphics2D) _graphics);
			}
		}, "projectilePanel");
		_projectilePanel.setBackground(Color.WHITE);

		JPanel bottomPanel = add(projectileFrame, BorderLayout.SOUTH, new JPanel(new BorderLayout()), "bottomPanel");
		JPanel buttonPanel = add(bottomPanel, BorderLayout.WEST, new JPanel(new GridLayout(2, 1)), "buttonPanel");
		JPanel topButtonPanel = add(buttonPanel, null, new JPanel(), "topButtonPanel");
		// One button serves both actions. The choice is made from the simulation's state at click
		// time, and update() later sets the button's state to isPaused().
		button(topButtonPanel, "playPauseButton", () -> {
			if (_simulation.isPaused()) _model._method_for_playPauseButton_actionOn();
			else _model._method_for_playPauseButton_actionOff();
		});
		button(topButtonPanel, "stepButton", _model::_method_for_stepButton_action);
		button(topButtonPanel, "clearTraces", _model::_method_for_clearTraces_action);
		button(topButtonPanel, "initButton", _model::_method_for_initButton_action);
		// The button fills its row: the 50 pixels setViewLocale() gives it are too few for "Newton"
		JPanel bottomButtonPanel = add(buttonPanel, null, new JPanel(new GridLayout(1, 1)), "bottomButtonPanel");
		// The model's galileo flag is flipped before the mode method is called, so the On method
		// runs with galileo already false and the Off method with it true.
		button(bottomButtonPanel, "galileoNewtonButton", () -> {
			if (_model.galileo) {
				_model.galileo = false;
				_model._method_for_galileoNewtonButton_actionOn();
			} else {
				_model.galileo = true;
				_model._method_for_galileoNewtonButton_actionOff();
			}
		});

		JPanel sliderPanel = add(bottomPanel, BorderLayout.CENTER, new JPanel(new GridLayout(3, 1)), "sliderPanel");
		// Slider ranges are height 0 to 100, speed 0 to 50 and angle 0 to 90. The slider works in
		// whole numbers, while the field accepts any double, even one outside the slider's range.
		row(sliderPanel, "height", 100, () -> _model.y0, _value -> _model.y0 = _value, _model::_method_for_heightSlider_action, _model::_method_for_heightValue_action);
		row(sliderPanel, "speed", 50, () -> _model.v0, _value -> _model.v0 = _value, _model::_method_for_speedSlider_action, _model::_method_for_speedValue_action);
		row(sliderPanel, "angle", 90, () -> _model.ang, _value -> _model.ang = _value, _model::_method_for_angleSlider_action, _model::_method_for_angleValue_action);
	}

	/** Clears the three traces and repaints. */
	public void resetTraces() {
		// The lists are left empty; the next update() adds the current point as the first one.
		_trace.clear();
		_btrace.clear();
		_rtrace.clear();
		_projectilePanel.repaint();
	}

	@Override
	public void update() {
		// The flag is set only around the pushers, because the button-state and trace steps that
		// follow do not touch sliders.
		_pushing = true;
		_pushers.forEach(Runnable::run);
		_pushing = false;
		getConfigurableElement("playPauseButton").setState(_simulation.isPaused());
		getConfigurableElement("galileoNewtonButton").setState(_model.galileo);
		// Each trace gets one point per call of update(), whatever triggered it, so the traces
		// also grow on user actions, not only when time advances.
		_trace.add(new double[] {_model.xb, _model.ym});
		_btrace.add(new double[] {_model.xb, _model.yb});
		_rtrace.add(new double[] {_model.x0, _model.yr});
		_projectilePanel.repaint();
	}

	// --------------------------------------------------------------------
	// Widgets
	// --------------------------------------------------------------------

	/** Adds the component to the parent (when there is one) and registers it under the name. */
	private <T extends Component> T add(Container _parent, Object _constraints, T _component, String _name) {
		// Constraints are used only with a parent. With neither a parent nor constraints, the
		// component is only registered, as the menu bar is.
		if (_constraints != null) _parent.add(_component, _constraints);
		else if (_parent != null) _parent.add(_component);
		addElement(_component, _name);
		return _component;
	}

	/** A user action: sets the bound variable, calls the model's method, then updates the simulation. */
	private void act(Runnable _setVariable, Runnable _method) {
		// Order matters: the model method must see the new value, and the simulation update comes
		// last so the widgets show the result of both.
		_setVariable.run();
		_method.run();
		_simulation.update();
	}

	private void button(Container _parent, String _name, Runnable _method) {
		// Buttons bind no variable, so the setter step does nothing.
		add(_parent, null, new JButton(), _name).addActionListener(_event -> act(() -> { }, _method));
	}

	private void box(JMenu _menu, String _name, BooleanSupplier _variable, Consumer<Boolean> _setVariable) {
		JCheckBoxMenuItem box = add(_menu, null, new JCheckBoxMenuItem(), _name);
		// An ActionListener fires for user clicks and doClick but not for setSelected, so the
		// pusher below does not loop back into act().
		box.addActionListener(_event -> act(() -> _setVariable.accept(box.isSelected()), () -> { }));
		_pushers.add(() -> box.setSelected(_variable.getAsBoolean()));
	}

	/** A row of label, slider (0 to max) and number field, bound to one variable. */
	private void row(JPanel _sliderPanel, String _name, int _max, DoubleSupplier _variable, DoubleConsumer _setVariable, Runnable _sliderMethod, Runnable _valueMethod) {
		JPanel panel = add(_sliderPanel, null, new JPanel(new BorderLayout()), _name + "Panel");
		add(panel, BorderLayout.WEST, new JLabel(), _name + "Label");
		JSlider slider = add(panel, BorderLayout.CENTER, new JSlider(0, _max), _name + "Slider");
		JTextField field = add(panel, BorderLayout.EAST, new JTextField(6), _name + "Value");
		slider.addChangeListener(_event -> {
			if (!_pushing) act(() -> _setVariable.accept(slider.getValue()), _sliderMethod);
		});
		field.addActionListener(_event -> {
			try {
				// Surrounding spaces are trimmed. When Enter is pressed on a bad number, nothing
				// is set and the field shows the model's current value again, so 'abc' becomes
				// '20' while y0 is 20.
				double value = Double.parseDouble(field.getText().trim());
				act(() -> _setVariable.accept(value), _valueMethod);
			} catch (NumberFormatException exc) {
				field.setText(_format.format(_variable.getAsDouble()));
			}
		});
		_pushers.add(() -> {
			// The value is rounded to the slider's integer steps, so 20.4 puts the slider at 20
			// while the model keeps 20.4, because the change event is ignored while pushing.
			slider.setValue((int) Math.round(_variable.getAsDouble()));
			// A field that has focus is left alone, so text being typed is not overwritten by a
			// timer update.
			if (!field.isFocusOwner()) field.setText(_format.format(_variable.getAsDouble()));
		});
	}

	// --------------------------------------------------------------------
	// The plot
	// --------------------------------------------------------------------

	private void paintPlot(Graphics2D _g) {
		ProjectileMotionGalileoNewton m = _model;
		if (m.vis == null) return; // before the first reset, or after the simulation has ended
		// These are the plot's ranges in model units. ymin is a field of the model, while the
		// other three are computed by its methods.
		double xmin = m._method_for_projectilePanel_minimumX(), xmax = m._method_for_projectilePanel_maximumX();
		double ymin = m.ymin, ymax = m._method_for_projectilePanel_maximumY();
		int width = _projectilePanel.getWidth();
		_height = _projectilePanel.getHeight();
		// Pixels per model unit on each axis. With square off, the two scales can differ, and
		// balls are then drawn as ellipses.
		_scaleX = width / (xmax - xmin);
		_scaleY = _height / (ymax - ymin);
		if (m.square) { // one scale for both axes, the other range widened about its centre
			double scale = Math.min(_scaleX, _scaleY);
			// Worked case: width 700, height 500, x from 0 to 100 and y from 0 to 50 give scales 7
			// and 10. The smaller, 7, wins, so ymin becomes (0 + 50 - 500 / 7) / 2, about -10.71.
			// y then spans about 71.43 units, filling exactly 500 pixels, while x stays 0 to 100.
			xmin = (xmin + xmax - width / scale) / 2;
			ymin = (ymin + ymax - _height / scale) / 2;
			_scaleX = _scaleY = scale;
		}
		// Stored for px() and py(), which the drawing helpers below call.
		_xmin = xmin;
		_ymin = ymin;
		_g.setRenderingHint(RenderingHints.KEY_ANTIALIASING, RenderingHints.VALUE_ANTIALIAS_ON);
		_g.setStroke(new BasicStroke(1.5f));

		// Drawn back to front: hill and ground first, then balls, trace and ghosts, with arrows on
		// top.
		rectangle(_g, new Color(150, 110, 60), m._method_for_hill_x(), m._method_for_hill_y(), m._method_for_hill_sizeX(), m.y0);
		rectangle(_g, new Color(60, 160, 60), m.x0, m._method_for_ground_y(), m._method_for_ground_sizeX(), m._method_for_ground_sizeY());
		if (m.showBlue) ball(_g, Color.BLUE, m.xb, m.yb);
		if (m.showRed) ball(_g, Color.RED, m.x0, m.yr);
		ball(_g, Color.MAGENTA, m.xb, m.ym);
		if (m.showTrace) polyline(_g, Color.MAGENTA, _trace);
		// The ghost arrays are read at indices 0 to 9, so vis, xbg, ymg and the other ghost arrays
		// need at least 10 entries. A false vis[i] hides that ghost.
		for (int i = 0; i < 10; i++) {
			if (!m.showGhosts || !m.vis[i]) continue;
			ball(_g, MAGENTA_GHOST, m.xbg[i], m.ymg[i]);
			if (m.showLines && m.showRed) segment(_g, Color.RED, m.x0, m.yrg[i], m.xrl[i], m.yrl[i], false);
			if (m.showLines && m.showBlue) segment(_g, Color.BLUE, m.xbg[i], m.ybg[i], 0, m.ybl[i], false);
			if (m.showBlue) ball(_g, BLUE_GHOST, m.xbg[i], m.ybg[i]);
			if (m.showRed) ball(_g, RED_GHOST, m.x0, m.yrg[i]);
		}
		// These lines are arrows from the current balls and are drawn whether or not ghosts are
		// shown.
		if (m.showLines && m.showRed) segment(_g, Color.RED, m.xb, m.yb, 0, m._method_for_redArrow_sizeY(), true);
		if (m.showLines && m.showBlue) segment(_g, Color.BLUE, m.x0, m.yr, m.xb - m.x0, m._method_for_blueArrow_sizeY(), true);
		// Nothing after this point is drawn when showVelocity is off.
		if (!m.showVelocity) return;
		for (int i = 0; i < 10; i++) {
			if (!m.showGhosts || !m.vis[i]) continue;
			segment(_g, MAGENTA_GHOST, m.xbg[i], m.ymg[i], m._method_for_velocitySet_sizeX(), m.vyg[i], true);
			if (m.showRed) segment(_g, RED_GHOST, m.x0, m.yrg[i], 0, m.vrg[i], true);
			if (m.showBlue) segment(_g, BLUE_GHOST, m.xbg[i], m.ybg[i], m._method_for_blueVelocitySet_sizeX(), m.vby, true);
		}
		// The magenta arrow has components (vx, vy), while the red ball's arrow is vertical only,
		// with dx 0.
		segment(_g, Color.MAGENTA, m.xb, m.ym, m.vx, m.vy, true);
		if (m.showBlue) segment(_g, Color.BLUE, m.xb, m.yb, m._method_for_blueVelocity_sizeX(), m.vby, true);
		if (m.showRed) segment(_g, Color.RED, m.x0, m.yr, 0, m.vr, true);
		if (m._method_for_btrace_visible()) polyline(_g, Color.BLUE, _btrace);
		if (m._method_for_rtrace_visible()) polyline(_g, Color.RED, _rtrace);
	}

	/**
	 * Converts model x to a pixel column: x = _xmin maps to 0, and each unit adds _scaleX pixels.
	 */
	private double px(double _x) { return (_x - _xmin) * _scaleX; }

	/**
	 * Converts model y to a flipped pixel row. With _ymin 0, _scaleY 10 and height 500, y = 0 maps
	 * to row 500 and y = 50 to row 0.
	 */
	private double py(double _y) { return _height - (_y - _ymin) * _scaleY; }

	/** A filled rectangle centred at (x, y). */
	private void rectangle(Graphics2D _g, Color _color, double _x, double _y, double _sizeX, double _sizeY) {
		_g.setColor(_color);
		// The pixel top-left corner is the model point (x - sizeX/2, y + sizeY/2), because a
		// larger model y is higher on screen.
		_g.fill(new Rectangle2D.Double(px(_x - _sizeX / 2), py(_y + _sizeY / 2), _sizeX * _scaleX, _sizeY * _scaleY));
	}

	/** A ball of the model's size (its diameter) centred at (x, y). */
	private void ball(Graphics2D _g, Color _color, double _x, double _y) {
		double size = _model.size;
		_g.setColor(_color);
		// The diameter is in model units, so the ball's size in pixels follows the current scale.
		_g.fill(new Ellipse2D.Double(px(_x - size / 2), py(_y + size / 2), size * _scaleX, size * _scaleY));
	}

	/** A segment, or an arrow, from (x, y) by (dx, dy). */
	private void segment(Graphics2D _g, Color _color, double _x, double _y, double _dx, double _dy, boolean _arrow) {
		double x1 = px(_x), y1 = py(_y), x2 = px(_x + _dx), y2 = py(_y + _dy);
		_g.setColor(_color);
		_g.draw(new Line2D.Double(x1, y1, x2, y2));
		double length = Math.hypot(x2 - x1, y2 - y1);
		// Below 1 pixel no head is drawn, which also keeps the division by length away from zero.
		if (!_arrow || length < 1) return;
		double ux = (x2 - x1) / length * 8, uy = (y2 - y1) / length * 8; // the head is 8 pixels long
		Path2D head = new Path2D.Double();
		head.moveTo(x2, y2);
		// The two base corners lie 8 pixels back along the line and 4 pixels to each side, using
		// (-uy, ux) / 2 as the perpendicular. For a rightward arrow ending at (100, 0) they are
		// (92, 4) and (92, -4).
		head.lineTo(x2 - ux - uy / 2, y2 - uy + ux / 2);
		head.lineTo(x2 - ux + uy / 2, y2 - uy - ux / 2);
		head.closePath();
		_g.fill(head);
	}

	private void polyline(Graphics2D _g, Color _color, List<double[]> _points) {
		Path2D path = new Path2D.Double();
		for (double[] point : _points) {
			// getCurrentPoint is null until the first moveTo, so the first point starts the path.
			// An empty list draws nothing.
			if (path.getCurrentPoint() == null) path.moveTo(px(point[0]), py(point[1]));
			else path.lineTo(px(point[0]), py(point[1]));
		}
		_g.setColor(_color);
		_g.draw(path);
	}
}
