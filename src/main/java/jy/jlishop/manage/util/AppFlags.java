/*
 * A modal dialog that acts as an on-screen password keypad with three pads that the user can
 * switch between: a number pad whose digits are shuffled, a letter pad with a shift key, and a
 * symbol pad with two pages. The constructor hides the system soft keyboard and records the views
 * to update. onCreate builds the window, sizes it, and shows the number pad. onClick switches pads
 * inside keyContainer, sends key labels through handleKey into pswInput, and on enter passes the
 * text back to the caller and moves focus. The static pad fields are shared by all instances, and
 * whichever one is non-null decides how a key press is routed.
 */
package jy.jlishop.manage.util;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.method.PasswordTransformationMethod;
import android.view.Display;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import java.util.Random;

import jy.jlishop.manage.jlishopPro.JLiShop;
import jy.jlishop.manage.tools.CallbackHolder;
import jy.jlishop.manage.tools.StringCallback;

public class AppFlags extends Dialog implements View.OnClickListener, View.OnTouchListener
{

  /**
   * Shared across all instances: when true, onCreate disables both the letter and symbol mode
   * buttons, overriding modeButtonsEnabled.
   */
  public static boolean lettersLocked = false;
  private LinearLayout keyContainer;
  /**
   * When true, onCreate pre-fills pswInput from targetButton, and enter checks for at least six
   * characters and writes the text back to targetButton.
   */
  private boolean autoFillPassword = true;
  private EditText pswInput;
  private Button numButton;
  private Button letterButton;
  private Button symbolButton;
  private Button enterButton;
  private Context context;
  private TextView targetButton;
  private EditText targetInput;
  private Button fallbackFocus;
  /**
   * Initial enabled state of the letter and symbol mode buttons, applied in onCreate unless
   * lettersLocked is set.
   */
  private boolean modeButtonsEnabled;
  private int layoutId;
  /**
   * True while the letter or symbol pad is showing, and the number-mode branch of onClick acts
   * only then. letterEnabled and symbolEnabled work the same way: each is false while its own pad
   * is showing, so pressing the mode button of the visible pad does not switch pads.
   */
  private boolean numPadOff = false;
  private boolean letterEnabled = true;
  private boolean symbolEnabled = true;
  /**
   * At most one of these three static views is non-null after any mode switch, and onClick uses
   * that to choose which pad a key belongs to.
   */
  private static View numPad;
  private static View letterPad;
  private static View symbolPad;
  /**
   * Eleven slots are ten digit keys plus backspace at index 10. Letter keys use indexes 0 to 25
   * with backspace at 26. Symbol keys use 0 to 15 with backspace at 17.
   */
  private Button[] numButtons = new Button[11];
  private Button[] letterButtons = new Button[28];
  private Button[] symbolButtons = new Button[18];
  /**
   * Static case state read by refreshLetters. onClick resets it to false whenever the letter pad
   * is opened.
   */
  public static boolean uppercase;
  private Button shiftButton;
  /**
   * Selects between symbols and moreSymbols. It is reset to false whenever the symbol pad is
   * opened.
   */
  private boolean secondSymbolPage = false;
  private Button symbolPageButton;
  private String[] upperLetters = { "A", "B", "C", "D", "E", "F", "G", "H", "I", "J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V", "W", "X", "Y", "Z" };
  private String[] lowerLetters = { "a", "b", "c", "d", "e", "f", "g", "h", "i", "j", "k", "l", "m", "n", "o", "p", "q", "r", "s", "t", "u", "v", "w", "x", "y", "z" };
  /**
   * Each symbol page has sixteen entries, one per symbol key bound in bindSymbolKeys.
   */
  private String[] symbols = { "~", "`", "!", "@", "#", "$", "%", "^", "&", "*", "(", ")", "_", "-", "+", "=" };
  private String[] moreSymbols = { "{", "}", "[", "]", "|", "\\", "/", ";", ":", "\"", "'", "<", ">", ",", ".", "?" };
  /**
   * Casts JLiShop.appContext to Activity, so that context must be an Activity or the cast throws.
   * targetButton is resolved immediately from rootView by buttonResId, so rootView must already
   * contain that view.
   */
  public AppFlags(Context context, int themeResId, int layoutId, boolean reservedFlag, boolean modeButtonsEnabled, int maxLength, View rootView, int buttonResId, EditText targetInput, Button fallbackFocus, String hint, boolean autoFillPassword)
  {
    super(context, themeResId);
    // Hides any soft keyboard open for the currently focused view so it does not sit over this
    // dialog.
    InputMethodManager imm = (InputMethodManager)JLiShop.appContext.getSystemService(Context.INPUT_METHOD_SERVICE);
    View focusedView = ((Activity)JLiShop.appContext).getCurrentFocus();
    if (focusedView != null)
      imm.hideSoftInputFromWindow(focusedView.getWindowToken(), 0);
    this.autoFillPassword = autoFillPassword;
    this.context = context;
    this.layoutId = layoutId;
    this.modeButtonsEnabled = modeButtonsEnabled;
    this.maxLength = maxLength;
    targetButton = ((TextView)rootView.findViewById(buttonResId));
    this.targetInput = targetInput;
    this.fallbackFocus = fallbackFocus;
    this.hint = hint;
  }
  /**
   * Minimum size of the key preview popup, recomputed on every touch from sizeReference.
   */
  private int popupWidth;
  private int popupHeight;
  private View keyboardView;
  private PopupWindow popup;
  /**
   * Upper bound enforced by handleKey. For example, with 6, a seventh character is ignored, and
   * with 0 no character can be typed, although deletion still works.
   */
  private int maxLength;
  private String hint;

