/*
 * Reads the "word" extra into CheckResultActivity.words when ARouter injects the activity. A
 * missing extra leaves words null, which the screen treats as a successful result.
 */
package com.zx.sealguard.check.page;

import com.alibaba.android.arouter.facade.service.SerializationService;
import com.alibaba.android.arouter.facade.template.ISyringe;
import com.alibaba.android.arouter.launcher.ARouter;

public class CheckResultActivity$$ARouter$$Autowired implements ISyringe {
  private SerializationService serializationService;

  @Override
  public void inject(Object target) {
    serializationService = ARouter.getInstance().navigation(SerializationService.class);
    CheckResultActivity substitute = (CheckResultActivity)target;
    substitute.words = substitute.getIntent().getStringExtra("word");
  }
}
