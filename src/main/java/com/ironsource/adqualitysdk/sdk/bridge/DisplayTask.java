/*
 * Runs one ad-display step for an AdWebController; a null ad or an item already in the
 * controller's access$41700 collection makes it do nothing. Otherwise it queues an impression
 * event. For ads passing the access$61100 check it then logs a developer message, notifies the
 * DisplayHandler and runs the optional callback. The callback runs before display for non-deferred
 * ads and after onDisplayed for deferred ones. Ads failing that check go to a DisplayFollowUpTask.
 * decryptString decodes the log texts with a grid lookup whose loop state lives in static
 * PlayfairCipher fields under PlayfairCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.ViewConfiguration;
import android.widget.ExpandableListView;

final class DisplayTask
  extends AdTask
{
  private static char xorKey = '\005';
  private static int counter = 1;
  private static int index = 0;
  private static char[] table = new char[0];
  final AdWebController owner;
  final AdInfo ad;
  /**
   * Added to the controller's collection only after an unrestricted display whose key fails the
   * access$61000 check. While present, later runs for the same item do nothing.
   */
  private AdKey item;
  private String placement;
  private boolean rewarded;
  private AdTask callback;
  private String title;
  private DisplayHandler handler;
  private Context context;
  
  DisplayTask(AdWebController paramAdWebController, AdInfo paramAdInfo, AdKey paramAdKey, String paramString1, boolean paramBoolean, AdTask paramAdTask, String paramString2, DisplayHandler paramDisplayHandler, Context paramContext)
  {
    this.owner = paramAdWebController;
    this.ad = paramAdInfo;
    this.item = paramAdKey;
    this.placement = paramString1;
    this.rewarded = paramBoolean;
    // Optional task run at most once per run; null is skipped.
    this.callback = paramAdTask;
    this.title = paramString2;
    this.handler = paramDisplayHandler;
    this.context = paramContext;
  }
  
  @Override
  public final void run()
  {
    int i = 2 % 2;
    if (this.ad != null)
    {
      i = counter + 69;
      index = i % 128;
      if (i % 2 != 0)
      {
        AdWebController.access$41700(this.owner).contains(this.item);
        throw null;
      }
      // Items already recorded skip every step below, including the impression event.
      if (!AdWebController.access$41700(this.owner).contains(this.item))
      {
        TaskQueue.enqueue(new ImpressionEventTask(AdWebController.access$52000(this.owner), this.placement, this.ad, this.rewarded));
        // Non-deferred ads run the callback right after the impression is queued. Deferred ads run
        // it only in the branch below, after onDisplayed.
        if (!this.ad.isDeferred())
        {
          AdTask task = this.callback;
          if (task != null) {
            TaskQueue.execute(task);
          }
        }
        if (AdWebController.access$61100(this.ad))
        {
          String str1 = decryptString((ViewConfiguration.getPressedStateDuration() >> 16) + 16, (byte)(Drawable.resolveOpacity(0, 0) + 90), "").intern();
          // The developer message is a decoded prefix, then the title, then decoded middle text,
          // then a rewarded or non-rewarded suffix chosen below.
          StringBuilder localStringBuilder = new StringBuilder().append(decryptString(12 - TextUtils.indexOf("", '0'), (byte)(KeyEvent.keyCodeFromString("") + 10), "").intern()).append(this.title).append(decryptString((ViewConfiguration.getKeyRepeatDelay() >> 16) + 18, (byte)(125 - MotionEvent.axisFromString("")), "").intern());
          String str;
          if (this.rewarded)
          {
            str = decryptString(TextUtils.lastIndexOf("", '0', 0, 0) + 9, (byte)(KeyEvent.normalizeMetaState(0) + 79), "").intern();
            i = index + 101;
            counter = i % 128;
            i = i % 2;
          }
          else
          {
            long now = SystemClock.elapsedRealtime();
            str = decryptString((now < 0L ? -1 : now == 0L ? 0 : 1) + 8, (byte)(7 - ExpandableListView.getPackedPositionGroup(0L)), "").intern();
          }
          DeveloperLog.log(str1, localStringBuilder.append(str).toString());
          this.handler.onDisplayed();
          if (this.ad.isDeferred())
          {
            i = counter + 107;
            int next = i % 128;
            index = next;
            i = i % 2;
            AdTask task = this.callback;
            if (task != null)
            {
              next += 103;
              counter = next % 128;
              next = next % 2;
              TaskQueue.execute(task);
            }
          }
          // In restricted state the controller hooks are skipped and the item is never recorded,
          // so a later run for the same item can display again.
          if (!SdkState.getInstance().isRestricted())
          {
            AdWebController.access$54400(this.owner, this.ad, this.title);
            if (!AdWebController.access$61000(this.owner, this.ad.getKey()))
            {
              i = counter + 19;
              index = i % 128;
              i = i % 2;
              AdWebController.access$41700(this.owner).add(this.item);
              return;
            }
          }
        }
        else
        {
          // Ads failing the access$61100 check get no developer log or handler call here. The
          // follow-up task receives this whole task, including owner and ad.
          TaskQueue.enqueue(new DisplayFollowUpTask(this));
          i = index + 73;
          counter = i % 128;
          if (i % 2 == 0) {
            i = 5 % 2;
          }
        }
      }
    }
  }
  
  // Decodes character pairs with a Playfair-style lookup in the table.
  private static String decryptString(int paramInt, byte paramByte, String paramString)
  {
    // paramInt, not the input length, sets how many characters are produced and read.
    char[] arrayOfChar1 = paramString != null ? paramString.toCharArray() : null;
    String result;
    synchronized (PlayfairCipher.lock)
    {
      char[] grid = table;
      char size = xorKey;
      char[] arrayOfChar2 = new char[paramInt];
      // An odd length decodes its last character alone by subtracting paramByte, so the pair loop
      // sees only full pairs. Example: paramInt 5 decodes index 4 this way and then pairs (0,1)
      // and (2,3).
      if (paramInt % 2 != 0)
      {
        paramInt -= 1;
        arrayOfChar2[paramInt] = ((char)(arrayOfChar1[paramInt] - paramByte));
      }
      if (paramInt > 1) {
        for (PlayfairCipher.index = 0; PlayfairCipher.index < paramInt; PlayfairCipher.index += 2)
        {
          PlayfairCipher.charA = arrayOfChar1[PlayfairCipher.index];
          PlayfairCipher.charB = arrayOfChar1[(PlayfairCipher.index + 1)];
          // Equal pairs bypass the grid and are shifted back by paramByte.
          if (PlayfairCipher.charA == PlayfairCipher.charB)
          {
            arrayOfChar2[PlayfairCipher.index] = ((char)(PlayfairCipher.charA - paramByte));
            arrayOfChar2[(PlayfairCipher.index + 1)] = ((char)(PlayfairCipher.charB - paramByte));
          }
          else
          {
            // Each character code is split into a row and a column of a square grid whose side is
            // xorKey.
            PlayfairCipher.rowA = (PlayfairCipher.charA / size);
            PlayfairCipher.colA = (PlayfairCipher.charA % size);
            PlayfairCipher.rowB = (PlayfairCipher.charB / size);
            PlayfairCipher.colB = (PlayfairCipher.charB % size);
            // Same column: both characters move up one row, wrapping from the top row to the
            // bottom through + size - 1 modulo size.
            if (PlayfairCipher.colA == PlayfairCipher.colB)
            {
              PlayfairCipher.rowA = ((PlayfairCipher.rowA + size - 1) % size);
              PlayfairCipher.rowB = ((PlayfairCipher.rowB + size - 1) % size);
              arrayOfChar2[PlayfairCipher.index] = grid[(PlayfairCipher.rowA * size + PlayfairCipher.colA)];
              arrayOfChar2[(PlayfairCipher.index + 1)] = grid[(PlayfairCipher.rowB * size + PlayfairCipher.colB)];
            }
            else if (PlayfairCipher.rowA == PlayfairCipher.rowB)
            {
              // Same row: both characters move one column left, with the same wraparound.
              PlayfairCipher.colA = ((PlayfairCipher.colA + size - 1) % size);
              PlayfairCipher.colB = ((PlayfairCipher.colB + size - 1) % size);
              arrayOfChar2[PlayfairCipher.index] = grid[(PlayfairCipher.rowA * size + PlayfairCipher.colA)];
              arrayOfChar2[(PlayfairCipher.index + 1)] = grid[(PlayfairCipher.rowB * size + PlayfairCipher.colB)];
            }
            else
            {
              // Otherwise each character takes the other's column and keeps its own row.
              arrayOfChar2[PlayfairCipher.index] = grid[(PlayfairCipher.rowA * size + PlayfairCipher.colB)];
              arrayOfChar2[(PlayfairCipher.index + 1)] = grid[(PlayfairCipher.rowB * size + PlayfairCipher.colA)];
            }
          }
        }
      }
      result = new String(arrayOfChar2);
    }
    return result;
  }
}
