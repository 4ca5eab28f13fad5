/*
 * Drives the whole simulation on the Swing event thread and checks its behaviour through the
 * view's registered components and the model's public fields. start() runs the static common
 * initialization and builds the model, and the tests then click buttons, post field events and
 * move sliders by name before reading the results back. closeWindows() runs after each test to
 * pause the model's timer and dispose every open window, so that no timer or frame carries into
 * the next test. The applet and launcher tests build the simulation through those entry points
 * instead of start().
 */
package users.berry.timberlake.astronomy.ProjectileMotionGalileoNewton_pkg;

import static org.junit.Assert.*;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.util.Arrays;

import javax.swing.AbstractButton;
import javax.swing.ImageIcon;
import javax.swing.JComponent;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JSlider;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

import org.colos.ejs.library.utils.LocaleItem;
import org.junit.After;
import org.junit.Test;

import appletviewer.AppletViewer;

/** The jobs of the simulation, through the model as main, the applet and the launcher build it (runs under Xvfb). */
public class ProjectileMotionGalileoNewtonTest {
	/**
	 * These are name=value parameters, which AppletViewer.stub splits at the first '='. The applet
	 * test passes either all six or only the first five, which drops username.
	 */
	private static final String[] MOODLE = {"moodle_upload_file=f", "ejsapp_id=1", "user_id=2", "context_id=3", "language=en", "username=u"};
	private ProjectileMotionGalileoNewton _model;

	@After
	public void closeWindows() throws Exception {
		// Both the pause and the disposal run on the event thread, where the timer and the windows
		// live.
		onEdt(() -> {
			if (_model != null) _model._pause();
			for (Window window : Window.getWindows()) window.dispose();
		});
	}

	/**
	 * invokeAndWait blocks until the action has run, so assertions after it see its effects.
	 */
	private static void onEdt(Runnable _action) throws Exception { SwingUtilities.invokeAndWait(_action); }

	private void start(String... _args) throws Exception {
		onEdt(() -> {
			ProjectileMotionGalileoNewton._common_initialization(_args);
			_model = new ProjectileMotionGalileoNewton(_args);
		});
	}

	private Component component(String _name) { return _model._view.getComponent(_name); }

	/**
	 * doClick fires the action listeners synchronously, so by the time it returns the model action
	 * and the view update have happened.
	 */
	private void click(String _name) throws Exception { onEdt(((AbstractButton) component(_name))::doClick); }

	@Test
	public void startsPausedWithDefaultsEvenWithAnUnknownLookAndFeel() throws Exception {
		start("-_lookAndFeel", "noSuchLookAndFeel", "-_doNotDecorateWindows");
		JFrame frame = (JFrame) component("projectileFrame");
		assertTrue(frame.isShowing());
		assertEquals("Projectile Motion Frame", frame.getTitle());
		assertEquals(new Dimension(703, 660), frame.getSize());
		assertTrue(_model._simulation.isPaused());
		assertEquals(0, _model.t, 0);
		// This fits tmax = sqrt(2 * y0 / 9.8), as in the height test, for a height of 50: sqrt(100
		// / 9.8) is about 3.194. The expected xmax of 79.86 is 25 times that, just as the init
		// test expects 10 times it for a speed of 10.
		assertEquals(3.194, _model.tmax, 1e-3);
		assertEquals(79.86, _model.xmax, 1e-2);
		assertEquals(" \u03b8: ", ((JLabel) component("angleLabel")).getText());
	}

	@Test
	public void playRunsToTheLandingAndPausesItself() throws Exception {
		start();
		click("playPauseButton");
		assertTrue(_model._simulation.isPlaying());
		// Polls up to 300 times at 50 ms intervals, 15 seconds in all, for the run to pause itself
		// at landing.
		for (int i = 0; i < 300 && _model._simulation.isPlaying(); i++) Thread.sleep(50);
		// An empty task on the event thread waits for any frame still being processed before the
		// checks run.
		onEdt(() -> { });
		assertTrue(_model._simulation.isPaused());
		assertEquals(_model.tmax, _model.t, 0);
		assertEquals(0, _model.ym, 1e-9);
		for (boolean shown : _model.vis) assertTrue(shown);
		String icon = ((ImageIcon) ((AbstractButton) component("playPauseButton")).getIcon()).getDescription();
		assertTrue(icon, icon.endsWith("play.gif"));
	}

	@Test
	public void stepAdvancesOneDtAndShowsTheFirstGhost() throws Exception {
		start();
		click("stepButton");
		assertEquals(_model.dt, _model.t, 1e-12);
		assertTrue(_model.vis[0]);
		assertFalse(_model.vis[1]);
	}

