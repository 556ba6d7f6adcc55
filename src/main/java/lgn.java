/*
 * Simulates draws from a discrete distribution on the integers min, min+1, and so on, and shows
 * the counts growing as a bar chart above a table that compares observed frequencies with the
 * entered probabilities. The dessin panel holds the shared state (weights, cumulative
 * distribution, histogram, rounding factor); controles edits that state and table reads it.
 * Pressing simule sets the retrace flags of dessin and table and repaints both. dessin then
 * rebuilds the cumulative distribution and draws Nsimul samples, while table lists values, counts,
 * frequencies and probabilities. main runs the same applet inside a Frame.
 */
import java.applet.Applet;
import java.awt.BorderLayout;
import java.awt.Button;
import java.awt.Color;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.Image;
import java.awt.Label;
import java.awt.Panel;
import java.awt.TextArea;
import java.awt.TextField;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.util.Random;
import java.util.StringTokenizer;

public class lgn extends Applet
{
  static final long serialVersionUID=180209L;
  controles C;
  dessin D;
  table T;

  /**
   * Returns the named parameter as an integer, or def when the parameter cannot be read or is not
   * an integer.
   */
  private int gparmi (String nom, int def)
  {
    try
    { def = Integer.parseInt (getParameter (nom)); }
    catch (NumberFormatException | NullPointerException e){};
    return def;
  }

  public void init ()
  {
    setFont (new Font ("Arial, Helvetica, sans-serif", Font.PLAIN, 10));
    setLayout (new BorderLayout ());

    // parametres optionnels
    int nsimul = gparmi ("Nsimul", 1000);
    int nn = gparmi ("nn", 6);
    int min = gparmi ("min", 1);
    double[] ds = new double[nn];
    ds[0] = 1.0;
    // defaut : les nn valeurs equiprobables
    for (int i=0; i<nn; i++) ds[i] = gparmi ("n"+Integer.toString(i), 1);
    // The rounding factor darrondi becomes 10^arrondi, so the default of 3 truncates displayed
    // probabilities and frequencies to three decimals.
    int arrondi = gparmi ("arrondi", 3);

    // D is built first because table and controles both keep a reference to it and read its
    // fields.
    D = new dessin (ds, min, arrondi, nsimul);
    T = new table (D);
    C = new controles (D, T);

    add ("North", C);
    add ("South", T);
    add ("Center", D);
  }

  public void destroy () { remove (D); remove (C); }
  public String getAppletInfo () { return "lgn par a. Martin"; }

  protected class dessin extends Panel
  {
    static final long serialVersionUID=180209L;
    Image img; Graphics g;
    int w, h;
    int Nsimul, nn;
    int min; // abscisse minimale
    double darrondi;
    /**
     * Sum of the weights, recomputed by foncrepart and tpnst; table divides by it to show
     * probabilities.
     */
    double total;
            // la courbe (Nsimul et nn sont choisis par l'utilisateur)
    int[] histogramme;
    double[] pn; // probabilites P={p0,...,pn} (a entrer)
    double[] fn; // fonction de repartition de P
    Random r; // generateur de nombres aleatoires
    boolean retrace; // recalcul necessaire

    public dessin (double[] pn, int min, int arrondi, int Nsimul)
    { this.pn=pn; this.min=min; this.Nsimul=Nsimul; darrondi=Math.pow(10., arrondi);
      nn=pn.length; r=new Random();
      fn=new double[nn]; histogramme=new int[nn];
    }

    /**
     * Builds the normalized cumulative sums: weights {1,1,2} give total 4 and fn = {0.25, 0.5,
     * 1.0}.
     */
    private void foncrepart ()
    { int i; double x;
      total=0.0; for (i=0; i<nn; i++) total+=pn[i];
      x=0.0; for (i=0; i<nn; i++) { x+=pn[i]; fn[i]=x/total; }
      // nextDouble is always below 1.0, so a last entry of exactly 1.0 guarantees the search in
      // paint stops by index nn-1.
      fn[nn-1]=1.0; // pour eviter les pb d'arrondi
    }