  /**
   * Relabels the 26 letter keys from the case array selected by uppercase and swaps the shift
   * key's drawable. It relies on bindLetterKeys having filled letterButtons first.
   */
  private void refreshLetters()
  {
    String[] letters;
    if (uppercase){
      letters = upperLetters;
    }else{
      letters = lowerLetters;
    }
    for (int i = 0; i < letters.length; ++i)
      letterButtons[i].setText(letters[i]);
    if (uppercase)
      shiftButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_keyboard_letter_a2"));
    else
      shiftButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_keyboard_letter_a1"));
  }
  /**
   * Wires the keys in layout order A to Z to indexes 0 to 25 with lowercase labels, matching
   * uppercase being reset just before this pad is inflated. Letter keys get both click and touch
   * listeners, so they show the preview popup.
   */
  private void bindLetterKeys(View rootView) {
    String[] letters = lowerLetters;
    Button button;
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyA"));
    this.letterButtons[0] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[0]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyB"));
    this.letterButtons[1] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[1]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyC"));
    this.letterButtons[2] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[2]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyD"));
    this.letterButtons[3] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[3]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyE"));
    this.letterButtons[4] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[4]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyF"));
    this.letterButtons[5] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[5]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyG"));
    this.letterButtons[6] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[6]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyH"));
    this.letterButtons[7] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[7]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyI"));
    this.letterButtons[8] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[8]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyJ"));
    this.letterButtons[9] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[9]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyK"));
    this.letterButtons[10] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[10]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyL"));
    this.letterButtons[11] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[11]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyM"));
    this.letterButtons[12] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[12]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyN"));
    this.letterButtons[13] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[13]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyO"));
    this.letterButtons[14] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[14]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyP"));
    this.letterButtons[15] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[15]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyQ"));
    this.letterButtons[16] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[16]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyR"));
    this.letterButtons[17] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[17]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyS"));
    this.letterButtons[18] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[18]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyT"));
    this.letterButtons[19] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[19]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyU"));
    this.letterButtons[20] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[20]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyV"));
    this.letterButtons[21] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[21]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyW"));
    this.letterButtons[22] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[22]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyX"));
    this.letterButtons[23] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[23]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyY"));
    this.letterButtons[24] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[24]);
    button.setTextSize(20.0F);
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_keyZ"));
    this.letterButtons[25] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(letters[25]);
    button.setTextSize(20.0F);
    // Backspace keeps its label from the layout. handleKey recognises deletion by comparing that
    // label text, not by the button id.
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_letter_backspace"));
    this.letterButtons[26] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    // Shift gets only a click listener, so pressing it shows no preview popup. Its lowercase
    // drawable matches the initial state.
    this.shiftButton = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_letter_size"));
    this.shiftButton.setOnClickListener(this);
    this.shiftButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_keyboard_letter_a1"));
  }

  /**
   * Acts on the text of the pressed key. If it equals the deletion label, the last character is
   * removed. A one-character key is appended while the input is shorter than maxLength. Anything
   * else returns with no change and no vibration. Example: with maxLength 6 and input "abc", key
   * "d" gives "abcd" and vibrates.
   */
  private final void handleKey(String key)
  {
    if (key.equals("清除"))
    {
      // Deleting from an empty input does nothing and skips the vibration.
      if (pswInput.getText().toString().length() <= 0)
        return;
      StringBuffer buffer = new StringBuffer(pswInput.getText().toString());
      pswInput.setText(buffer.deleteCharAt(buffer.length() - 1));
    } else if ((key.length() == 1) && (pswInput.getText().toString().length() < maxLength)){
      pswInput.setText(pswInput.getText().toString() + key);
    }else{
      return;
    }
    
    CommonUtils.vibrate2();
  }

  /**
   * Swaps two entries in place and returns the same array. Equal indexes leave it unchanged.
   */
  private static String[] swapElements(String[] values, int first, int second)
  {
    String str = values[first];
    values[first] = values[second];
    values[second] = str;
    return values;
  }

  /**
   * Same pattern as refreshLetters: the sixteen symbol keys are relabelled from the active page,
   * and the page button shows the current page out of two.
   */
  private void refreshSymbols()
  {
    String[] symbols;
    if (secondSymbolPage)
      symbols = moreSymbols;
    else
      symbols = this.symbols;
    for (int i = 0; i < symbols.length; ++i)
      symbolButtons[i].setText(symbols[i]);
    if (secondSymbolPage)
      symbolPageButton.setText("2/2");
    else
      symbolPageButton.setText("1/2");
  }

  /**
   * Binds sixteen symbol keys to the first page. The page-change button is kept in
   * symbolPageButton rather than the array, so refreshSymbols touches only real symbol keys. The
   * page button and backspace have click listeners only, so they show no preview.
   */
  private void bindSymbolKeys(View rootView) {
      String[] symbolKeys = symbols;
      Button button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_0"));
      this.symbolButtons[0] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[0]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_1"));
      this.symbolButtons[1] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[1]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_2"));
      this.symbolButtons[2] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[2]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_3"));
      this.symbolButtons[3] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[3]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_4"));
      this.symbolButtons[4] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[4]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_5"));
      this.symbolButtons[5] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[5]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_6"));
      this.symbolButtons[6] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[6]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_7"));
      this.symbolButtons[7] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[7]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_8"));
      this.symbolButtons[8] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[8]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_9"));
      this.symbolButtons[9] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[9]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_10"));
      this.symbolButtons[10] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[10]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_11"));
      this.symbolButtons[11] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[11]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_12"));
      this.symbolButtons[12] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[12]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_13"));
      this.symbolButtons[13] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[13]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_14"));
      this.symbolButtons[14] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[14]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_15"));
      this.symbolButtons[15] = button;
      button.setOnClickListener(this);
      button.setOnTouchListener(this);
      button.setText(symbolKeys[15]);
      button.setTextSize(20.0F);
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_change"));
      symbolPageButton = button;
      button.setOnClickListener(this);
      // The label starts on page one, which matches secondSymbolPage being cleared before this pad
      // is inflated.
      symbolPageButton.setText("1/2");
      button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol_backspace"));
      this.symbolButtons[17] = button;
      button.setOnClickListener(this);
  }

  /**
   * Builds the number pad with digits placed on random positions, so a key's id does not tell
   * which digit it shows. handleKey uses the label, so input is still correct.
   */
  private void bindNumKeys(View rootView) {
    Button button;
    String[] digits = { "0", "1", "2", "3", "4", "5", "6", "7", "8", "9" };

    // Shuffle the digit layout with ten random swaps
    for (int i = 0; i < 10; ++i){
      // A new Random is made on each pass. swapElements changes digits in place, so its return
      // value is not needed. A pass that draws the same index twice leaves the order as it was.
      Random random = new Random();
      swapElements(digits, random.nextInt(10), random.nextInt(10));
    }
    // Layout position i is labelled digits[i]. For example, if the shuffle puts "7" first, the key
    // with id btn_key0 types 7.
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key0"));
    numButtons[0] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[0]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key1"));
    numButtons[1] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[1]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key2"));
    numButtons[2] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[2]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key3"));
    numButtons[3] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[3]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key4"));
    numButtons[4] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[4]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key5"));
    numButtons[5] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[5]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key6"));
    numButtons[6] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[6]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key7"));
    numButtons[7] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[7]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key8"));
    numButtons[8] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[8]);
    button.setTextSize(20.0F);
    
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_key9"));
    numButtons[9] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
    button.setText(digits[9]);
    button.setTextSize(20.0F);
    
    // Number-pad backspace, found by its label in handleKey like the other backspace keys.
    button = (Button)rootView.findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_backspace"));
    numButtons[10] = button;
    button.setOnClickListener(this);
    button.setOnTouchListener(this);
  }

  /**
   * Branch order matters: mode buttons are checked first, then enter, then key dispatch based on
   * which static pad is non-null. A mode button pressed while its own pad is showing falls through
   * to key dispatch, where handleKey ignores it unless its label is a single character.
   */
  @Override
  public void onClick(View button) {
    if ((numButton == button) && (numPadOff)) {
      // numPad was cleared when the letter or symbol pad was chosen, so returning here inflates a
      // fresh pad with a new digit order.
      numPadOff = false;
      letterEnabled = true;
      symbolEnabled = true;
      letterPad = null;
      symbolPad = null;
      // -65536 is opaque red and -16777216 is opaque black: the active mode button gets the
      // key_letter background and red text, and the others get key_sure with black text.
      numButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_letter"));
      numButton.setTextColor(-65536);
      letterButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
      letterButton.setTextColor(-16777216);
      symbolButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
      symbolButton.setTextColor(-16777216);
      // The previous pad is removed before the new one is added, so only one pad sits in
      // keyContainer at a time.
      keyContainer.removeAllViews();
      if (numPad == null) {
        numPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_num"), null);
        bindNumKeys(numPad);
        WindowManager.LayoutParams paramsTemp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        numPad.setLayoutParams(paramsTemp);
        keyContainer.addView(numPad);
      }
    }
    else if ((letterButton == button) && (letterEnabled)) {
      // Resets case because the letter pad is re-inflated with lowercase labels, and the shift
      // state has to match them.
      uppercase = false;
      numPadOff = true;
      letterEnabled = false;
      symbolEnabled = true;
      numPad = null;
      symbolPad = null;
      numButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
      numButton.setTextColor(-16777216);
      letterButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_letter"));
      letterButton.setTextColor(-65536);
      symbolButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
      symbolButton.setTextColor(-16777216);
      keyContainer.removeAllViews();
      if (letterPad == null) {
        letterPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_letter"), null);
        bindLetterKeys(letterPad);
        WindowManager.LayoutParams paramsTemp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        letterPad.setLayoutParams(paramsTemp);
        keyContainer.addView(letterPad);
      }
    }
    else if ((symbolButton == button) && (symbolEnabled)) {
      // The symbol pad always opens on page one, since bindSymbolKeys labels it that way.
      secondSymbolPage = false;
      numPadOff = true;
      letterEnabled = true;
      symbolEnabled = false;
      letterPad = null;
      numPad = null;
      numButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
      numButton.setTextColor(-16777216);
      letterButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_sure"));
      letterButton.setTextColor(-16777216);
      symbolButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "key_letter"));
      symbolButton.setTextColor(-65536);
      keyContainer.removeAllViews();
      if (symbolPad == null) {
        symbolPad = View.inflate(context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_symbol"), null);
        bindSymbolKeys(symbolPad);
        WindowManager.LayoutParams paramsTemp = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        symbolPad.setLayoutParams(paramsTemp);
        keyContainer.addView(symbolPad);
      }
    }
    else if (button == enterButton) {
      if (autoFillPassword){
        if (pswInput.getText().toString().length() >= 6){
          targetButton.setText(pswInput.getText().toString());
          targetButton.setTransformationMethod(PasswordTransformationMethod.getInstance());
          
        }else if (pswInput.getText().toString().equals("") || pswInput.getText().toString() == null){
          {
          targetButton.setText("");
          dismiss();
          }
        }else{
          Toast.makeText(context, "密码长度不得小于六位！", 1).show();
          return;
        }
      }
      
      CommonUtils.vibrate2();
      dismiss();
      // The shared callback gets the raw typed text whether or not autoFillPassword is set.
      StringCallback callback = CallbackHolder.callback;
      if (callback != null) callback.onResult(pswInput.getText().toString());
      // Focus goes to targetInput, toggling the soft input as it does. If targetInput is null,
      // focus goes to fallbackFocus instead. If both are null, focus is left alone.
      EditText t = targetInput;
      if (t != null) {
          t.requestFocus();
          ((InputMethodManager)JLiShop.appContext.getSystemService(Context.INPUT_METHOD_SERVICE)).toggleSoftInput(0, 
                  InputMethodManager.HIDE_NOT_ALWAYS);
      }else if (fallbackFocus != null) {
          fallbackFocus.requestFocus();
      }
      // Clears the shared dialog reference in CommonUtils, as the back-key handler also does.
      CommonUtils.dialog=null;
      return;
    }
    else if (numPad != null) {
      handleKey(((Button)button).getText().toString());
      return;
    } else if (letterPad != null) {
      // Shift flips the case and relabels the keys, then falls through to the shared vibration at
      // the end.
      if (button != shiftButton) {
        handleKey(((Button)button).getText().toString());
        return;
      }else{
        uppercase = (!uppercase);
        refreshLetters();
      }
    }else{
      // With no pad active there is nothing to route, so it returns without vibrating.
      if (symbolPad == null){
        return;
      }else if (button != symbolPageButton) {
        handleKey(((Button)button).getText().toString());
        return;
      }else{
        // The page button flips the page and relabels the keys, then vibrates below.
        secondSymbolPage = (!secondSymbolPage);
        refreshSymbols();
      }
    }
    // Reached only after a mode switch, a shift toggle or a page toggle. Enter and key presses
    // return earlier and vibrate on their own.
    CommonUtils.vibrate2();
  }

 
  /**
   * setContentView has to run before any findViewById. sizeReference is set here for later use by
   * onTouch. The static pads are cleared so a pad left by an earlier dialog is not reused, and
   * then a fresh number pad is shown.
   */
  @Override
  protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(this.layoutId);
      
      setCanceledOnTouchOutside(false);
      keyboardView = findViewById(CommonUtils
              .getResourceId(CommonUtils.resPackageName, "id", "keyborad_view"));
      pswInput = ((EditText)findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "et_psw_window")));
      // Prefilling copies targetButton's current text so the user can edit an earlier entry.
      pswInput.setHint(hint);
      if(autoFillPassword){
        pswInput.setText(targetButton.getText().toString());
        JLiShop.logDebug(new String[]{"psw = " + pswInput});
      }
      numButton = ((Button)findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_num")));
      numButton.setOnClickListener(this);
      numButton.setOnTouchListener(this);
      letterButton = ((Button)findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_letter")));
      // lettersLocked wins over modeButtonsEnabled for both the letter and symbol buttons.
      if (lettersLocked)
        letterButton.setEnabled(false);
      else {
        letterButton.setEnabled(modeButtonsEnabled);
      }

      letterButton.setOnClickListener(this);
      letterButton.setOnTouchListener(this);
      symbolButton = ((Button)findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_symbol")));
      if (lettersLocked)
        symbolButton.setEnabled(false);
      else {
        symbolButton.setEnabled(modeButtonsEnabled);
      }
      symbolButton.setOnClickListener(this);
      symbolButton.setOnTouchListener(this);

      enterButton = ((Button)findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "btn_enter")));
      enterButton.setOnClickListener(this);
      enterButton.setOnTouchListener(this);
      // onTouch sizes its preview from this button, so the touch listeners need onCreate to have
      // run first.
      sizeReference = enterButton;
      numPad = null;
      letterPad = null;
      symbolPad = null;
      keyContainer = ((LinearLayout)findViewById(CommonUtils.getResourceId(CommonUtils.resPackageName, "id", "ll_keyboard")));
      // The window is pinned to the bottom of the display. For example, on a 1920-pixel-tall
      // display lp.height is 1152 and lp.y is 768, using the full width.
      Display display = ((WindowManager) context.getSystemService("window"))
      .getDefaultDisplay();
      WindowManager.LayoutParams lp = getWindow().getAttributes();
      lp.height = ((int)(display.getHeight() * 0.6D));
      lp.width = display.getWidth();
      lp.x = 0;
      lp.y = (display.getHeight() - lp.height);
      getWindow().setAttributes(lp);
      
      keyContainer.removeAllViews();
      // numPad was set to null a few lines above, so this always inflates and adds a new shuffled
      // pad.
      if (AppFlags.numPad == null) {
        AppFlags.numPad = View.inflate(this.context, CommonUtils.getResourceId(CommonUtils.resPackageName, "layout", "upomp_bypay_keyboard_num"), null);
        bindNumKeys(AppFlags.numPad);
        WindowManager.LayoutParams localLayoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        AppFlags.numPad.setLayoutParams(localLayoutParams);
        keyContainer.addView(AppFlags.numPad);
      }
  }

  /**
   * 4 is KeyEvent.KEYCODE_BACK, and a repeat count of 0 limits this to the first press. The method
   * returns false for every key, so it never reports the event as handled.
   */
  @Override
  public boolean onKeyDown(int keyCode, KeyEvent event) {
    if ((keyCode == 4) && 
      (event.getRepeatCount() == 0)) {
        dismiss();
        if(CommonUtils.dialog!=null){
          CommonUtils.dialog=null;
      }
    }

    return false;
  }
  /**
   * The enter button, used as the size and text-size reference for key previews.
   */
  private Button sizeReference;

  /**
   * Shows an enlarged preview of the pressed key above it on press and removes it on release. The
   * size is the larger of 1.2 times the key and 1.2 times the enter button. Example: a
   * 100-pixel-wide key with a 150-pixel enter button gives width 180, and the popup shifts left by
   * (180 - 100) / 2 = 40 so it stays centred.
   */
  @Override
  public boolean onTouch(View button, MotionEvent event) {
    popupWidth = ((int) (sizeReference.getWidth() * 1.2));
    popupHeight = ((int) (sizeReference.getHeight() * 1.2));
    // The cast is safe only because this listener is attached to Buttons alone.
    CharSequence text = ((Button) button).getText().toString();
    int keyButtonLeft = ((Button) button).getWidth();
    int keyButtonTop = ((Button) button).getHeight();
    int bigButtonLeft = (int) (keyButtonLeft * 1.2);
    int bigButtonTop = (int) (keyButtonTop * 1.2);
    int buttonWidth = (bigButtonLeft < popupWidth) ? popupWidth : bigButtonLeft;
    int buttonHeight = (bigButtonTop < popupHeight) ? popupHeight : bigButtonTop;
    float referenceTextSize = sizeReference.getTextSize() * 1.5F;
    int[] popupLocation = new int[2];
    ((Button) button).getLocationInWindow(popupLocation);
    // The popup is raised by 1.3 times its own height so it sits above the finger instead of under
    // it.
    int popupPaddingTop = (int) (buttonHeight * 1.3D);
    popupLocation[0] -= (buttonWidth - keyButtonLeft) / 2;
    // 0 is MotionEvent.ACTION_DOWN.
    if (0 == event.getAction()) {
      Button popupButton = new Button(this.context);
      // 17 is Gravity.CENTER, and -1 is opaque white text.
      popupButton.setGravity(17);
      popupButton.setWidth(buttonWidth);
      popupButton.setText(text);
      popupButton.setTextColor(-1);
      popupButton.setBackgroundResource(CommonUtils.getResourceId(CommonUtils.resPackageName, "drawable", "upomp_bypay_toast_bg"));
      // Labels of three or more characters get no preview. An earlier popup is dismissed only
      // within this branch, right before a new one is shown.
      if (popupButton.getText().toString().length() < 3) {
        if (this.popup != null) {
          this.popup.dismiss();
        }
        popupButton.setTextSize(referenceTextSize);
        popupButton.setTypeface(Typeface.DEFAULT_BOLD);
        // -2 is WRAP_CONTENT, so the popup takes the size of the preview button.
        this.popup = new PopupWindow(popupButton, -2, -2);
        // 51 = Gravity.TOP | Gravity.LEFT
        this.popup.showAtLocation(this.keyboardView, 51, popupLocation[0], popupLocation[1] - popupPaddingTop);
      }
    }
    // 1 is MotionEvent.ACTION_UP, which hides the preview if one exists.
    if (1 == event.getAction()) {
      if (this.popup == null)
        return false;
      this.popup.dismiss();
    }
    // Returning false leaves the event unconsumed, so the click still reaches onClick.
    return false;
  }
}
