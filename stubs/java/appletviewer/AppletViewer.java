// Stand-in for the browser's applet host: runs an applet in a frame, with its parameters.
package appletviewer;

import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

import javax.swing.JFrame;
import javax.swing.WindowConstants;

public class AppletViewer {

  /** AppletViewer CLASS [name=value ...] */
  public static void main(String[] _args) throws Exception {
    Applet applet = (Applet) Class.forName(_args[0]).getDeclaredConstructor().newInstance();
    open(applet, Arrays.copyOfRange(_args, 1, _args.length));
  }

  /** Puts the applet in a frame, inits and starts it, and shows the frame; closing the frame stops and destroys it. */
  public static JFrame open(Applet _applet, String... _parameters) {
    JFrame frame = new JFrame(_applet.getClass().getSimpleName());
    frame.setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
    frame.add(_applet);
    _applet.setStub(stub(_applet, _parameters));
    _applet.init();
    _applet.start();
    frame.addWindowListener(new WindowAdapter() {
      @Override
      public void windowClosing(WindowEvent _event) {
        _applet.stop();
        _applet.destroy();
      }
    });
    frame.pack();
    frame.setVisible(true);
    return frame;
  }

  /** The host's side for the applet: its code base is the class-path folder its class came from, and the name=value parameters. */
  public static AppletStub stub(Applet _applet, String... _parameters) {
    Map<String, String> parameters = new HashMap<String, String>();
    for (String parameter : _parameters) {
      String[] nameValue = parameter.split("=", 2);
      parameters.put(nameValue[0], nameValue[1]);
    }
    URL codeBase = _applet.getClass().getProtectionDomain().getCodeSource().getLocation();
    return new AppletStub() {
      public boolean isActive() { return true; }
      public URL getDocumentBase() { return codeBase; }
      public URL getCodeBase() { return codeBase; }
      public String getParameter(String _name) { return parameters.get(_name); }
      // No applet context in this stub, unlike a browser or the JDK appletviewer, which give one.
      public AppletContext getAppletContext() { return null; }
      public void appletResize(int _width, int _height) { }
    };
  }
}
