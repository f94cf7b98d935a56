/*
 * Sends one report message through an AdWebController for a ReportRequest, passing the request's
 * URL, ad unit, placement and extras with the message. A Throwable from that send becomes a queued
 * FAILED status event, an error description stored under the ad unit, and an error report. The log
 * and report texts come from decryptString, a 16-round decoder that works on two-character blocks
 * and keeps its index in TeaCipher.index under TeaCipher.lock.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;

final class ReportTask
  extends AdTask
{
  private static char xorKeyA = '\ua2b4';
  private static int counter = 1;
  private static int index = 0;
  private static char xorKeyB = '\uceed';
  private static char xorKeyC = '\u970e';
  private static char xorKeyD = 62978;
  private ReportRequest outer;
  private String message;
  
  ReportTask(ReportRequest paramReportRequest, String paramString)
  {
    this.outer = paramReportRequest;
    this.message = paramString;
  }
  
  @Override
  public final void run()
  {
    int i = 2 % 2;
    Logger.log(decryptString("", TextUtils.lastIndexOf("", '0', 0, 0) + 17).intern(), new StringBuilder().append(decryptString("", KeyEvent.normalizeMetaState(0) + 23).intern()).append(this.message).toString());
    try
    {
      // All request data is read from the outer ReportRequest at send time; only the message
      // belongs to this task.
      AdWebController.access$61600(this.outer.owner, this.outer.url, this.outer.adUnit, this.message, this.outer.placement, this.outer.extras);
    }
    catch (Throwable localThrowable)
    {
      TaskQueue.enqueue(new StatusEventTask(AdWebController.access$52000(this.outer.owner), this.message, EventTypes.Status.FAILED));
      AdWebController.access$47600(this.outer.owner).put(this.outer.adUnit, ErrorReporter.describe(localThrowable).toString());
      ErrorReporter.report(decryptString("", TextUtils.getTrimmedLength("") + 16).intern(), new StringBuilder().append(decryptString("", View.getDefaultSize(0, 0) + 25).intern()).append(this.message).toString(), localThrowable, true, true, true);
      return;
    }
    i = counter + 67;
    index = i % 128;
    if (i % 2 != 0) {
      i = 85 / 0;
    }
  }
  
  // Decodes an obfuscated string in blocks of two characters.
  private static String decryptString(String paramString, int paramInt)
  {
    // The input is read two characters at a time, so it must have an even length; paramInt then
    // trims the output.
    char[] arrayOfChar1 = paramString != null ? paramString.toCharArray() : null;
    String result;
    synchronized (TeaCipher.lock)
    {
      char[] arrayOfChar2 = new char[arrayOfChar1.length];
      TeaCipher.index = 0;
      char[] block = new char[2];
      while (TeaCipher.index < arrayOfChar1.length)
      {
        block[0] = arrayOfChar1[TeaCipher.index];
        block[1] = arrayOfChar1[(TeaCipher.index + 1)];
        // Each round first subtracts a mix of the first character from the second, then uses the
        // new second character to undo the first. The running value i is lowered by a fixed step
        // after every round.
        int i = 58224;
        for (int round = 0; round < 16; round++)
        {
          char high = block[1];
          char low = block[0];
          char decodedHigh = (char)(high - (low + i ^ (low << 4) + xorKeyB ^ (low >>> 5) + xorKeyA));
          block[1] = decodedHigh;
          int mix = decodedHigh + i ^ (decodedHigh << 4) + xorKeyD;
          block[0] = (char)(low - ((decodedHigh >>> 5) + xorKeyC ^ mix));
          i -= 40503;
        }
        arrayOfChar2[TeaCipher.index] = block[0];
        arrayOfChar2[(TeaCipher.index + 1)] = block[1];
        TeaCipher.index += 2;
      }
      // Only the first paramInt decoded characters are kept.
      result = new String(arrayOfChar2, 0, paramInt);
    }
    return result;
  }
}