    /**
     * Bar heights are scaled by N+1, the number of samples drawn so far, and that count labels the
     * top of the axis. With a height of 400 and 10 hits out of 50 draws, Y = 320*10/50 = 64.
     */
    private void trace (Graphics g, int N)
    { int i, X, Y;
      g.setColor (Color.white);
      g.fillRect (1, 1, getSize().width-2, getSize().height-2);
      g.setColor (Color.yellow);
      g.drawLine (20, getSize().height-40, getSize().width, getSize().height-40);
      g.drawLine (20, 40, 20, getSize().height-40);
      g.setColor (Color.blue);
      g.drawString ("0", 5, getSize().height-40);
      g.drawString (Integer.toString(N+1), 5, 40);
      for (i=0; i<nn; i++)
      { X = 50+(getSize().width-50)*i/nn;
        Y = (getSize().height-80)*histogramme[i]/(N+1);
        g.setColor (Color.black);
        g.drawLine (X, getSize().height-40-Y, X, getSize().height-40);
        g.setColor (Color.blue);
        g.drawString (Integer.toString(i+min), X, getSize().height-10);
      }
      g.setColor (Color.black);
      g.drawRect (0, 0, getSize().width-1, getSize().height-1);
    }

    // methode classique pour eviter un clignotement
    public void update (Graphics g) { paint (g); }

    public void paint (Graphics gr)
    { int i;
      // The buffer is recreated on the first paint and on any resize. The simulation is then rerun
      // because the old picture is lost.
      if (img==null || w!=getSize().width || h!=getSize().height)
      { w=getSize().width; h=getSize().height;
        img=createImage (w, h);
        g=img.getGraphics ();
        g.setColor (Color.white);
        g.fillRect (1, 1, w-2, h-2);
        g.setColor (Color.black);
        g.drawRect (0, 0, w-1, h-1);
        retrace = true;
      }
      if (retrace)
      { retrace = false;
        foncrepart ();
        for (i=0; i<nn; i++) histogramme[i]=0;
                // on simule Nsimul valeurs
        for (i=0; i<Nsimul; i++)
        {
          // on choisit un nombre aleatoire
          // et on fait une recherche sequentielle
          // puis on met a jour le compteur
          double q=r.nextDouble ();
          int k=0;
          while (q>=fn[k]) k++;
          histogramme[k]++;
          // Redrawing into the buffer and copying it after every sample animates the histogram as
          // it fills.
          trace (g, i);
          gr.drawImage (img, 0, 0, this);
        }
      }
      else gr.drawImage (img, 0, 0, this);
    }
  }

  protected class controles extends Panel implements ActionListener
  {
    static final long serialVersionUID=180209L;
    dessin D; table T;
    TextField tmin, tNsimul, tpn;
    Button proba, simule, efface;

    private Label ajoutlbl (String s) { return new Label (s); }
    private TextField ajouttf (int w) { return new TextField (w); }

    private Button ajoutbt (String s)
    { Button b=new Button (s); b.addActionListener (this); return b; }

    public controles (dessin D, table T)
    { this.D=D; this.T=T;
      setBackground (Color.lightGray);
      add (ajoutlbl ("min :"));
      add (tmin=ajouttf (3));
      add (ajoutlbl ("pn :"));
      add (tpn=ajouttf (20));
      add (proba=ajoutbt ("proba"));
      add (efface=ajoutbt ("efface"));
      add (ajoutlbl ("simulations :"));
      add (tNsimul=ajouttf (4));
      add (simule=ajoutbt ("simule"));
      tmin.setText (Integer.toString(D.min));
      tpnst ();
      tNsimul.setText (Integer.toString(D.Nsimul));
    }

    /**
     * Shows each weight divided by the total and truncated by darrondi: three equal weights give
     * 1/3*1000 = 333.3, which floors to 333 and displays as 0.333. It also refreshes D.total,
     * which table uses.
     */
    private void tpnst ()
    { String s=""; double y; int j;
      D.total=0.0; for (j=0; j<D.nn; j++) D.total+=D.pn[j];
      // If every weight is zero, the distribution falls back to a single value with probability 1,
      // which avoids dividing by zero.
      if (D.total==0.0) { D.nn=1; D.pn[0]=D.total=1.0; } // que des zeros : comme sans valeur
      for (j=0; j<D.nn; j++)
      { y=Math.floor(D.pn[j]/D.total*D.darrondi)/D.darrondi;
        s+=Double.toString(y)+" ";
      }
      tpn.setText (s);
    }

