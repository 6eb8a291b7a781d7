/*
 * Fills CheckPhoneActivity's phone field from the launching intent's "phone" string extra when
 * ARouter injects its autowired fields.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "phone" extra (the current number) into phone.
 */
public class CheckPhoneActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckPhoneActivity substitute = (CheckPhoneActivity)target;
    // Stays null when the intent has no "phone" string extra.
    substitute.phone = substitute.getIntent().getStringExtra("phone");
  }
}
