/*
 * Shows a welcome title and calls writeOpen on the shared relay control as the page appears. After
 * two seconds it resets the application unless the page has been hidden.
 */
package dgs.demo.lewiatan.pages.transaction;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.demo.lewiatan.controls.RelayControl;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.LabelType;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.Timer;

public final class TrxPinOKPage extends BasePage
{
  public TrxPinOKPage()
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
    // The relay is written each time the page is shown, and nothing on this page writes it back.
    relayControl.writeOpen();
  }

  protected void justHidden()
  {
    // The flag is cleared before stopping, so a tick already queued on the event thread does
    // nothing.
    resetOnTimeout = false;
    timer.stop();    
  }

  private void initComponents()
  {
    label2 = new Label();

    label2.setLabelType(LabelType.TITLE);
    label2.setText("Zapraszamy!");
    label2.setTranslate(false);
    label2.setName("label2");
    add(label2);
    label2.setBounds(60, 170, 440, 40);
  } 

  private Label label2;

  boolean resetOnTimeout = true;
  
  Timer timer = new Timer(2 * 1000, new ActionListener()
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if (resetOnTimeout)
        RaspuiApplication.getApplication().reset();
    }
  });

  private final RelayControl relayControl = RelayControl.getInstance();

}
