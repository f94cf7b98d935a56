/*
 * Reacts to configuration changes on behalf of an InitTask. onChange applies the current
 * ConfigManager config to the owning AdWebController, writes a log entry, and then calls a second
 * AdWebController hook. The log entry's tag and message are decoded at run time by decryptString.
 * decryptString holds DeltaCipher.lock while it runs, because its position, direction and previous
 * character live in shared static DeltaCipher fields.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.media.AudioTrack;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewConfiguration;

final class ConfigChangeListener
  implements ConfigListener
{
  private static short[] encShorts;
  private static int counter = 1;
  private static int index;
  private static int seedA = 1789779435;
  private static int seedB = 317769424;
  private static int baseLength = 35;
  private static byte[] encBytes = {};
  /**
   * The InitTask that created this listener; its owner field supplies the controller that every
   * change is applied to.
   */
  private InitTask outer;
  
  ConfigChangeListener(InitTask paramInitTask)
  {
    this.outer = paramInitTask;
  }
  
  @Override
  public final void onChange()
  {
    int i = 2 % 2;
    i = index + 83;
    counter = i % 128;
    i = i % 2;
    // The config is fetched from the singleton on each change rather than cached, so every call
    // applies whatever ConfigManager holds at that moment.
    AdWebController.access$61400(this.outer.owner, ConfigManager.getInstance().getConfig());
    // The decoder arguments are built from platform calls on empty or zero inputs. They supply
    // decryptString with its length, offset, start position, direction and first-character values.
    int length = TextUtils.getCapsMode("", 0, 0) - 36;
    long now = SystemClock.elapsedRealtime();
    short offset = (short)(103 - (now < 0L ? -1 : now == 0L ? 0 : 1));
    int position = (ViewConfiguration.getScrollBarSize() >> 8) - 317769424;
    long later = SystemClock.elapsedRealtime();
    String str1 = decryptString(length, offset, position, (byte)((later < 0L ? -1 : later == 0L ? 0 : 1) - 1), View.combineMeasuredStates(0, 0) - 1789779368).intern();
    float f = AudioTrack.getMaxVolume();
    Logger.log(str1, decryptString((f > 0.0F ? 1 : f == 0.0F ? 0 : -1) - 37, (short)(TextUtils.getOffsetBefore("", 0) + 43), -317769409 - TextUtils.lastIndexOf("", '0', 0, 0), (byte)(android.os.Process.myPid() >> 22), -1789779367 - (ViewConfiguration.getLongPressTimeout() >> 16)).intern());
    AdWebController.access$42800(this.outer.owner);
    i = counter + 57;
    index = i % 128;
    if (i % 2 != 0) {
      ((ConfigChangeListener) null).superHashCode();
      throw null;
    }
  }
  
  // Decodes an obfuscated string from the encoded tables as running character deltas.
  private static String decryptString(int paramInt1, short paramShort, int paramInt2, byte paramByte, int paramInt3)
  {
    String str;
    // All decoding state is static, so concurrent callers must hold this lock or they would
    // overwrite each other's position and previous character.
    synchronized (DeltaCipher.lock)
    {
      StringBuilder localStringBuilder = new StringBuilder();
      int base = baseLength;
      int length = paramInt1 + base;
      int i = 0;
      // A computed length of -1 is a marker. The real length is then read from the table at seedB
      // + paramInt2, and i becomes 1, which moves the start position one entry further.
      if (length == -1) {
        i = 1;
      }
      if (i != 0)
      {
        byte[] bytes = encBytes;
        if (bytes != null) {
          length = (byte)(bytes[(seedB + paramInt2)] + base);
        } else {
          length = (short)(encShorts[(seedB + paramInt2)] + base);
        }
      }
      // A length of zero or less returns an empty string.
      if (length > 0)
      {
        // Reading starts at the far end of the span and moves backward, one table entry for each
        // output character after the first.
        DeltaCipher.pos = (paramInt2 + length - 2 + seedB + i);
        DeltaCipher.dir = paramByte;
        // The first character comes directly from paramInt3 + seedA, with no table lookup.
        DeltaCipher.cur = ((char)(paramInt3 + seedA));
        localStringBuilder.append(DeltaCipher.cur);
        DeltaCipher.prev = DeltaCipher.cur;
        for (DeltaCipher.count = 1; DeltaCipher.count < length; DeltaCipher.count += 1)
        {
          byte[] bytes = encBytes;
          if (bytes != null)
          {
            byte b = bytes[(DeltaCipher.pos--)];
            // Each next character is the previous one plus a delta: the table entry is offset by
            // paramShort, narrowed to a byte, then XORed with the direction byte.
            DeltaCipher.cur = ((char)(DeltaCipher.prev + ((byte)(b + paramShort) ^ DeltaCipher.dir)));
          }
          else
          {
            // Used when there is no byte table; the same delta rule is applied at 16-bit width.
            short s = encShorts[(DeltaCipher.pos--)];
            DeltaCipher.cur = ((char)(DeltaCipher.prev + ((short)(s + paramShort) ^ DeltaCipher.dir)));
          }
          localStringBuilder.append(DeltaCipher.cur);
          DeltaCipher.prev = DeltaCipher.cur;
        }
      }
      str = localStringBuilder.toString();
    }
    return str;
  }
  
  private int superHashCode()
  {
    return super.hashCode();
  }
}
