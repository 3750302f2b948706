/*
 * Shows a refusal title with the message passed in, such as the reason from a failed PIN check.
 * Two seconds after the page is shown, it resets the application unless it has been hidden first.
 */
package dgs.demo.lewiatan.pages.transaction;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.LabelType;

import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JTextArea;
import javax.swing.Timer;

public final class TrxPinWrongPage extends BasePage
{
  public TrxPinWrongPage(String message)
  {
    initComponents();
    this.message = message;
    
    // The message is set only once, here, and a null message leaves the text area empty.
    jTextArea1.setText(message);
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
    jTextArea1 = new JTextArea();

    label2.setLabelType(LabelType.TITLE);
    label2.setText("Odmowa");
    label2.setTranslate(false);
    label2.setName("label2");
    add(label2);
    label2.setBounds(32, 104, 336, 40);

    // The area is read-only, word-wrapped and transparent, so the message reads as part of the
    // page. Lines break at word boundaries within the 328-pixel width.
    jTextArea1.setEditable(false);
    jTextArea1.setColumns(20);
    jTextArea1.setFont(new Font(Font.DIALOG, Font.PLAIN, 24));
    jTextArea1.setLineWrap(true);
    jTextArea1.setRows(5);
    jTextArea1.setWrapStyleWord(true);
    jTextArea1.setName("jTextArea1");
    jTextArea1.setOpaque(false);
    add(jTextArea1);
    jTextArea1.setBounds(32, 176, 328, 312);
  }

  private Label label2;
  private JTextArea jTextArea1;

  boolean resetOnTimeout = true;
  
  /**
   * The delay is two seconds. justHidden clears the flag so that a queued tick cannot reset the
   * application after the page is left.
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

  private final String message;
  
}
