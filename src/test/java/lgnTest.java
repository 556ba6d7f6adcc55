/*
 * Tests the lgn applet by driving its controls the way a user or host would. lance opens it
 * through lgn.main and waits for the window, and hote builds it with an in-memory applet stub.
 * Clicks and reads of the text fields go through the event thread. attend polls a value there,
 * because the simulation results can arrive after the click returns.
 */
import static org.junit.Assert.*;

import java.applet.AppletContext;
import java.applet.AppletStub;
import java.awt.Button;
import java.awt.EventQueue;
import java.awt.Frame;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.Arrays;
import java.util.function.Supplier;
import org.junit.Test;

public class lgnTest
{
  // ouvre une fenetre par lgn.main et attend qu'elle soit affichee
  static lgn lance () throws Exception
  { lgn.main (new String[0]);
    Frame[] fs = Frame.getFrames ();
    // Waits until queued events have been handled, so the new window is laid out before its
    // content is read.
    new Robot ().waitForIdle ();
    // Takes the last frame as the one main just opened, with the applet as its first component.
    return (lgn) fs[fs.length-1].getComponent (0);
  }

  // l'applet tel qu'un hote le lance, avec les parametres "nom=valeur"
  static lgn hote (String... kv)
  { lgn a = new lgn ();
    a.setStub (new AppletStub ()
    { public String getParameter (String q)
      { for (String s : kv) if (s.startsWith (q+"=")) return s.substring (q.length ()+1);
        return null;
      }
      public boolean isActive () { return true; }
      public URL getDocumentBase () { return null; }
      public URL getCodeBase () { return null; }
      public AppletContext getAppletContext () { return null; }
      public void appletResize (int w, int h) {}
    });
    // Calls init and then start, in the order a host uses.
    a.init (); a.start ();
    return a;
  }

  // un clic, sur le fil des evenements comme celui de l'utilisateur
  static void clic (Button b) throws Exception
  { EventQueue.invokeAndWait (() -> b.dispatchEvent (new ActionEvent (b, ActionEvent.ACTION_PERFORMED, b.getLabel ()))); }

  // lit s sur le fil des evenements jusqu'a ce qu'il vaille v, 10 s au plus
  static void attend (Object v, Supplier<Object> s) throws Exception
  { Object[] r = new Object[1];
    long fin = System.currentTimeMillis () + 10000;
    do
    { EventQueue.invokeAndWait (() -> r[0] = s.get ());
      if (v.equals (r[0])) return;
      Thread.sleep (20);
    } while (System.currentTimeMillis () < fin);
    // On timeout this fails and reports the last value read.
    assertEquals (v, r[0]);
  }

  @Test public void demarre () throws Exception
  { lgn a = lance ();
    Frame f = (Frame) a.getParent ();
    assertEquals ("lgn", f.getTitle ());
    assertEquals (600, f.getWidth ()); assertEquals (400, f.getHeight ());
    attend (1000, () -> Arrays.stream (a.D.histogramme).sum ());
    assertEquals ("0.166 0.166 0.166 0.166 0.166 0.166 ", a.C.tpn.getText ());
    assertEquals ("1", a.C.tmin.getText ());
    assertEquals ("1000", a.C.tNsimul.getText ());
  }

  @Test public void probaEtEfface () throws Exception
  { lgn.controles c = lance ().C;
    c.tmin.setText ("0"); c.tpn.setText ("1 x -2 3 0 0 0 0 4");
    clic (c.proba);
    // Expects "x" and -2 to be dropped and the rest divided by their sum of 8, so 1, 3 and 4 give
    // 0.125, 0.375 and 0.5.
    assertEquals ("0.125 0.375 0.0 0.0 0.0 0.0 0.5 ", c.tpn.getText ());
    c.tmin.setText ("zero");
    clic (c.proba);
    // An unreadable minimum brings back the previous 0.
    assertEquals ("0", c.tmin.getText ());
    clic (c.efface);
    assertEquals ("", c.tpn.getText ());
    clic (c.proba);
    // An empty list and an all-zero list each give the single probability 1.0.
    assertEquals ("1.0 ", c.tpn.getText ());
    c.tpn.setText ("0 0");
    clic (c.proba);
    assertEquals ("1.0 ", c.tpn.getText ());
  }

  @Test public void simule () throws Exception
  { lgn a = lance (); lgn.controles c = a.C;
    c.tmin.setText ("5"); c.tpn.setText ("0 1 0");
    clic (c.proba);
    c.tNsimul.setText ("300");
    clic (c.simule);
    // With a minimum of 5 and three weights, the values are 5, 6 and 7, and all 300 draws fall on
    // 6.
    attend ("valeurs\t5\t6\t7\t\neffectifs\t0\t300\t0\t\nfréq.\t0.0\t1.0\t0.0\t\nproba\t0.0\t1.0\t0.0\t",
            () -> a.T.ta.getText ());
    assertArrayEquals (new int[] {0, 300, 0}, a.D.histogramme);
    c.tNsimul.setText ("trois");
    clic (c.simule);
    assertEquals ("300", c.tNsimul.getText ());
    c.tNsimul.setText ("-4");
    clic (c.simule);
    // A negative count becomes 1, while the unreadable "trois" keeps the previous 300.
    assertEquals ("1", c.tNsimul.getText ());
  }

  @Test public void parametres ()
  { lgn a = hote ("Nsimul=200", "nn=3", "min=2", "n0=1", "n1=2", "n2=5", "arrondi=2");
    assertEquals ("2", a.C.tmin.getText ());
    assertEquals ("200", a.C.tNsimul.getText ());
    // The weights 1, 2 and 5 give 1/8, 2/8 and 5/8, shown with two decimals.
    assertEquals ("0.12 0.25 0.62 ", a.C.tpn.getText ());
    assertEquals ("1", hote ("min=deux").C.tmin.getText ());
  }
}
