/*
 * Fills EqDetailActivity's id field from the launching intent's "id" string extra when ARouter
 * injects its autowired fields.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

/**
 * Copies the "id" extra (the machine id) into id.
 */
public class EqDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    EqDetailActivity substitute = (EqDetailActivity)target;
    // Stays null when the intent has no "id" string extra.
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
