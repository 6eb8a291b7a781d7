/*
 * ARouter injector for PhoneCodeActivity. inject casts the target to that activity and fills its
 * phoneStr field from the intent string extra keyed "phone", which matches the field's @Autowired
 * name.
 */
package com.zx.sealguard.mine.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class PhoneCodeActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    PhoneCodeActivity substitute = (PhoneCodeActivity)target;
    substitute.phoneStr = substitute.getIntent().getStringExtra("phone");
  }
}
