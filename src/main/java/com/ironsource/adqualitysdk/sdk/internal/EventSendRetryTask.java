/*
 * Queues a SingleItemSendTask built from the host session's config through TaskRunner, then sends
 * an empty JSONObject through the host session under a decrypted event name.
 */
package com.ironsource.adqualitysdk.sdk.internal;

import com.ironsource.adqualitysdk.sdk.StringFog;

import org.json.JSONObject;

public final class EventSendRetryTask extends BaseRunnable {
  public final RequestSession host;

  public EventSendRetryTask(RequestSession host) {
    this.host = host;
  }

  @Override
  public final void execute2() {
    Config config = this.host.config;

    SingleItemSendTask singleItemSendTask = new SingleItemSendTask(config, StringFog.decrypt("", ""));
    TaskRunner.runOrPostToBackground(singleItemSendTask);

    this.host.send(StringFog.decrypt("", ""), new JSONObject());
  }
}
