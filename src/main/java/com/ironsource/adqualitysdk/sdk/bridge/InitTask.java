/*
 * Initializes an AdWebController. run applies the current ConfigManager config, then starts the
 * controller's setup with the context, parameters and an InitCallback bound to this task. Finally
 * it registers a ConfigChangeListener, so config changes made after that point are applied through
 * the same owner; each run adds another listener.
 */
package com.ironsource.adqualitysdk.sdk.bridge;

import android.content.Context;

import java.util.Map;

final class InitTask
  extends AdTask
{
  final AdWebController owner;
  private Context context;
  private Map params;
  
  InitTask(AdWebController paramAdWebController, Context paramContext, Map paramMap)
  {
    this.owner = paramAdWebController;
    this.context = paramContext;
    this.params = paramMap;
  }
  
  @Override
  public final void run()
  {
    AdWebController.access$61400(this.owner, ConfigManager.getInstance().getConfig());
    AdWebController.access$60900(this.owner, this.context, this.params, new InitCallback(this));
    ConfigManager.getInstance().addListener(new ConfigChangeListener(this));
  }
}
