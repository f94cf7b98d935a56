/*
 * Loads ad content through an AdWebController. run logs the load with the task's name, then hands
 * the context, key, name, list and listener to the controller. Any Throwable from that call
 * becomes an error description stored under the key and an error report. A FAILED status event is
 * also queued when the controller's event target is non-null. The log and report texts come from
 * decryptString, which shifts, rotates and optionally reverses characters, keeping its loop state
 * in static CharCipher fields under CharCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

import java.util.List;

final class LoadTask
  extends AdTask
{
  private static int counter = 1;
  private static int index;
  /**
   * Subtracted from every decoded character after paramInt1 is added, so each character shifts by
   * paramInt1 - 42 overall.
   */
  private static int seed = 42;
  private AdWebController owner;
  private String name;
  private Context context;
  private String key;
  private List list;
  private AdTask listener;
  
  LoadTask(AdWebController paramAdWebController, String paramString1, Context paramContext, String paramString2, List paramList, AdTask paramAdTask)
  {
    this.owner = paramAdWebController;
    this.name = paramString1;
    this.context = paramContext;
    this.key = paramString2;
    this.list = paramList;
    this.listener = paramAdTask;
  }
  
  @Override
  public final void run()
  {
    int i = 2 % 2;
    Logger.log(decryptString(TextUtils.lastIndexOf("", '0', 0) + 145, 16 - (ViewConfiguration.getMinimumFlingVelocity() >> 16), "", 11 - (ViewConfiguration.getTouchSlop() >> 8), true).intern(), new StringBuilder().append(decryptString((android.os.Process.myTid() >> 22) + 141, (byte) KeyEvent.getModifierMetaStateMask() + 24, "", 5 - (ViewConfiguration.getScrollDefaultDelay() >> 16), false).intern()).append(this.name).toString());
    // Catching Throwable stops any failure, including errors, from leaving run; after handling it
    // the task returns without further steps.
    try
    {
      AdWebController.access$61700(this.owner, this.context, this.key, this.name, this.list, this.listener);
    }
    catch (Throwable localThrowable)
    {
      if (AdWebController.access$52000(this.owner) != null) {
        TaskQueue.enqueue(new StatusEventTask(AdWebController.access$52000(this.owner), this.name, EventTypes.Status.FAILED));
      }
      // The error description is stored under this task's key, not its name.
      AdWebController.access$47600(this.owner).put(this.key, ErrorReporter.describe(localThrowable).toString());
      int offset = View.getDefaultSize(0, 0) + 144;
      long packedPosition = ExpandableListView.getPackedPositionForGroup(0);
      ErrorReporter.report(decryptString(offset, (packedPosition < 0L ? -1 : packedPosition == 0L ? 0 : 1) + 16, "", (ViewConfiguration.getScrollDefaultDelay() >> 16) + 11, true).intern(), new StringBuilder().append(decryptString(139 - View.MeasureSpec.getMode(0), (ViewConfiguration.getDoubleTapTimeout() >> 16) + 25, "", 14 - View.getDefaultSize(0, 0), false).intern()).append(this.name).toString(), localThrowable, true, true, true);
      return;
    }
    i = counter + 89;
    index = i % 128;
    if (i % 2 != 0) {
      ((LoadTask) null).superHashCode();
      throw null;
    }
  }
  
  // Decodes an obfuscated string by shifting, rotating and optionally reversing its characters.
  private static String decryptString(int paramInt1, int paramInt2, String paramString, int paramInt3, boolean paramBoolean)
  {
    char[] arrayOfChar1 = paramString != null ? paramString.toCharArray() : null;
    String result;
    synchronized (CharCipher.lock)
    {
      // paramInt2 sets the output length and how many input characters are read.
      char[] arrayOfChar2 = new char[paramInt2];
      for (CharCipher.index = 0; CharCipher.index < paramInt2; CharCipher.index += 1)
      {
        CharCipher.current = arrayOfChar1[CharCipher.index];
        // Example: input character 65 with paramInt1 50 becomes 65 + 50 - 42 = 73.
        arrayOfChar2[CharCipher.index] = ((char)(CharCipher.current + paramInt1));
        arrayOfChar2[CharCipher.index] -= seed;
      }
      // Rotates left by paramInt3. With length 5 and shift 2, input [c0, c1, c2, c3, c4] becomes
      // [c2, c3, c4, c0, c1].
      if (paramInt3 > 0)
      {
        CharCipher.shift = paramInt3;
        char[] arrayOfChar3 = new char[paramInt2];
        System.arraycopy(arrayOfChar2, 0, arrayOfChar3, 0, paramInt2);
        System.arraycopy(arrayOfChar3, 0, arrayOfChar2, paramInt2 - CharCipher.shift, CharCipher.shift);
        System.arraycopy(arrayOfChar3, CharCipher.shift, arrayOfChar2, 0, paramInt2 - CharCipher.shift);
      }
      // Reversal runs after the rotation, and the two steps are not interchangeable.
      if (paramBoolean)
      {
        char[] arrayOfChar3 = new char[paramInt2];
        for (CharCipher.index = 0; CharCipher.index < paramInt2; CharCipher.index += 1) {
          arrayOfChar3[CharCipher.index] = arrayOfChar2[(paramInt2 - CharCipher.index - 1)];
        }
        arrayOfChar2 = arrayOfChar3;
      }
      result = new String(arrayOfChar2);
    }
    return result;
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
