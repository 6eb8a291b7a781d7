/*
 * Fills ApplyDetailActivity's docId from the "docId" string extra of the launching intent. inject
 * casts its argument, so any object other than an ApplyDetailActivity throws ClassCastException.
 * If the extra is missing, docId ends up null.
 */
package com.zx.sealguard.message.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class ApplyDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    ApplyDetailActivity substitute = (ApplyDetailActivity)target;
    substitute.docId = substitute.getIntent().getStringExtra("docId");
  }
}
