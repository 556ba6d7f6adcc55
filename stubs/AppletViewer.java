// Stand-in for the applet host (the JDK's appletviewer, or a browser's Java plug-in),
// which current JDKs no longer have. It is not part of lgn: it only does the host's part.
// The arguments name=value take the place of the page's <param> tags. Run against the built classes:
//   java -cp target/classes stubs/AppletViewer.java Nsimul=200 nn=3 min=2 n0=1 n1=2 n2=5 arrondi=2
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Frame;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.net.URL;
import java.util.HashMap;

public class AppletViewer implements AppletStub
{
  HashMap<String, String> params = new HashMap<> ();

  public String getParameter (String name) { return params.get (name); }
  /**
   * Always true here, even before start and after stop, where a real host reports false.
   */
  public boolean isActive () { return true; }
  public URL getDocumentBase () { return null; }
  public URL getCodeBase () { return null; }
  public AppletContext getAppletContext () { return null; }
  public void appletResize (int width, int height) {}

  public static void main (String[] args)
  { AppletViewer v = new AppletViewer ();
    for (String s : args)
    { int i = s.indexOf ('=');
      if (i > 0) v.params.put (s.substring (0, i), s.substring (i+1));
    }
    lgn a = new lgn ();
    a.setStub (v); a.init (); a.start ();
    Frame f = new Frame ("lgn");
    f.addWindowListener (new WindowAdapter ()
    { public void windowClosing (WindowEvent e)
      { a.stop (); a.destroy (); System.exit (0); }
    });
    f.add (a);
    f.setSize (600, 400);
    f.setVisible (true);
  }
}
