/*
 * ARouter injector for SealDetailActivity. It casts the target and sets its id field from the "id"
 * intent extra, which initView then sends in the detail request; id is null if the extra is
 * absent.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class SealDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    SealDetailActivity substitute = (SealDetailActivity)target;
    substitute.id = substitute.getIntent().getStringExtra("id");
  }
}
