/*
 * Copies the "status" int extra and the "mpId" string extra from the launching intent into
 * BindActivity. When the status extra is absent, the field keeps its current value, 0 unless set
 * earlier; a missing mpId becomes null.
 */
package com.zx.sealguard.message.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class BindActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    BindActivity substitute = (BindActivity)target;
    substitute.status = substitute.getIntent().getIntExtra("status", substitute.status);
    substitute.mpId = substitute.getIntent().getStringExtra("mpId");
  }
}
