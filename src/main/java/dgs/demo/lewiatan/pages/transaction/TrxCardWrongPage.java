/*
 * Shows a fixed title briefly, then resets the whole application unless the page is hidden first.
 */
package dgs.demo.lewiatan.pages.transaction;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.LabelType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class TrxCardWrongPage extends BasePage
{
  public TrxCardWrongPage()
  {
    initComponents();
  }
  
  public boolean isBusy()
  {
    return false;
  }
  
  @Override
  protected void justShown()
  {
    timer.start();
  }

  protected void justHidden()
  {
    resetOnTimeout = false;
    timer.stop();
  }

  private void initComponents()
  {
    label2 = new Label();

    label2.setLabelType(LabelType.TITLE);
    label2.setText("Nie znaleziono karty");
    label2.setTranslate(false);
    label2.setName("label2");
    add(label2);
    label2.setBounds(60, 170, 440, 40);
  } 

  private Label label2;

  boolean resetOnTimeout = true;
  
  /**
   * Once justShown starts it, this timer ticks every two seconds on the Swing event thread. The
   * flag is checked so that a tick already queued when justHidden runs does not reset the
   * application after the page has gone.
   */
  Timer timer = new Timer(2 * 1000, new ActionListener()
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if (resetOnTimeout)
        RaspuiApplication.getApplication().reset();
    }
  });
}
