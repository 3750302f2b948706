/*
 * Asks for a two-digit PIN for a scanned card and checks the card and PIN with the API. Digits
 * come from the keyboard or the pinpad and all go through gotKey. gotKey shows one asterisk per
 * digit and calls checkPin at the second digit. The API callback then switches to the accepted or
 * the refused page and, on success, records a transaction row. An eight-second timer resets the
 * application if the page is still shown by then.
 */
package dgs.demo.lewiatan.pages.transaction;

import dgs.demo.lewiatan.basis.BasePage;
import dgs.demo.lewiatan.controls.PinpadControl;
import dgs.demo.lewiatan.data.LewiatanApi;
import dgs.demo.lewiatan.data.db.DB;
import dgs.kiosks.sdk.RaspuiApplication;
import dgs.kiosks.sdk.debug.RaspuiStatus;
import dgs.kiosks.sdk.ui.components.Label;
import dgs.kiosks.sdk.ui.components.LabelType;

import eu.dgstudio.common.logging.Log;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;

import javax.swing.Timer;

public final class TrxCodeScannedPage extends BasePage
{
  public TrxCodeScannedPage(String card)
  {
    initComponents();

    // Only keys '0' to '9' are passed on, and the pinpad feeds the same gotKey, so both sources
    // build one PIN.
    this.addKeyListener(new KeyAdapter() {
      @Override
      public void keyPressed(KeyEvent e)
      {
        char chr = e.getKeyChar();
        if (chr >= '0' && chr <= '9')
          gotKey(""+chr);
      }
      
    });

    this.card = card;
  }

  private final String card;

  public boolean isBusy()
  {
    return false;
  }

  @Override
  protected void justShown()
  {
    PinpadControl.getInstance().listen(this::gotKey);
    // Idle is set while waiting for input and cleared again in justHidden.
    RaspuiStatus.getInstance().setIdle(true);
    // The page needs focus for the key listener to receive keyboard digits.
    requestFocus();
    timer.start();
  }

  protected void justHidden()
  {
    PinpadControl.getInstance().clear();
    RaspuiStatus.getInstance().setIdle(false);
    resetOnTimeout = false;
    timer.stop();
  }

  private void initComponents()
  {
    labPin = new Label();
    label2 = new Label();

    labPin.setLabelType(LabelType.TITLE);
    labPin.setTranslate(false);
    labPin.setName("labPin");
    add(labPin);
    labPin.setBounds(120, 230, 260, 40);

    label2.setLabelType(LabelType.TITLE);
    label2.setText("Wprowadź pin na klawiaturze");
    label2.setTranslate(false);
    label2.setName("label2");
    add(label2);
    label2.setBounds(60, 170, 440, 40);
  }

  private Label label2;
  private Label labPin;

  String pin = "", maskedPin = "";
  
  private void gotKey(String t)
  {
    pin += t;
    maskedPin += "* ";
    
    labPin.setText(maskedPin);
    // For example, keys 4 then 7 give pin "47" and maskedPin "* * ", and the second key starts the
    // check.
    if (pin.length() == 2)
      checkPin();
  }
  
  boolean resetOnTimeout = true;
  
  Timer timer = new Timer(8 * 1000, new ActionListener()
  {
    @Override
    public void actionPerformed(ActionEvent e)
    {
      if (resetOnTimeout)
        RaspuiApplication.getApplication().reset();
    }
  });

  private void checkPin()
  {
    LewiatanApi.getInstance().checkOnEntry(card, pin, this::checkApiResult);
  }

  private void checkApiResult(boolean success, String message)
  {
    if (success)
    {
      switchToPage(new TrxPinOKPage());
      createTransaction();
    }
    else
      switchToPage(new TrxPinWrongPage(message));
  }

  private void createTransaction()
  {
    try
    {
      DB.getDB()
        .insert("Transaction")
        .addValue("CardScan", card)
        .executeAndGetId();
    }
    catch (IOException ex)
    {
      // The error is logged and swallowed, so the accepted page stays on screen without a
      // transaction row.
      Log.warning("Error on transaction db insert", ex);
    }
  }
}