	@Test
	public void clearTracesRestartsTheTracesAtTheCurrentPoint() throws Exception {
		start();
		for (int i = 0; i < 5; i++) click("stepButton");
		assertTrue(_model._view._trace.size() > 5);
		click("clearTraces");
		// One point is left per trace: the one added by the update that follows the clear.
		assertEquals(1, _model._view._trace.size());
		assertEquals(1, _model._view._btrace.size());
		assertEquals(1, _model._view._rtrace.size());
	}

	@Test
	public void initializeRestartsWithTheCurrentValues() throws Exception {
		start();
		click("stepButton");
		// Set directly on the field, bypassing the widgets, so the initialization must pick it up
		// from the model.
		_model.v0 = 10;
		click("initButton");
		assertEquals(0, _model.t, 0);
		assertEquals(10 * Math.sqrt(100 / 9.8), _model.xmax, 1e-9);
	}

	@Test
	public void galileoNewtonButtonSwitchesTheSplit() throws Exception {
		start();
		_model.ang = 30;
		click("galileoNewtonButton");
		assertFalse(_model.galileo);
		assertEquals("Galileo", ((AbstractButton) component("galileoNewtonButton")).getText());
		click("stepButton");
		// In Newton's split the blue ball moves at the constant vertical speed vy0, while in
		// Galileo's it stays at y0. In both, the magenta height is the sum of the blue and red
		// parts less y0.
		assertEquals(_model.y0 + _model.vy0 * _model.t, _model.yb, 1e-9);
		assertEquals(_model.ym, _model.yb + _model.yr - _model.y0, 1e-9);
		click("galileoNewtonButton");
		assertTrue(_model.galileo);
		assertEquals("Newton", ((AbstractButton) component("galileoNewtonButton")).getText());
		click("stepButton");
		assertEquals(_model.y0, _model.yb, 0);
		assertEquals(_model.ym, _model.yb + _model.yr - _model.y0, 1e-9);
	}

	@Test
	public void heightByFieldAndSliderAndABadEntryChangesNothing() throws Exception {
		start();
		JTextField field = (JTextField) component("heightValue");
		// postActionEvent fires the field's listener just as pressing Enter would.
		onEdt(() -> { field.setText("20"); field.postActionEvent(); });
		assertEquals(20, _model.y0, 0);
		// The fall time from a height of 20 is sqrt(2 * 20 / 9.8).
		assertEquals(Math.sqrt(40 / 9.8), _model.tmax, 1e-9);
		onEdt(() -> { field.setText("abc"); field.postActionEvent(); });
		assertEquals(20, _model.y0, 0);
		assertEquals("20", field.getText());
		// Setting the slider from code fires its change listener, which acts because update() is
		// not running.
		onEdt(() -> ((JSlider) component("heightSlider")).setValue(80));
		assertEquals(80, _model.y0, 0);
		assertEquals(Math.sqrt(160 / 9.8), _model.tmax, 1e-9);
		assertEquals("80", field.getText());
	}

	@Test
	public void optionsBoxTurnsItsVariableOffAndOn() throws Exception {
		start();
		click("showGhostsBox");
		assertFalse(_model.showGhosts);
		click("showGhostsBox");
		assertTrue(_model.showGhosts);
	}

	@Test
	public void descriptionWindowShowsThePage() throws Exception {
		start();
		JFrame description = (JFrame) Arrays.stream(Window.getWindows())
				.filter(window -> window instanceof JFrame && "Description".equals(((JFrame) window).getTitle())).findFirst().get();
		assertTrue(description.isShowing());
		JEditorPane editor = find(description, JEditorPane.class);
		String text = editor.getDocument().getText(0, editor.getDocument().getLength());
		assertTrue(text, text.contains("Newton's split"));
	}

	/**
	 * Depth-first search of the component tree that returns the first match, or null.
	 */
	private static <T> T find(Component _root, Class<T> _type) {
		if (_type.isInstance(_root)) return _type.cast(_root);
		if (!(_root instanceof Container)) return null;
		for (Component child : ((Container) _root).getComponents()) {
			T found = find(child, _type);
			if (found != null) return found;
		}
		return null;
	}

