/*
 * Injector run on a ChangeNameActivity to copy a routed string argument into its field; the target
 * is cast without a check, so it must be that activity.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "name" extra (the current name) into name.
 */
public class ChangeNameActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ChangeNameActivity substitute = (ChangeNameActivity)target;
    // When the extra is absent, getStringExtra gives null.
    substitute.name = substitute.getIntent().getStringExtra("name");
  }
}