    public void actionPerformed (ActionEvent e)
    {
      // affiche l'histogramme cumule des valeurs obtenues
      if (e.getSource()==simule)
      {
        T.ta.setText ("");
        try
        { D.Nsimul=Integer.parseInt (tNsimul.getText()); }
        catch (NumberFormatException e3){};
        // Unparsable text leaves the previous Nsimul unchanged, and a zero or negative count
        // becomes 1.
        if (D.Nsimul<=0) D.Nsimul=1;
        tNsimul.setText (Integer.toString(D.Nsimul));
        // The flags are set before repainting so that both panels recompute instead of just
        // redrawing.
        T.retrace = D.retrace = true; D.repaint (); T.repaint ();
      }

      // efface les entrees
      else if (e.getSource()==efface)
        tpn.setText ("");

      // proba
      else if (e.getSource()==proba)
      { int i; double y;
        try { D.min=Integer.parseInt (tmin.getText()); }
        catch (NumberFormatException e2){};
        tmin.setText (Integer.toString(D.min));
        // The distribution is reset first, so when no token is a valid non-negative number a
        // single value with probability 1 remains.
        D.nn = 1; D.pn[0]=1.0; i=0;
        StringTokenizer st = new StringTokenizer (tpn.getText());
        while (st.hasMoreTokens ())
        { try
          { y=new Double (st.nextToken()).doubleValue ();
            if (y>=0.0) // les valeurs negatives sont ignorees
            { if (i>=D.pn.length)
              { double[] tableau = new double[2*D.pn.length];
                System.arraycopy(D.pn,0,tableau,0,D.pn.length);
                D.pn = tableau;
              }
              D.pn[i++]=y;
            }
          }
          catch (NumberFormatException e2){};
        }
        // fn and the histogram are resized to the new count, but the chart changes only at the
        // next simule.
        if (i>0)
        { D.nn = i;
          D.fn=new double[D.nn]; D.histogramme=new int[D.nn];
        }
        // Rewrites the field in normalized form, so entering "1 3" shows "0.25 0.75".
        tpnst ();
      }
    }
  }

  protected class table extends Panel
  {
    static final long serialVersionUID=180209L;
    TextArea ta;
    dessin D;
    boolean retrace;

    public table (dessin D)
    { this.D = D;
      setLayout (new FlowLayout ());
      setBackground (Color.lightGray);
      add (ta=new TextArea ("", 5, 50, TextArea.SCROLLBARS_HORIZONTAL_ONLY));
      retrace = false;
    }

    /**
     * Builds four tab-separated rows. A frequency is count/Nsimul, truncated: 167 out of 1000 with
     * arrondi 3 gives 0.167.
     */
    public void paint (Graphics g)
    { int i;
      if (retrace)
      { retrace = false;
        String sval="valeurs\t", seff="effectifs\t";
        String sfr="fréq.\t", sproba="proba\t";
        double y;

        for (i=0; i<D.nn; i++)
        { sval+=Integer.toString(i+D.min)+"\t";
          seff+=Integer.toString(D.histogramme[i])+"\t";
          y = Math.floor((double)D.histogramme[i]/D.Nsimul*D.darrondi)/D.darrondi;
          sfr += new Double(y).toString()+"\t";
          y = Math.floor(D.pn[i]/D.total*D.darrondi)/D.darrondi;
          sproba += new Double(y).toString()+"\t";
        }
        ta.setText (sval+"\n"+seff+"\n"+sfr+"\n"+sproba);
      }
    }
  }

  // methode pour ajouter un frame
  public static void main (String[] args)
  { lgn a=new lgn(); a.init (); a.start ();
    // Outside a browser the applet is placed in a 600 by 400 window.
    Frame f=new Frame ("lgn");
    f.addWindowListener (new fermer ());
    f.add (a);
    f.setSize (600, 400);
    f.setVisible (true);
  }

  /**
   * Ends the program when the window is closed.
   */
  protected final static class fermer extends WindowAdapter
  { public void windowClosing (WindowEvent e)
    { System.exit (0); }
  }
}
