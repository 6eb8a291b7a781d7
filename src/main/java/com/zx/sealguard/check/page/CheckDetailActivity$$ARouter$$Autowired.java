/*
 * Copies the launching intent's extras into CheckDetailActivity's fields when ARouter injects the
 * activity. inject casts the target, then reads the type, checkId and speedId extras under the
 * names given by the fields' @Autowired annotations.
 */
package com.zx.sealguard.check.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckDetailActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckDetailActivity substitute = (CheckDetailActivity)target;
    // A missing "type" extra leaves the field at its current value, because that value is passed
    // as the default; missing string extras become null.
    substitute.type = substitute.getIntent().getIntExtra("type", substitute.type);
    substitute.checkId = substitute.getIntent().getStringExtra("checkId");
    substitute.speedId = substitute.getIntent().getStringExtra("speedId");
  }
}