	@Test
	public void appletRunsInTheHostFrameAndAloneAndStopEndsIt() throws Exception {
		ProjectileMotionGalileoNewtonApplet inFrame = new ProjectileMotionGalileoNewtonApplet();
		// Seven entries: the six Moodle parameters plus locale=xx.
		String[] parameters = Arrays.copyOf(MOODLE, 7);
		parameters[6] = "locale=xx";
		onEdt(() -> AppletViewer.open(inFrame, parameters));
		assertTrue(SwingUtilities.isDescendingFrom(inFrame._view.getComponent("projectilePanel"), inFrame.getContentPane()));
		// With all six parameters the applet gets a Moodle connection; the five-parameter applet
		// below gets none.
		assertNotNull(inFrame._simulation.moodle);

		ProjectileMotionGalileoNewtonApplet alone = new ProjectileMotionGalileoNewtonApplet();
		onEdt(() -> {
			// This applet gets a stub but no frame, and only init is called.
			alone.setStub(AppletViewer.stub(alone, Arrays.copyOf(MOODLE, 5)));
			alone.init();
		});
		assertTrue(SwingUtilities.isDescendingFrom(alone._view.getComponent("projectilePanel"), alone.getContentPane()));
		// The applet takes the panel into its own content pane, and the view's frame is never
		// shown.
		assertFalse(alone._view.getComponent("projectileFrame").isVisible());
		assertNull(alone._simulation.moodle);

		_model = (ProjectileMotionGalileoNewton) alone._model;
		// After stop, a step must leave the time at 0.
		onEdt(alone::stop);
		onEdt(_model::_step);
		assertEquals(0, _model.t, 0);
	}

	@Test
	public void modelPaneGoesIntoTheLauncherFrameWithItsMenuBar() throws Exception {
		JFrame frame = new JFrame();
		JComponent[] pane = new JComponent[1];
		// Built on the event thread, with the array carrying the pane out of the lambda.
		onEdt(() -> pane[0] = ProjectileMotionGalileoNewton.getModelPane(new String[0], frame));
		assertNotNull(((BorderLayout) pane[0].getLayout()).getLayoutComponent(BorderLayout.CENTER));
		assertEquals(new Dimension(703, 660), pane[0].getPreferredSize());
		assertEquals("Options", frame.getJMenuBar().getMenu(0).getText());
	}

	@Test
	public void onExitEndsTheSimulation() throws Exception {
		start();
		click("stepButton");
		double t = _model.t;
		// onExit frees the model's arrays and disposes the view's windows.
		onEdt(_model._simulation::onExit);
		assertNull(_model.xbg);
		assertNull(_model.vis);
		// After the exit, step, update and paint must all run without error; paintPlot returns
		// early because vis is null.
		onEdt(() -> {
			_model._step();
			_model._simulation.update();
			component("projectilePanel").paint(new BufferedImage(700, 500, BufferedImage.TYPE_INT_RGB).createGraphics());
		});
		assertEquals(t, _model.t, 0);
		assertFalse(component("projectileFrame").isDisplayable());
	}

	@Test
	public void setPageEnabledSwitchesKnownPagesOnly() throws Exception {
		start();
		// Disabling the evolution page stops steps from advancing time, disabling the
		// initialization page makes init leave t unchanged, and an unknown page name changes
		// nothing.
		_model._setPageEnabled("ProjectileEvolution", false);
		click("stepButton");
		assertEquals(0, _model.t, 0);
		_model._setPageEnabled("ProjectileEvolution", true);
		click("stepButton");
		_model._setPageEnabled("projectileInit", false);
		click("initButton");
		assertEquals(_model.dt, _model.t, 1e-12);
		_model._setPageEnabled("noSuchPage", false);
		click("stepButton");
		assertEquals(2 * _model.dt, _model.t, 1e-12);
	}

	@Test
	public void htmlPageOfTheLocaleWinsOverTheDefault() {
		// The Spanish page wins for es. fr has no page of its own, so the default page is used,
		// and an unknown tab gives null.
		ProjectileMotionGalileoNewton._addHtmlPageInfo("testTab", "_default_", "default page", "default.html");
		ProjectileMotionGalileoNewton._addHtmlPageInfo("testTab", "es", "Spanish page", "es.html");
		assertEquals("Spanish page", ProjectileMotionGalileoNewton._getHtmlPageClassInfo("testTab", LocaleItem.getLocaleItem("es")).getTitle());
		assertEquals("default page", ProjectileMotionGalileoNewton._getHtmlPageClassInfo("testTab", LocaleItem.getLocaleItem("fr")).getTitle());
		assertNull(ProjectileMotionGalileoNewton._getHtmlPageClassInfo("noSuchTab", LocaleItem.getLocaleItem("es")));
	}
}
